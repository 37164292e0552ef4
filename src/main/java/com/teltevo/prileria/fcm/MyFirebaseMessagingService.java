/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification.
 * onMessageReceived asks isProcessRunning whether a process with a given name is listed among
 * running processes, then uses the answer to pick SplashScreenActivity or MainActivity as the
 * screen to open on tap. It wraps that intent in a PendingIntent and, on Android O and later,
 * registers the channel through createNotificationChannel. It then posts a notification whose
 * title and text are read from the message's data map.
 */
package com.teltevo.prileria.fcm;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.MainActivity;
import com.teltevo.prileria.activities.SplashScreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.annotation.RequiresApi;
import com.prileria.secure.StringDecryptor;

import java.util.List;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Walks the running-process list and returns true at the first name that equals processName
     * exactly (case-sensitive); a null list or no match gives false.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        // The service name comes from StringDecryptor and the result is cast to ActivityManager,
        // so a service of any other type would throw ClassCastException here.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(-82333535409991L));
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

        //Compare the name of every running process on the device with the given process name
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo activityInfo : procInfos) {
                if (activityInfo.processName.equals(processName))
                    return true;
            }
        }

        return false;
    }

    public final String lookupKey = StringDecryptor.decrypt(-81551851362119L);

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The value lies in 0..2999 and is used both as the PendingIntent request code and as the
        // notification id, so two messages that draw the same number replace one notification and
        // share one PendingIntent, whose extras FLAG_UPDATE_CURRENT overwrites.
        int requestID = new Random().nextInt(3000);
        Intent intent;

        //If the process is not running, start from the splash screen, else open MainActivity.
        if ((!isProcessRunning(getApplicationContext(), StringDecryptor.decrypt(-81624865806151L)))) {
            intent = new Intent(this, SplashScreenActivity.class);
            // The splash intent adds FLAG_ACTIVITY_NEW_TASK so it can open in a task of its own
            // when launched from the notification.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecryptor.decrypt(-81745124890439L), StringDecryptor.decrypt(-81788074563399L));
        } else {
            intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-81805254432583L), StringDecryptor.decrypt(-81848204105543L));
        }


        //Set the pending intent and request code to get the particular intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The cast requires the decrypted name to resolve to the notification service; any other
        // service would fail here before anything is posted.
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(StringDecryptor.decrypt(-81865383974727L));
        //set Logo in notification
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.one_delhi_color_logo);
        // Notification channels exist only from API 26, and createNotificationChannel is marked
        // RequiresApi O, so this guard must stay in front of the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //Create Notification Channel from the given method
            createNotificationChannel(notificationManager);
        }

        //Set different parameters for notification and build the notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, StringDecryptor.decrypt(-81921218549575L))
                .setSmallIcon(R.drawable.one_logo)
                .setLargeIcon(icon)
                .setContentTitle(remoteMessage.getData().get(StringDecryptor.decrypt(-81994232993607L)))
                .setContentText(remoteMessage.getData().get(StringDecryptor.decrypt(-82020002797383L)))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);
        // Sets the accent colour after the builder chain; getColor without a theme resolves the
        // resource against the app's resources directly.
        mBuilder.setColor(getResources().getColor(R.color.bg_blue));

        //show the notification using notification manger.
        notificationManager.notify(requestID, mBuilder.build());
    }

    /**
     * Builds a high-importance channel with red lights and vibration enabled; on older APIs it is
     * never called, and a null manager skips registration.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void createNotificationChannel(NotificationManager notificationManager) {

        String name = StringDecryptor.decrypt(-82054362535751L);
        String Description = StringDecryptor.decrypt(-82127376979783L);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(StringDecryptor.decrypt(-82260520965959L), name, importance);
        mChannel.setDescription(Description);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.enableVibration(true);
        // With a null manager nothing is registered and no error is raised, so the caller gets no
        // signal that the channel is missing.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }
    }

}
