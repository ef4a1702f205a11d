/*
 * Builds one shared Retrofit on an OkHttpClient that stamps every request with device and version
 * headers, a timestamp, a signature and a channel. getInstance creates the single object lazily
 * under a class lock. The constructor wires the interceptors, timeouts, TLS socket factory, Gson
 * converter and RxJava call adapter. Each getter then creates its API proxy from that Retrofit on
 * first use and caches it in a field, and the raw client is exposed so other callers can send
 * requests with the same headers.
 */
package com.welsavia.network;

import com.welsavia.common.utils.AesCipher;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.api.AddressExchangeApi;
import com.welsavia.api.BannerApi;
import com.welsavia.api.CharacterApi;
import com.welsavia.api.NewsCommentApi;
import com.welsavia.api.PrefectureApi;
import com.welsavia.api.SignTaskApi;
import com.welsavia.api.SystemMessageApi;
import com.welsavia.api.TribeVideoApi;
import com.welsavia.api.UserApi;
import com.welsavia.api.VideoApi;
import com.welsavia.api.WalletApi;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 创建Retrofit，并且创建所有api的对象
 */
public class RetrofitClient {
    //单例对象
    private static volatile RetrofitClient instance;
    /**
     * Built once in the constructor; every service getter calls create on it.
     */
    private Retrofit retrofit;
    /**
     * Static, so one RxJava adapter is used for the build, letting API methods return rx
     * Observables.
     */
    private static CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();

    private OkHttpClient  okHttpClient;

    public static String PRODUCTION_URL = "http://www.service.example/";//生产环境
    private static String HTTPS_URL = "https://www.service.example/";//生产环境https
    private static String TEST_URL = "http://test.service.example/";//测试环境
    ////////////////////////************* 本机调试地址 *****************//////////////////////////////
    private static String DEV_URL_1 = "http://192.168.3.27:9090/";
    private static String DEV_URL_2 = "http://192.168.1.31:9090/";
    private static String DEV_URL_3 = "http://192.168.3.8:9090/";
    private static String SERVER_URL_ALT = "http://203.0.113.10:8080/";

    /**
     * Read only when the constructor builds Retrofit, so changing baseUrl after the first
     * getInstance call does not affect the existing instance.
     */
    public static String baseUrl = HTTPS_URL;

    private static int counter = 0;

    private RetrofitClient() {

        //配置okHttpClient
        if (retrofit == null) {
            // A network interceptor runs after the application interceptors and again for each
            // network attempt, such as a retry or redirect. It therefore recomputes the timestamp
            // and sign for each attempt, copying the request with the extra headers before passing
            // it on.
            Interceptor headInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    // The uid header is added only for a logged-in user and is not part of the
                    // signed text.
                    if (UserSession.isLoggedIn())
                        builder.addHeader("uid", UserSession.getUidString());
                    builder.addHeader("version", WelsaViaApplication.versionName);
                    builder.addHeader("os", "android");
                    builder.addHeader("device", UserSession.getDeviceId2());
                    builder.addHeader("systemModels", WelsaViaApplication.getDeviceModel());
                    // One clock reading feeds both the millisecond timestamp header and the
                    // DateUtils-formatted time in the signed text. The signature therefore covers
                    // the formatted form, not the raw number sent in the header.
                    long ct = System.currentTimeMillis();
                    builder.addHeader("timestamp", String.valueOf(ct));
                    // 按键名排序拼接参数，加密后作为签名
                    StringBuilder paramsStr = new StringBuilder();
                    Map<String, String> params = new HashMap<>();
                    params.put("version", WelsaViaApplication.versionName);
                    params.put("os", "android");
                    params.put("device", UserSession.getDeviceId2());
                    params.put("systemModels", WelsaViaApplication.getDeviceModel());
                    params.put("timestamp", DateUtils.formatDateTime(ct));
                    List<String> keys = new ArrayList<>(params.keySet());
                    // String order puts the keys as device, os, systemModels, timestamp, version.
                    // The signed text is then
                    // "device=..&os=android&systemModels=..&timestamp=..&version=..&", ending with
                    // a trailing "&".
                    Collections.sort(keys);
                    for (String key : keys) {
                        // A null value, such as an unset versionName, is appended as the text
                        // null, so the signed text still contains every key.
                        paramsStr.append(key).append("=").append(params.get(key)).append("&");
                    }
                    // If encryption throws, sign stays null and the error is only printed. The
                    // request then goes out without a sign header.
                    String sign = null;
                    try {
                        sign = AesCipher.encryptToBase64(paramsStr.toString());
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    }
                    if (sign != null)
                        builder.addHeader("sign", sign);
                    // Sends the channel saved in preferences, or 0 when none is stored; the
                    // channel is not signed.
                    String channelName = SpUtils.getString("channel_name", "0");
                    builder.addHeader("channel", channelName);
                    return chain.proceed(builder.build());
                }
            };



            // The header interceptor is a network interceptor while the logging one is an
            // application interceptor. The logger therefore sees the request before the uid, sign
            // and other headers are added.
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(headInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)//设置连接时间
                    .readTimeout(30, TimeUnit.SECONDS)//设置读取时间
                    .writeTimeout(30, TimeUnit.SECONDS)//设置写入时间
                    .retryOnConnectionFailure(true)//连接失败时重试
                    .sslSocketFactory(HttpUtils.getSslSocketFactory())

                    //配置HttpLogInterceptor拦截器
                    .addInterceptor(interceptor)
                    .build();


             retrofit = new Retrofit.Builder ()
                .client (okHttpClient)
                .baseUrl (baseUrl)
                .addConverterFactory (GsonConverterFactory.create2 ())
                .addCallAdapterFactory (callAdapterFactory)
                .build ();
        }
    }
    /**
     * Field initializers run before the constructor body, so this interceptor is already set when
     * the builder adds it, even though it is declared after the constructor.
     */
    HttpLogInterceptor interceptor = new HttpLogInterceptor(new HttpLogInterceptor.Logger() {});

    /**
     * name: getInstance()
     * describe: get RetrofitClient instance
     */
    public static RetrofitClient getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads. The second null check under the lock stops two threads that both saw null from
        // building two clients.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * The client with the signed headers, for the marketplace services of ApiClient.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Each field caches one API proxy. Field and getter names differ from the interface they hold,
     * so match by type; for example, getUserService returns BannerApi.
     */
    private BannerApi userService;
    private VideoApi orderService;
    private SignTaskApi courseService;
    private SystemMessageApi commentService;
    private UserApi videoService;
    private WalletApi shopService;
    private TribeVideoApi messageService;
    private NewsCommentApi configService;
    private CharacterApi feedService;
    private AddressExchangeApi noticeService;
    private PrefectureApi searchService;

    public BannerApi getUserService() {
        // retrofit.create builds a dynamic proxy for the interface. Storing it means later calls
        // return the same object instead of building a new one.
        if (userService == null) {
            userService = retrofit.create (BannerApi.class);
        }
        return userService;
    }

    public VideoApi getOrderService() {
        if (orderService == null) {
            orderService = retrofit.create (VideoApi.class);
        }
        return orderService;
    }

    public SignTaskApi getCourseService() {
        if (courseService == null) {
            courseService = retrofit.create (SignTaskApi.class);
        }
        return courseService;
    }

    public SystemMessageApi getCommentService() {
        if (commentService == null) {
            commentService = retrofit.create (SystemMessageApi.class);
        }
        return commentService;
    }

    public UserApi getVideoService() {
        if (videoService == null) {
            videoService = retrofit.create (UserApi.class);
        }
        return videoService;
    }

    public WalletApi getShopService() {
        if (shopService == null) {
            shopService = retrofit.create (WalletApi.class);
        }
        return shopService;
    }

    public TribeVideoApi getMessageService() {
        if (messageService == null) {
            messageService = retrofit.create (TribeVideoApi.class);
        }
        return messageService;
    }

    public NewsCommentApi getConfigService() {
        if (configService == null) {
            configService = retrofit.create (NewsCommentApi.class);
        }
        return configService;
    }

    public CharacterApi getFeedService() {
        if (feedService == null) {
            feedService = retrofit.create (CharacterApi.class);
        }
        return feedService;
    }

    public AddressExchangeApi getNoticeService() {
        if (noticeService == null) {
            noticeService = retrofit.create (AddressExchangeApi.class);
        }
        return noticeService;
    }


    public PrefectureApi getSearchService() {
        if (searchService == null) {
            // Uses the same create-once pattern as the other getters, so PrefectureApi calls go
            // through the same signed client and base URL.
            searchService = retrofit.create (PrefectureApi.class);
        }
        return searchService;
    }

}
