/*
 * Reads network facts about the device: a MAC address, the first non-loopback IPv4 address, and
 * the raw output of a single ping. For the MAC it tries named interfaces, then any interface, then
 * the Wi-Fi service. The lookups swallow failures and return an empty string, while getCdn throws.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IpUtil {

    /**
     * IPTV网卡(有线优先，其次无线)的MAC，形如 00:11:22:aa:bb:cc
     */
    public static String getIptvMacString(Context context) {
        // eth0 is tried before wlan0; an interface that is absent, throws, or has no hardware
        // address falls through to the next one.
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                String mac = format(NetworkInterface.getByName(name));
                if (!mac.isEmpty()) {
                    return mac;
                }
            } catch (Exception ignored) {
            }
        }
        try {
            // Otherwise takes the first interface, in enumeration order, that reports a hardware
            // address.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String mac = format(ni);
                if (!mac.isEmpty()) {
                    return mac;
                }
            }
        } catch (Exception ignored) {
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && wifi.getConnectionInfo() != null && wifi.getConnectionInfo().getMacAddress() != null) {
            // The last resort is the Wi-Fi service's MAC, lower-cased to match the hex produced by
            // format.
            return wifi.getConnectionInfo().getMacAddress().toLowerCase();
        }
        return "";
    }

    private static String format(NetworkInterface ni) throws Exception {
        byte[] addr = ni == null ? null : ni.getHardwareAddress();
        if (addr == null || addr.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : addr) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            // %02x on a Byte prints two lowercase hex digits even for negative bytes, so a byte
            // holding -85 prints "ab".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * 设备的IPv4地址，没有网络时为空串
     */
    public static String GetNetIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped, and the first match in interface
                    // order wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * ping 域名一次的输出，首行形如 "PING host (ip) ..."
     */
    public static String getCdn(String domain) throws IOException, InterruptedException {
        // Sends one echo request with a three-second deadline; stdout is read to the end before
        // waitFor, so the process cannot stall on a full output pipe.
        Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "3", domain});
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        process.waitFor();
        return sb.toString();
    }
}
