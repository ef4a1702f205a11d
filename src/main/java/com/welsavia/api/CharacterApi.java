/*
 * Retrofit calls for character pages: the character list and detail, stills lists with like and
 * unlike, character comments with replies, likes, adding and deleting, and a check-in. Reads take
 * paging as currentPage and itemsPerPage query values, and writes send a map as the body.
 * Deletions that need a body use @HTTP with method DELETE, since @DELETE cannot carry one. Each
 * reply is wrapped in CommonEntity and delivered through an RxJava 1 Observable.
 */
package com.welsavia.api;

import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.MoviePhotoEntity;
import com.welsavia.entity.PrePersonDetailEntity;
import com.welsavia.entity.PrePersonalEntity;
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

public interface CharacterApi {
    /**
     * The first int is itemsPerPage and the second is currentPage, the reverse of
     * getCharacterComments. A call such as getCharacters(10, 1) asks for page 1 with 10 items.
     */
    @GET("/app/characters")
    Observable<CommonEntity<List<PrePersonalEntity>>> getCharacters(
            @Query("itemsPerPage")int itemsPerPage
            ,@Query("currentPage")int currentPage);

    /**
     * The path has no leading slash, so it is resolved under the base URL's path. The reply holds
     * a single ReplyCommentEntity rather than a list.
     */
    @GET("app/character/reply_comment/list")
    Observable<CommonEntity<ReplyCommentEntity>> getReplyComments(@Query("currentPage") int currentPage
            , @Query("itemsPerPage") int itemsPerPage
            , @Query("characterId") String characterId
            , @Query("commentId") String commentId);

    @GET("/app/character/comment/list")
    Observable<CommonEntity<List<CommentEntity>>> getCharacterComments(
            @Query("characterId") String characterId
            , @Query("currentPage") int page
            , @Query("itemsPerPage") int perPage);

    /**
     * Retrofit substitutes characterId into the path and URL-encodes it. uid is sent as a query
     * value alongside the paging pair.
     */
    @GET("/app/characters/{characterId}/stills/list")
    Observable<CommonEntity<List<MoviePhotoEntity>>> getCharacterStills(
            @Path("characterId") String characterId,
            @Query("itemsPerPage") int itemsPerPage,
            @Query("currentPage") int currentPage,
            @Query("uid") String uid);

    @POST(" /app/character/{characterId}/stills/{stillsId}/like")
    Observable<CommonEntity<Object>> likeStills(@Path("characterId") String characterId,
                                                @Path("stillsId") String stillsId,
                                                @Body() Map<String, String> params);

    @POST("/app/character/{characterId}/checkin/{uid}")
    Observable<CommonEntity<Object>> checkIn(@Path("characterId") String characterId
            , @Path("uid") String uid);

    @GET("/app/character/{characterId}")
    Observable<CommonEntity<PrePersonDetailEntity>> getCharacterDetail(@Path("characterId") String characterId
            , @Query("uid") String uid
            , @Query("currentPage") int currentPage
            , @Query("itemsPerPage") int itemsPerPage);

    @HTTP(method = "DELETE",path = " /app/character/comment/like",hasBody = true)
    Observable<CommonEntity<Object>> unlikeCharacterComment(@Body() Map<String, String> params);

    @HTTP(method = "DELETE",path = "/app/character/{characterId}/stills/{stillsId}/unlike",hasBody = true)
    Observable<CommonEntity<Object>> unlikeStills(@Path("characterId") String characterId
            , @Path("stillsId") String  stillsId
            , @Body() Map<String, String> params);

    @POST("/app/character/comment/like")
    Observable<CommonEntity<Object>> likeCharacterComment(@Body() Map<String, String> params);

    @POST("/app/character/comment/add")
    Observable<CommonEntity<CommentEntity>> addCharacterComment(@Body() Map<String, Object> params);

    @HTTP(method = "DELETE",path = "/app/character/comment",hasBody = true)
    Observable<CommonEntity<Object>> deleteCharacterComment(@Body() Map<String, String> params);
}
