package com.welsavia.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.ApiException;
import com.welsavia.network.GsonConverterFactory;
import com.welsavia.network.RetrofitClient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Holder of the marketplace service (MarketApi), built on RetrofitClient's OkHttp client, so its
 * requests carry the same signed headers. Its converter unwraps the CommonEntity envelope: a
 * method declaring a data type gets data, and a false status reaches the subscriber's onError as
 * an ApiException with the server's msg. A method declaring CommonEntity gets the whole envelope.
 * A method marked {@link RefusedAsValue}, whose callers subscribe with a bare Action1, gets a
 * refusal as a value instead: the envelope's data, or an empty one of the declared type.
 */
public class ApiClient {

    private static ApiClient instance;

    private final MarketApi marketApi;

    private ApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RetrofitClient.getInstance().getOkHttpClient())
                .baseUrl(RetrofitClient.baseUrl)
                .addConverterFactory(new EnvelopeConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        marketApi = retrofit.create(MarketApi.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** Requirement list and banners. */
    public MarketApi getApiService() {
        return marketApi;
    }

    /** Applications and contributions. */
    public MarketApi getRequireApi() {
        return marketApi;
    }

    /** Requirement detail, comments, applying and closing. */
    public MarketApi requireApi() {
        return marketApi;
    }

    /** Publishing a requirement, its works and its margin. */
    public MarketApi getService() {
        return marketApi;
    }

    /** Skills and work types to choose from. */
    public MarketApi getSkillService() {
        return marketApi;
    }

    /** Appeals. */
    public MarketApi getUserService() {
        return marketApi;
    }

    /** Marks a MarketApi method whose callers read a refusal from the value they get. */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface RefusedAsValue {
    }

    /**
     * Reads the envelope; request bodies are written as the app's other services write them.
     */
    static final class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson = new GsonBuilder().setLenient().create();
        private final GsonConverterFactory plain = new GsonConverterFactory();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(type) == CommonEntity.class) {
                return plain.responseBodyConverter(type, annotations, retrofit);
            }
            final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.getParameterized(CommonEntity.class, type));
            final TypeAdapter<?> dataAdapter = gson.getAdapter(TypeToken.get(type));
            boolean marked = false;
            for (Annotation annotation : annotations) {
                marked |= annotation instanceof RefusedAsValue;
            }
            final boolean refusedAsValue = marked;
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    try {
                        CommonEntity<?> entity = (CommonEntity<?>) adapter.fromJson(body.charStream());
                        if (entity == null) {
                            throw new IOException("empty response");
                        }
                        if (!entity.status && refusedAsValue) {
                            return entity.data != null ? entity.data
                                    : dataAdapter.fromJson(List.class.isAssignableFrom(getRawType(type)) ? "[]" : "{}");
                        }
                        if (!entity.status) {
                            throw new ApiException(entity.code, entity.msg);
                        }
                        return entity.data;
                    } finally {
                        body.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return plain.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
