/*
 * Declares the Retrofit endpoints for videos: paged lists by category, original and hot, hot only,
 * and related; the home feed and details; comments, replies and likes on both videos and comments;
 * play counts, watch records and play-time statistics. Each method returns an RxJava 1 Observable
 * that emits the server's CommonEntity wrapper, so the caller chooses the threads and reads its
 * status and data. Paged calls take currentPage and itemsPerPage as query parameters, and write
 * calls send a Map as the request body.
 */
package com.welsavia.api;

import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.FastVideoCountEntity;
import com.welsavia.entity.HomeVideoEntity;
import com.welsavia.entity.ReplyCommentEntity;
import com.welsavia.entity.VideoInfoEntity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime, and nothing is sent until the returned Observable
 * is subscribed, so each subscription makes its own request.
 */
public interface VideoApi {

    /**
     * 根据类别获取微课
     *
     * @param classify     视频类别
     * @param currentPage  页码
     * @param itemsPerPage 每页的条数
     */
    @GET("/app/video/list")
    Observable<CommonEntity<List<FastVideoCountEntity>>> getVideoList(@Query("classify") int classify,
                                                                      @Query("currentPage") int currentPage,
                                                                      @Query("itemsPerPage") int itemsPerPage);

    // 获取视频评论列表
    @GET("/app/video/comment/list")
    Observable<CommonEntity<List<CommentEntity>>> getVideoComments(@Query("currentPage") int currentPage,
                                                                   @Query("itemsPerPage") int itemsPerPage,
                                                                   @Query("videoId") String videoId);

    // 查看视频原创和热门
    @GET("/app/video/originalAndHot/list")
    Observable<CommonEntity<List<FastVideoCountEntity>>> getOriginalAndHotVideos(@Query("currentPage") int currentPage,
                                                                                 @Query("itemsPerPage") int itemsPerPage);

    // 查看视频热门列表
    @GET("/app/video/hot/list")
    Observable<CommonEntity<List<FastVideoCountEntity>>> getHotVideos();

    /**
     * Unlike the list calls around it, this one takes no paging parameters and yields a single
     * HomeVideoEntity rather than a list.
     */
    @GET("/app/video/index")
    Observable<CommonEntity<HomeVideoEntity>> getHomeVideo();

    // 查看视频回复评论列表
    @GET("app/video/reply_comment/list")
    Observable<CommonEntity<ReplyCommentEntity>> getReplyComments(
            @Query("currentPage") int currentPage,
            @Query("itemsPerPage") int itemsPerPage,
            @Query("videoId") String videoId,
            @Query("commentId") String commentId);

    @HTTP(method = "DELETE", path = "/app/video/comments/delete", hasBody = true)
    Observable<CommonEntity<Object>> deleteVideoComment(@Body Map<String, Object> params);

    // 增加视频评论
    @POST("/app/video/comments/add")
    Observable<CommonEntity<CommentEntity>> addVideoComment(@Body Map<String, Object> params);

    // 视频喜欢 /app/video/like POST
    @POST("/app/video/like")
    Observable<CommonEntity<Object>> likeVideo(@Body Map<String, String> params);

    // 视频取消喜欢  /app/video/like DELETE
    @HTTP(method = "DELETE", path = "/app/video/like", hasBody = true)
    Observable<CommonEntity<Object>> unlikeVideo(@Body Map<String, String> params);

    // 视频评论取消喜欢 /app/video/comment/like DELETE
    @HTTP(method = "DELETE", path = " /app/video/comment/like", hasBody = true)
    Observable<CommonEntity<Object>> unlikeComment(@Body Map<String, String> params);

    // 视频评论喜欢 /app/video/comment/like POST
    @POST("/app/video/comment/like")
    Observable<CommonEntity<Object>> likeComment(@Body Map<String, String> params);

    // 更新视频播放次数
    @PUT("/app/video/update/playCount")
    Observable<CommonEntity<Object>> updatePlayCount(@Body Map<String, Object> params);

    // 根据ID或eid获取视频详情
    @GET("/app/video/details")
    Observable<CommonEntity<VideoInfoEntity>> getVideoDetails(@Query("id") String id, @Query("eid") String eid);


    // 获取相关视频微课
    @GET("/app/video/related/list")
    Observable<CommonEntity<List<FastVideoCountEntity>>> getRelatedVideos(@Query("videoId") String videoId,
                                                                          @Query("currentPage") int currentPage,
                                                                          @Query("itemsPerPage") int itemsPerPage);

    // 获取推荐评论列表
    @GET("/app/video/recommendComments")
    Observable<CommonEntity<List<CommentEntity>>> getRecommendComments(@Query("videoId") String videoId);

    // 增加视频观看记录
    @POST("/app/user/videoRecord")
    Observable<CommonEntity<Object>> addVideoRecord(@Body Map<String, Object> params);

    // 删除视频观看记录
    @HTTP(method = "DELETE", path = "/app/user/videoRecord", hasBody = true)
    Observable<CommonEntity<Object>> deleteVideoRecord(@Body Map<String, Object> params);

    /**
     * Posts play-time statistics with the same body-map convention as the watch-record calls; the
     * map carries only the keys the caller put in it.
     */
    @POST("/app/statistics/videoPlayTime")
    Observable<CommonEntity<Object>> reportPlayTime(@Body Map<String, Object> params);
}
