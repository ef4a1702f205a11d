/*
 * Retrofit declarations for a user's delivery addresses, the goods-exchange catalogue, exchange
 * records and a voice verification code. Each method maps to one HTTP call whose reply is wrapped
 * in CommonEntity and delivered through an RxJava 1 Observable. Every path starts with "/", so
 * Retrofit resolves it from the host root of the base URL rather than under any path the base URL
 * carries.
 */
package com.welsavia.api;

import com.welsavia.entity.AddressListEntity;
import com.welsavia.entity.NewSignInGoodEntity;
import com.welsavia.entity.SignInGoodEntity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface AddressExchangeApi {

    @POST("/app/user/address/defaultAddress")
    Observable<CommonEntity<Object>> setDefaultAddress(

            @Body() Map<String, Object> params
    );

    @POST("/app/voice/validate")
    Observable<CommonEntity<Object>> sendVoiceCode(@Body() Map<String, Object> params);

    /**
     * Paging is sent as currentPage then itemsPerPage, in the order of the Java arguments. Both
     * are ints, so swapping them still compiles and quietly asks for the wrong page.
     */
    @GET("/app/user/exchange/list")
    Observable<CommonEntity<List<SignInGoodEntity>>> getExchangeList(@Query("currentPage") int page, @Query("itemsPerPage") int perPage);

    @POST("/app/user/exchange")
    Observable<CommonEntity<SignInGoodEntity>> exchangeGoods(@Body() Map<String, Object> params);

    @POST("/app/user/exchangeStatus")
    Observable<CommonEntity<Object>> checkExchange(@Body() Map<String, Object> params);

    @GET("/app/commodity/list")
    Observable<CommonEntity<NewSignInGoodEntity>> getCommodityList(@Query("currentPage") int page, @Query("itemsPerPage") int perPage);


    @GET("/app/user/address/list")
    Observable<CommonEntity<List<AddressListEntity>>> getAddressList(
            @Query("currentPage") int currentPage
            , @Query("itemsPerPage") int itemsPerPage);

    @HTTP(method = "DELETE", path = "/app/user/address/{addressId}", hasBody = true)
    Observable<CommonEntity<Object>> deleteAddress(@Path("addressId") String addressId
            , @Body() Map<String, Object> params);

    @PUT("/app/user/address")
    Observable<CommonEntity<AddressListEntity>> updateAddress(@Body() Map<String, Object> params);

    @POST("/app/user/address")
    Observable<CommonEntity<AddressListEntity>> addAddress(@Body() Map<String, Object> params);
}
