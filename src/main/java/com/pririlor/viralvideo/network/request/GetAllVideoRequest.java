/*
 * Keeps the four form fields of a getAllVideo call between requests. Only page can change, so a
 * list can step it forward and resend the same method, device and category.
 */
package com.pririlor.viralvideo.network.request;

/**
 * The fields of a getVideo call. The page changes as a list loads more.
 */
public class GetAllVideoRequest {
    private String method;
    private String deviceId;
    /**
     * Held as text, matching the form field; the paging test shows the first request asks for page
     * "0" and the next for "1".
     */
    private String page;
    private String categories;

    public GetAllVideoRequest(String method, String deviceId, String page, String categories) {
        this.method = method;
        this.deviceId = deviceId;
        this.page = page;
        this.categories = categories;
    }

    public String getMethod() {
        return method;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getCategories() {
        return categories;
    }
}
