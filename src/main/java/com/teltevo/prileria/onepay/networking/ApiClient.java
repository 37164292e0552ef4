/*
 * Builds one shared Retrofit instance when the class loads. It points at BASE_URL, converts with
 * Gson and uses an OkHttp client with 60 second read and connect timeouts. Every request made
 * through a service from createService passes through apiKeyInterceptor. That interceptor adds an
 * API key read from the native library and the user id from MyApplication.
 */
package com.teltevo.prileria.onepay.networking;

import com.teltevo.prileria.receivers.MyApplication;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {

    public static native String getApiKeyTicket();

    static {
        // Static initializers run in source order, so the library is loaded before the Retrofit
        // block below; the native getApiKeyTicket cannot be called until this load has run.
        System.loadLibrary("native-lib");
    }

    public static final String BASE_URL = "https://otp.api-host.example/";
    public static final Retrofit retrofit;
    public static final OkHttpClient.Builder httpClientBuilder;

    public static <S> S createService(Class<S> serviceType) {
        return retrofit.create(serviceType);
    }

    public static Response apiKeyInterceptor(Interceptor.Chain chain) throws IOException {
        // Newlines are stripped because OkHttp rejects header values that contain them.
        String apiKey = getApiKeyTicket().replace("\n", "");
        Request newRequest = chain.request().newBuilder()
                .addHeader("x-api-key", apiKey)
                .addHeader("x-uid", MyApplication.getUid())
                .build();

        return chain.proceed(newRequest);
    }

    static {
        Retrofit.Builder builder;
        // create okHttp client

        httpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> apiKeyInterceptor(chain));

        builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .client(httpClientBuilder.build());
        retrofit = builder.build();
    }
}
