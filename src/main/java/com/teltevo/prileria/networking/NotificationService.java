/*
 * Lazily created singleton that fetches notifications through a NotificationApi built by
 * ApiClient.createLoggedService. It hands each call to OndcService.post, so the result arrives
 * later in a LiveData.
 */
package com.teltevo.prileria.networking;

import androidx.lifecycle.MutableLiveData;

import com.prileria.secure.NotificationApi;
import com.teltevo.prileria.others.NotificationResponse;

public class NotificationService {
    public static NotificationService instance;
    /**
     * Built when the singleton is constructed, so the first getInstance call also creates the
     * client.
     */
    public final NotificationApi api = ApiClient.createLoggedService(NotificationApi.class);

    public static NotificationService getInstance() {
        if (instance == null) {
            instance = new NotificationService();
        }
        return instance;
    }

    /**
     * Each call starts a new request and returns a fresh LiveData. It later holds the reply body,
     * or null on failure.
     */
    public MutableLiveData<NotificationResponse> getNotifications() {
        return OndcService.post(api.getNotifications());
    }
}
