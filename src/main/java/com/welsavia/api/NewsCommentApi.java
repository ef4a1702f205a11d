/*
 * Retrofit calls for news items: the list, like and unlike of an item, the comment list with
 * replies, and adding, liking, unliking and deleting comments, plus posting browse time. Like and
 * unlike of an item share the /app/news/{newsId} path and differ only in POST versus DELETE. The
 * DELETE is made through @HTTP so it can still send a body.
 */
package com.welsavia.api;

import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.InformationEntity;
import com.welsavia.entity.ReplyCommentEntity;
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

public interface NewsCommentApi {
    @POST("/app/news/{newsId}")
    Observable<CommonEntity<Object>> likeInformation(@Path("newsId")String newsId,
                                                @Body()Map<String,Object> params);

    /**
     * Arguments go newsId, then itemsPerPage, then currentPage; the Java parameter count is the
     * page size.
     */
    @GET("/app/news/comment/list")
    Observable<CommonEntity<List<CommentEntity>>> getNewsComments(@Query("newsId")String newsId,
            @Query("itemsPerPage")int count,
            @Query("currentPage")int page);

    /**
     * With no leading slash, the path is resolved relative to the base URL's path instead of its
     * host root.
     */
    @GET("app/news/reply_comment/list")
    Observable<CommonEntity<ReplyCommentEntity>> getReplyComments(@Query("currentPage")int currentPage
            ,@Query("itemsPerPage")int itemsPerPage
            ,@Query("newsId")String newsId
            ,@Query("commentId") String commentId);

    @HTTP(method = "DELETE",path = "/app/news/{newsId}" ,hasBody = true)
    Observable<CommonEntity<Object>> cancelLikeInformation(@Path("newsId") String newsId
            ,@Body() Map<String, Object> params);

    /**
     * The call sends uid plus paging, with itemsPerPage before currentPage in the argument list.
     */
    @GET("/app/news/list")
    Observable<CommonEntity<List<InformationEntity>>> getNewsList(@Query("uid") String uid,
            @Query("itemsPerPage") int itemsPerPage,
            @Query("currentPage") int currentPage);


    /**
     * The body map here is String-valued, while the like and browse calls take Object values.
     */
    @POST("/app/news/comment/add")
    Observable<CommonEntity<CommentEntity>> addNewsComment(@Body() Map<String, String> params);

    @POST("/app/statistics/newsBrowseTime")
    Observable<CommonEntity<Object>> recordNewsBrowse(@Body() Map<String, Object> params);

    @POST("/app/news/comment/like")
    Observable<CommonEntity<Object>> likeNewsComment(@Body() Map<String, Object> params);

    /**
     * Same path as likeNewsComment; only the HTTP method differs.
     */
    @HTTP(method = "DELETE", path = "/app/news/comment/like", hasBody = true)
    Observable<CommonEntity<Object>> unlikeNewsComment(@Body() Map<String, Object> params);

    @HTTP(method = "DELETE", path = "/app/news/comment/delete", hasBody = true)
    Observable<CommonEntity<Object>> deleteNewsComment(@Body() Map<String, String> params);
}
