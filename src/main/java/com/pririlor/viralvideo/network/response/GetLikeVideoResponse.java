package com.pririlor.viralvideo.network.response;

/**
 * The reply to a likeVideo call. The app reads nothing from it.
 */
public class GetLikeVideoResponse {
}
