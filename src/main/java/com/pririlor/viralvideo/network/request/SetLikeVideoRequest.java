package com.pririlor.viralvideo.network.request;

/**
 * The fields of a likeVideo call. type is "like", "unlike", or "" to clear the vote.
 */
public class SetLikeVideoRequest {
    private String method;
    private String deviceId;
    private String videoId;
    private String type;

    public SetLikeVideoRequest(String method, String deviceId, String videoId, String type) {
        this.method = method;
        this.deviceId = deviceId;
        this.videoId = videoId;
        this.type = type;
    }

    public String getMethod() {
        return method;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getType() {
        return type;
    }
}
