/*
 * Declares the Retrofit wallet endpoints: recharge, paged account history, a check for whether a
 * pay password exists for a uid, payment from balance, and withdrawal. Their paths have no leading
 * slash, so Retrofit resolves them against the base URL's path rather than the host root.
 */
package com.welsavia.api;

import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.wallet.entity.PayHistoryEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface WalletApi {
    // 钱包充值
    @POST("app/deal/recharge")
    Observable<CommonEntity<Object>> createCharge(@Body Map<String, Object> params);

    // 获取钱包收支记录
    @GET("app/deal/account/list")
    Observable<CommonEntity<List<PayHistoryEntity>>> getAccountHistory(@QueryMap Map<String, Object> params);

    // 判断支付密码是否存在
    @GET("app/deal/pass/{uid}")
    Observable<CommonEntity<Boolean>> checkPayPassword(@Path("uid") int uid);

    /**
     * Unlike its neighbours, this returns a raw CommonEntity, so callers must cast its data
     * themselves.
     */
    @POST("app/deal/deposit")
    Observable<CommonEntity> payByBalance(@Body Map<String, Object> params);

    @POST("app/deal/withdraw")
    Observable<CommonEntity<Object>> applyWithdrawal(@Body Map<String, Object> params);
}
