/*
 * Computes the app's receive rate from the TrafficStats byte counter, keeping the previous sample
 * between calls.
 */
package bratero.henan.yfy.util;

import android.net.TrafficStats;

/**
 * 网速计算：两次采样之间本应用接收的字节数
 */
public class NetSpeed {
    private long lastRxBytes = -1;
    private long lastTime = 0;

    /**
     * Download speed of the app with this uid since the previous call, e.g. "256KB/s" or
     * "1.5MB/s". The first call, with nothing to compare against, gives "0KB/s".
     */
    public String getNetSpeed(int uid) {
        long rx = TrafficStats.getUidRxBytes(uid);
        if (rx == TrafficStats.UNSUPPORTED) {
            rx = 0;
        }
        long now = System.currentTimeMillis();
        long speed = 0;
        // A rate is computed only when there is a previous sample, a later clock reading and a
        // counter that has not gone backwards; for example, 307,200 bytes over 1500 ms gives
        // 204,800 B/s, shown as 200KB/s.
        if (lastRxBytes >= 0 && now > lastTime && rx >= lastRxBytes) {
            speed = (rx - lastRxBytes) * 1000 / (now - lastTime);
        }
        lastRxBytes = rx;
        lastTime = now;
        if (speed >= 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fMB/s", speed / 1024f / 1024f);
        }
        return speed / 1024 + "KB/s";
    }
}
