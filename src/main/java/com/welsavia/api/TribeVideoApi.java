/*
 * Retrofit calls for tribe videos: video lists per tribe tab, a single video, a video's comments,
 * like and unlike of a video, and likes on topic, photo, novel, comic and video comments. No path
 * has a leading slash, so Retrofit resolves each one relative to the base URL's path. Most ids are
 * ints that become path segments, and like bodies are Object-valued maps.
 */
package com.welsavia.api;

import com.welsavia.entity.TribeCommentEntity;
import com.welsavia.entity.VideoEntity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TribeVideoApi {
    /**
     * tribesId and tabId both fill path segments. For tribesId 3 and tabId 5 the path becomes
     * app/tribe/3/tab/5/content/list, with uid and paging as query values.
     */
    @GET("app/tribe/{tribesId}/tab/{tabId}/content/list")
    Observable<CommonEntity<List<VideoEntity>>> getTribeVideos(
            @Path("tribesId") int tribesId,
            @Path("tabId") int tabId,
            @Query("uid") String uid,
            @Query("currentPage") int currentPage,
            @Query("itemsPerPage") int itemsPerPage);

    @GET("app/video/{videoId}/comment/list")
    Observable<CommonEntity<TribeCommentEntity>> getTribeComments(
            @Path("videoId") int videoId,
            @Query("uid") String uid,
            @Query("currentPage") int currentPage,
            @Query("itemsPerPage") int itemsPerPage);

    @POST("app/video/{videoId}/like")
    Observable<CommonEntity<Object>> likeVideo(
            @Path("videoId") int videoId,
            @Body() Map<String, Object> params);

    /**
     * videoId is a String here, while the other video calls take an int, and the reply is a list
     * even though one id is given.
     */
    @GET("app/tribe/video/{videoId}")
    Observable<CommonEntity<List<VideoEntity>>> getTribeVideo(
            @Path("videoId") String videoId,
            @Query("uid") String uid);

    @HTTP(method = "DELETE", path = "app/video/{videoId}/like", hasBody = true)
    Observable<CommonEntity<Object>> unlikeVideo(
            @Path("videoId") int videoId,
            @Body() Map<String, Object> params);

    /**
     * The five comment-like calls differ only in the first path segment.
     */
    @POST("app/topic/comment/{commentId}/like")
    Observable<CommonEntity<Object>> likeTopicComment(@Path("commentId") int commentId,
                                                      @Body() Map<String, Object> params);

    @POST("app/photo/comment/{commentId}/like")
    Observable<CommonEntity<Object>> likePhotoComment(@Path("commentId") int commentId,
                                                      @Body() Map<String, Object> params);

    @POST("app/novel/comment/{commentId}/like")
    Observable<CommonEntity<Object>> likeNovelComment(@Path("commentId") int commentId,
                                                      @Body() Map<String, Object> params);

    @POST("app/comic/comment/{commentId}/like")
    Observable<CommonEntity<Object>> likeComicComment(@Path("commentId") int commentId,
                                                      @Body() Map<String, Object> params);

    @POST("app/video/comment/{commentId}/like")
    Observable<CommonEntity<Object>> likeVideoComment(@Path("commentId") int commentId,
                                                      @Body() Map<String, Object> params);
}
