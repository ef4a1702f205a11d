/*
 * Retrofit calls for system messages, unread counts, marking a message read, the system notice
 * list and a user's comment messages.
 */
package com.welsavia.api;

import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.MessageEntity;
import com.welsavia.entity.SystemMessageEntity;
import com.welsavia.entity.UnreadMessage;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface SystemMessageApi {

    /**
     * The Java names pageNum and pageSize map to the currentPage and itemsPerPage query keys.
     */
    @GET("/app/sysMessage/list")
    Observable<CommonEntity<List<SystemMessageEntity>>> getSystemMessages(
            @Query("currentPage") int pageNum, @Query("itemsPerPage") int pageSize);

    @GET("/app/message/{uid}/count")
    Observable<CommonEntity<UnreadMessage>> getUnreadMessage(@Path("uid") String uid);

    @POST("/app/sysMessage/updateState")
    Observable<CommonEntity<Object>> markMessageAsRead(@Body() Map<String, String> params);

    /**
     * The paging values are Strings here, unlike the int paging elsewhere, so callers pass text
     * such as "10" and "1". The argument order is itemsPerPage then currentPage, and the path has
     * no leading slash.
     */
    @GET("app/notice/system/list")
    Observable<CommonEntity<List<MessageEntity>>> getNoticeList(
            @Query("uid") String uid,
            @Query("itemsPerPage") String itemsPerPage,
            @Query("currentPage") String currentPage);

    @GET("/app/message/{uid}/list")
    Observable<CommonEntity<List<CommentEntity>>> getCommentMessages(@Path("uid") String uid
            , @Query("itemsPerPage") String itemsPerPage, @Query("currentPage") String currentPage);

}
