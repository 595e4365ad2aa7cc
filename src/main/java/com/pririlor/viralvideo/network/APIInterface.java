/*
 * Declares the Retrofit endpoints the app calls. Both post form fields to the same relative path
 * "api" on the base URL that APIClient sets up, and the method field tells the server which action
 * to run.
 */
package com.pririlor.viralvideo.network;

import com.pririlor.viralvideo.network.response.GetAllVideoResponse;
import com.pririlor.viralvideo.network.response.GetLikeVideoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The video API: one form-encoded endpoint whose "method" field picks the action.
 */
public interface APIInterface {

    /**
     * Every field is sent as text, page included, so callers pass numbers as strings.
     */
    @FormUrlEncoded
    @POST("api")
    Call<GetAllVideoResponse> getAllVideo(@Field("method") String method, @Field("device_id") String deviceId,
                                          @Field("page") String page, @Field("categories") String categories);

    @FormUrlEncoded
    @POST("api")
    Call<GetLikeVideoResponse> setLikeVideo(@Field("method") String method, @Field("device_id") String deviceId,
                                            @Field("video_id") String videoId, @Field("type") String type);
}
