/*
 * Discovers gateways over UDP. run opens a broadcast-enabled socket on a free local port and loops
 * on receive. It republishes each reply's trimmed UTF-8 text as a local broadcast "udpRcvMsg",
 * with the text under the same key. send writes from that same socket to port 12345 of the
 * property's host, or the broadcast address, so replies reach the loop. Callers wait for
 * socketIsReady before sending.
 */
package bratero.henan.yfy.udp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import bratero.henan.yfy.util.LogUtil;

/**
 * description：UDP发现HN网关，收到的每条回复以应用内广播"udpRcvMsg"发出
 */
public class UDPClient implements Runnable {

    /**
     * 发现请求的目标地址，可用系统属性 yfy.discovery.host 指定
     */
    public static final String HOST_PROPERTY = "yfy.discovery.host";
    private static final int PORT = 12345;

    private final Context context;
    private volatile DatagramSocket socket;
    private volatile boolean udpLife = true;

    public UDPClient(Context context) {
        this.context = context;
    }

    public boolean socketIsReady() {
        return socket != null;
    }

    public void setUdpLife(boolean udpLife) {
        this.udpLife = udpLife;
        // Closing unblocks receive, which throws and ends run through its catch; the flag alone is
        // read only after the next datagram.
        if (!udpLife && socket != null) {
            socket.close();
        }
    }

    public void send(String msg) {
        try {
            byte[] data = msg.getBytes("UTF-8");
            InetAddress host = InetAddress.getByName(System.getProperty(HOST_PROPERTY, "255.255.255.255"));
            // Before run has set socket this throws, and the exception is only logged.
            socket.send(new DatagramPacket(data, data.length, host, PORT));
        } catch (Exception e) {
            LogUtil.e("udp send " + e);
        }
    }

    @Override
    public void run() {
        try {
            DatagramSocket s = new DatagramSocket();
            s.setBroadcast(true);
            socket = s;
            byte[] buf = new byte[1024];
            while (udpLife) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                s.receive(packet);
                Intent intent = new Intent("udpRcvMsg");
                intent.putExtra("udpRcvMsg", new String(packet.getData(), 0, packet.getLength(), "UTF-8").trim());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (Exception e) {
            LogUtil.e("udp closed " + e);
        }
    }
}
