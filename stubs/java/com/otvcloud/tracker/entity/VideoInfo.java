// Stand-in for the outside analytics library's com.otvcloud.tracker.entity.VideoInfo (no registry
// serves it): the description of the video being played that the tracking calls carry. Own code
// written from its one caller (util/MediaPlayerFactory3), whose parameter names the fields follow.
package com.otvcloud.tracker.entity;

public class VideoInfo {
    public String VideoID;
    public String VideoName;
    public String VideoTag;
    public String VideoUrl;

    public String cid;
    public String reserve1;
    public int limitTime;
    public int fastPlay;
    public int isSeed;
    public int startPos;
    public int endPos;
    public String isOpenChannel;
    public String productId;
    public String channelId;
    public String serviceId;

    public VideoInfo(String cid, String reserve1, int limitTime, int fastPlay, int isSeed, int startPos,
                     int endPos, String isOpenChannel, String productId, String channelId, String serviceId) {
        this.cid = cid;
        this.reserve1 = reserve1;
        this.limitTime = limitTime;
        this.fastPlay = fastPlay;
        this.isSeed = isSeed;
        this.startPos = startPos;
        this.endPos = endPos;
        this.isOpenChannel = isOpenChannel;
        this.productId = productId;
        this.channelId = channelId;
        this.serviceId = serviceId;
    }
}
