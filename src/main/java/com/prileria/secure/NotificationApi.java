package com.prileria.secure;

import com.teltevo.prileria.others.NotificationResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NotificationApi {
    @GET("api/v1/notifications/")
    Call<NotificationResponse> getNotifications();
}
