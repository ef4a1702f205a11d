/*
 * Retrofit calls for accounts and profiles: login and registration, third-party login, binding and
 * unbinding, and password reset, password change and pay password. They also cover profile and
 * background image uploads, verification codes, welfare, app recommendations, the version check,
 * feedback, video history, voucher exchange and usage statistics. Most calls send a map as the
 * request body, while the two profile uploads and third-party registration are multipart. Paths
 * with a leading slash resolve from the base URL's host root, and paths without one resolve under
 * its path.
 */
package com.welsavia.api;

import com.welsavia.entity.AppRecommendEntity;
import com.welsavia.entity.BindInfoEntity;
import com.welsavia.entity.UpdateApkEntity;
import com.welsavia.entity.UserThirdLoginEntity;
import com.welsavia.entity.VideoHistoryListEntity;
import com.welsavia.entity.VoucherEntity;
import com.welsavia.entity.WelfareEntity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApi {

    /**
     * The login path has no leading slash while register's does, so the two resolve differently
     * against a base URL that has its own path.
     */
    @POST("app/user/login")
    Observable<CommonEntity<UserEntity>> login(@Body() Map<String, String> params);

    @POST("/app/user/register")
    Observable<CommonEntity<UserEntity>> register(@Body() Map<String, String> params);

    @Multipart
    @POST("/app/user/updateinfos")
    Observable<CommonEntity<UserEntity>> updateUserInfo(
            @PartMap Map<String, RequestBody> params,
            @Part() MultipartBody.Part file);

    /**
     * The uid goes in the path. The file part is unnamed for the same reason as in updateUserInfo.
     */
    @Multipart
    @POST("/app/user/{uid}/bgImage")
    Observable<CommonEntity<UserEntity>> uploadBackground(@Path("uid") String uid,
                                                          @Part() MultipartBody.Part file);

    /**
     * The page size is sent under the key itemsPrePage, not itemsPerPage as in the other
     * interfaces, and it comes first in the argument list.
     */
    @GET("/app/welfare")
    Observable<CommonEntity<List<WelfareEntity>>> getMineWelfares(
            @Query("itemsPrePage") int pageSize,
            @Query("currentPage") int currentPageNum
    );

    /**
     * Only appId is sent, as a path segment, with no body or query.
     */
    @GET("app/recommend/{appId}")
    Observable<CommonEntity<Object>> reportAppDownload(@Path("appId") String appId);


    /**
     * Uses the same itemsPrePage key and size-then-page order as getMineWelfares.
     */
    @GET("app/recommend/list")
    Observable<CommonEntity<List<AppRecommendEntity>>> getAppRecommendations(
            @Query("itemsPrePage") int pageSize,
            @Query("currentPage") int currentPage);

    /**
     * 获取新版本apk
     *
     * @return app version info
     */
    @GET("/app/version")
    Observable<CommonEntity<UpdateApkEntity>> getAppVersion();


    @POST("app/user/feedback")
    Observable<CommonEntity<Object>> submitFeedback(@Body() Map<String, Object> params);

    @POST("app/user/password/forget")
    Observable<CommonEntity<Object>> forgetPassword(@Body() Map<String, String> param);

    /**
     * 发送验证码
     */
    @GET("code/send")
    Observable<CommonEntity<Object>> getVerifyCode(
            @Query("mobile") String mobile);

    /**
     * Paging again uses the itemsPrePage key, after uid.
     */
    @GET("/app/user/videoRecord")
    Observable<CommonEntity<VideoHistoryListEntity>> getVideoHistory(
            @Query("uid") String uid
            ,@Query("itemsPrePage")int pageSize
            ,@Query("currentPage") int currentPage);

    /**
     * The uid path value is an int here and is converted to text for the URL, whereas
     * getThirdPartBind sends uid as a String query value.
     */
    @GET("/app/user/{uid}")
    Observable<CommonEntity<UserEntity>> getUserInfo(@Path("uid") int userId);

    @POST("/app/user/exchangeCode")
    Observable<CommonEntity<VoucherEntity>> exchangeVoucher(
            @Body() Map<String, String> params
    );

    @HTTP(method = "DELETE", path = "/app/comment", hasBody = true)
    Observable<CommonEntity<Object>> deleteTribeComment(@Body() Map<String, Object> params);


    @POST("/app/user/mobile-check")
    Observable<CommonEntity<Object>> checkMobile(@Body() Map<String, String> params);

    @POST("/app/third-part/login")
    Observable<CommonEntity<UserEntity>> thirdPartLogin(@Body() Map<String, String> params);

    /**
     * Multipart like updateUserInfo: named parts come from the map, and the file part names itself.
     */
    @Multipart
    @POST("/app/user/third-part/register")
    Observable<CommonEntity<UserEntity>> registerThirdPart(
            @PartMap Map<String, RequestBody> params,
            @Part() MultipartBody.Part file);

    @GET("/app/third-part/bind")
    Observable<CommonEntity<BindInfoEntity>> getThirdPartBind(@Query("uid") String uid);

    @POST("/app/third-part/bind")
    Observable<CommonEntity<UserThirdLoginEntity>> bindThirdParty(
            @Body() Map<String, Object> params
    );

    @HTTP(method = "DELETE", path = "/app/third-part/bind", hasBody = true)
    Observable<CommonEntity<Object>> unbindThirdParty(@Body() Map<String, Object> params);

    @POST("app/deal/pass")
    Observable<CommonEntity<Object>> setPayPassword(@Body() Map<String, String> params);

    @POST("/app/statistics/appUseTime")
    Observable<CommonEntity<Object>> reportAppUseTime(@Body() Map<String, String> params);

    /**
     * uid is an int path segment, and the path is relative to the base URL's path.
     */
    @POST("app/user/{uid}/password/modify")
    Observable<CommonEntity<Object>> modifyPassword(@Path("uid") int uid
            , @Body() Map<String, String> params
    );


}
