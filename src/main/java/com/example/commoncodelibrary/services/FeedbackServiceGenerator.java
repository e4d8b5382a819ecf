/*
 * Builds Retrofit service proxies that share one base URL, a Gson converter and an OkHttp client
 * with 70-second timeouts and no retry on connection failure. Both builders are static and reused,
 * so each createService call reapplies the client settings and builds a new client and a new
 * Retrofit instance from the same configured builders.
 */
package com.example.commoncodelibrary.services;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class FeedbackServiceGenerator {
    @NotNull
    public static final FeedbackServiceGenerator INSTANCE = new FeedbackServiceGenerator();

    @NotNull
    private static final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private static final Retrofit.Builder builder = new Retrofit.Builder()
            // The system property "feedback.baseUrl" points the service at another server.
            .baseUrl(System.getProperty("feedback.baseUrl", "http://services.example:1002/"))
            .addConverterFactory(GsonConverterFactory.create());

    private FeedbackServiceGenerator() {}

    public final <S> S createService(@Nullable Class<S> cls) {
        // The settings are set again on the shared builder on every call. With retries off, a
        // failed connection reaches the caller instead of being attempted again by OkHttp.
        httpClient.retryOnConnectionFailure(false);

        httpClient.connectTimeout(70, TimeUnit.SECONDS);
        httpClient.writeTimeout(70, TimeUnit.SECONDS);
        httpClient.readTimeout(70, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = httpClient.build();
        // The freshly built client replaces whatever client the shared Retrofit builder held from
        // an earlier call.
        builder.client(okHttpClient);
        Retrofit retrofit = builder.build();

        // A null class fails here with a Kotlin null check before Retrofit sees it.
        Intrinsics.checkNotNull(cls);
        return retrofit.create(cls);
    }
}
