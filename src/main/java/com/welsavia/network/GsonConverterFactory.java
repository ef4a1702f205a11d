/*
 * Retrofit converter factory that shares one lenient Gson between the JSON request and response
 * converters. For each declared type it looks up Gson's adapter and wraps it. Request objects are
 * then written as UTF-8 JSON, and replies are read by GsonResponseBodyConverter, which first
 * checks the server's status envelope.
 */
package com.welsavia.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {

    private Gson gson;

    public static GsonConverterFactory create2 ()
    {
        return new GsonConverterFactory ();
    }

    public GsonConverterFactory()
    {
        // Lenient mode lets Gson accept JSON that is not strictly well formed, such as unquoted
        // names or single-quoted strings.
        gson = new GsonBuilder ().setLenient ().create ();

    }
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
    {
        TypeAdapter<?> adapter = gson.getAdapter (TypeToken.get (type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        TypeAdapter<?> adapter = gson.getAdapter (TypeToken.get (type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

}
