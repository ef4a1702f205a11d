/*
 * Retrofit calls that fetch ads and banners and post stay-time and banner statistics, each
 * returning a CommonEntity-wrapped Observable.
 */
package com.welsavia.api;

import com.welsavia.entity.BannerEntity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BannerApi {
    @GET("/app/ads")
    Observable<CommonEntity<BannerEntity>> getAds();


    /**
     * Unlike the other paths here, "app/banner" has no leading slash, so Retrofit resolves it
     * relative to the base URL's own path.
     */
    @GET("app/banner")
    Observable<CommonEntity<List<BannerEntity>>> getBanners(
            @Query("platform") String platform);

    @POST("/app/statistics/moduleStayTime")
    Observable<CommonEntity<Object>> recordModuleStayTime(@Body() Map<String, String> params);

    @POST("/app/statistics/banner")
    Observable<CommonEntity<Object>> recordBannerStats(@Body() Map<String, String> params);
}
