/*
 * Declares a Retrofit call that sends a FeedbackPojo as the body of a POST to the relative path
 * android and expects a FeedbackPojo back.
 */
package com.example.commoncodelibrary.services;

import com.example.commoncodelibrary.model.FeedbackPojo;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackService {
    @POST("android")
    @NotNull
    public Call<FeedbackPojo> sendFeedback(@Body @NotNull FeedbackPojo app);
}
