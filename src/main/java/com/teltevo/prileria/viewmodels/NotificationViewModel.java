/*
 * Fetches notifications for a screen by getting NotificationService.getInstance() on each call and
 * returning its getNotifications LiveData as is.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.networking.NotificationService;
import com.teltevo.prileria.others.NotificationResponse;
import androidx.lifecycle.ViewModel;

public class NotificationViewModel extends ViewModel {

    private NotificationService notificationRepository;

    public LiveData<NotificationResponse> getAllNotifications() {
        notificationRepository = NotificationService.getInstance();
        return notificationRepository.getNotifications();
    }
}
