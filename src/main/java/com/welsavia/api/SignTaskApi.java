/*
 * Retrofit calls for sign-in tasks: the task list and task info, a check-in POST, share info, the
 * list of check-in dates and the user's tribe money. Every read is keyed by a uid query value, and
 * each reply is wrapped in CommonEntity and delivered through an RxJava 1 Observable.
 */
package com.welsavia.api;

import com.welsavia.entity.SignDateEntity;
import com.welsavia.entity.SignEntity;
import com.welsavia.entity.SignTaskEntity;
import com.welsavia.entity.TaskEntity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SignTaskApi {
    @GET("/app/user/tasks")
    Observable<CommonEntity<SignTaskEntity>> getSignTasks(@Query("uid") String uid);

    /**
     * type is sent as an int query value next to uid.
     */
    @GET("/app/user/taskInfo")
    Observable<CommonEntity<TaskEntity>> getTaskInfo(@Query("uid") String uid,
                                                     @Query("type") int type);

    @POST("/app/user/checkin")
    Observable<CommonEntity<TaskEntity>> checkInSign(@Body() Map<String, String> params);

    @GET("/app/share")
    Observable<CommonEntity<TaskEntity>> getShareInfo(@Query("uid")String uid);

    @GET("/app/user/checkin/list")
    Observable<CommonEntity<List<SignDateEntity>>> getSignDates(@Query("uid")String uid);

    @GET("/app/user/tribeMoney")
    Observable<CommonEntity<SignEntity>> getTribeMoney(@Query("uid")String uid);
}
