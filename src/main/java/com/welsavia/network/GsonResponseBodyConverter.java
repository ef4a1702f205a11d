/*
 * Reads a JSON reply into the requested type after first checking it as a CommonEntity status
 * envelope. The whole body is read into a string once so that it can be parsed twice: first for
 * the status flag, then by the type's own adapter.
 */
package com.welsavia.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.welsavia.modules.login.entity.CommonEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 重写ResponseBodyConverter，在convert方法中处理服务器返回过来的数据
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final MediaType MEDIA_TYPE = MediaType
            .parse("application/json; charset=UTF-8");
    private final Gson gson;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public T fromResponseBody(ResponseBody body) throws IOException {
        // string() consumes the response stream, which is why the second parse reads from the
        // saved text rather than from the body.
        String s = body.string();

        // An empty body makes fromJson return null, which skips the status check.
        CommonEntity info = gson.fromJson(s, CommonEntity.class);
        // When status is false, an ApiException is built and caught at once, so only a stack trace
        // is printed. Parsing then goes on into the requested type, and callers never receive this
        // exception.
        if (info != null && !info.status) {
            body.close();
            try {//接口返回错误状态，异常在此处被捕获并打印，不会向上抛出
                throw new ApiException(info.code, info.msg);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        // getBytes uses the platform default charset while the reader decodes UTF-8; on Android
        // the default is UTF-8, so the two agree.
        Reader reader = new InputStreamReader(new ByteArrayInputStream(s.getBytes()), UTF_8);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            body.close();
        }
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return fromResponseBody(value);
    }
}
