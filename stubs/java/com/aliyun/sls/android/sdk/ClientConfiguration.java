// Stand-in for the Aliyun SLS Android SDK (LOGClient API), which no registry serves:
// the connection settings the app sets before it posts logs.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    public enum NetworkPolicy { WWAN_OR_WIFI, WIFI_ONLY }

    int connectionTimeout = 15000;
    int socketTimeout = 15000;
    int maxConcurrentRequest = 5;
    int maxErrorRetry = 2;
    /**
     * Nothing here reads cachable or connectType, so failed posts are dropped rather than cached
     * and resent under a network policy as in the SDK.
     */
    boolean cachable;
    NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;

    public void setConnectionTimeout(int connectionTimeout) { this.connectionTimeout = connectionTimeout; }
    public void setSocketTimeout(int socketTimeout) { this.socketTimeout = socketTimeout; }
    public void setMaxConcurrentRequest(int maxConcurrentRequest) { this.maxConcurrentRequest = maxConcurrentRequest; }
    public void setMaxErrorRetry(int maxErrorRetry) { this.maxErrorRetry = maxErrorRetry; }
    public void setCachable(boolean cachable) { this.cachable = cachable; }
    public void setConnectType(NetworkPolicy connectType) { this.connectType = connectType; }
}
