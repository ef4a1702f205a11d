/*
 * Retrofit calls for content items and movies: lists, detail and base info, and a photo album with
 * per-photo like and unlike. It also covers like and dislike counts for a whole content item, and
 * a comment thread with replies, film-critic posts, comment likes and deletion. Calls about one
 * item put contentId in the path, while the comment-list calls send it as a query value. Replies
 * are wrapped in CommonEntity and delivered through RxJava 1 Observables, and unlikes and
 * deletions that carry a body go through @HTTP with method DELETE.
 */
package com.welsavia.api;

import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.MovieLikeEntity;
import com.welsavia.entity.MoviePhotoEntity;
import com.welsavia.entity.PrefectureDetailEntity;
import com.welsavia.entity.PrefectureEntity;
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

public interface PrefectureApi {
    /**
     * Paging comes after uid, in the order currentPage then itemsPerPage.
     */
    @GET("/app/contents")
    Observable<CommonEntity<List<PrefectureEntity>>> getPrefectures(
            @Query("uid") String uid,
            @Query("currentPage") int currentPage,
            @Query("itemsPerPage") int itemsPerPage);

    @GET("/app/content/movie/list")
    Observable<CommonEntity<List<PrefectureEntity>>> getMovies(@Query("uid") String uid,
                                                               @Query("currentPage") int currentPage,
                                                               @Query("itemsPerPage") int itemsPerPage);

    /**
     * Besides the path id, the detail request carries uid and the paging pair as query values, in
     * the order currentPage, itemsPerPage.
     */
    @GET("/app/content/{contentId}")
    Observable<CommonEntity<PrefectureDetailEntity>> getPrefectureDetail(
            @Path("contentId") String contentId,
            @Query("uid") String uid,
            @Query("currentPage") int currentPage,
            @Query("itemsPerPage") int itemsPerPage);

    @GET("/app/content/{contentId}/baseInfo")
    Observable<CommonEntity<PrefectureEntity>> getPrefectureBaseInfo(@Path("contentId") String contentId);

    /**
     * The argument order switches to itemsPerPage before currentPage, with uid last, unlike
     * getPrefectures. Both are ints, so a swap is not caught at compile time.
     */
    @GET("/app/content/{contentId}/album")
    Observable<CommonEntity<List<MoviePhotoEntity>>> getNewsPhotos(
            @Path("contentId") String contentId,
            @Query("itemsPerPage") int itemsPerPage,
            @Query("currentPage") int currentPage,
            @Query("uid") String uid);

    @POST("/app/content/{contentId}/album/{albumId}/like")
    Observable<CommonEntity<Object>> likeNewsPhoto(@Path("contentId") String contentId,
                                               @Path("albumId") String albumId,
                                               @Body() Map<String, String> params);

    @HTTP(method = "DELETE", path = "/app/content/{contentId}/album/{albumId}/unlike", hasBody = true)
    Observable<CommonEntity<Object>> unlikeNewsPhoto(@Path("contentId") String contentId,
                                                 @Path("albumId") String albumId,
                                                 @Body() Map<String, String> params);

    /**
     * likeContent and dislikeContent are both POSTs and both return a MovieLikeEntity; only the
     * last path segment, likeCount or dislikeCount, differs.
     */
    @POST("/app/content/{contentId}/likeCount")
    Observable<CommonEntity<MovieLikeEntity>> likeContent(
            @Path("contentId") String contentId,
            @Body() Map<String, String> params);

    @POST("/app/content/{contentId}/dislikeCount")
    Observable<CommonEntity<MovieLikeEntity>> dislikeContent(
            @Path("contentId") String contentId,
            @Body() Map<String, String> params);

    /**
     * contentId is a query value here, not a path segment as in the album calls.
     */
    @GET("/app/content/comment/list")
    Observable<CommonEntity<List<CommentEntity>>> getContentComments(
            @Query("contentId") String contentId,
            @Query("currentPage") int currentPage,
            @Query("itemsPerPage") int itemsPerPage);

    /**
     * With no leading slash, Retrofit resolves the path under the base URL's path.
     */
    @GET("app/content/reply_comment/list")
    Observable<CommonEntity<ReplyCommentEntity>> getReplyComments(@Query("currentPage") int currentPage
            , @Query("itemsPerPage") int itemsPerPage
            , @Query("contentId") String contentId
            , @Query("commentId") String commentId);

    /**
     * Comments are added through the filmcritic path, and deleteContentComment uses that same path
     * with DELETE.
     */
    @POST("/app/content/filmcritic")
    Observable<CommonEntity<CommentEntity>> addContentComment(@Body() Map<String, Object> params);

    @POST("/app/content/comment/like")
    Observable<CommonEntity<Object>> likeContentComment(@Body() Map<String, String> params);

    @HTTP(method = "DELETE", path = "/app/content/comment/like", hasBody = true)
    Observable<CommonEntity<Object>> unlikeContentComment(@Body() Map<String, String> params);

    @HTTP(method = "DELETE", path = "/app/content/filmcritic", hasBody = true)
    Observable<CommonEntity<Object>> deleteContentComment(@Body() Map<String, String> params);
}
