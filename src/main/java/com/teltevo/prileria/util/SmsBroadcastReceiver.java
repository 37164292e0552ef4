/*
 * Handles a broadcast whose action equals a value returned by StringDecryptor, reads a Google Play
 * services Status from its extras, and passes the outcome to the attached SmsListener. A SUCCESS
 * status hands the parcelable Intent from the extras to onSmsReceived, and TIMEOUT calls
 * onTimeout. Any other status code or action is ignored.
 */
package com.teltevo.prileria.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.prileria.secure.StringDecryptor;

public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * This must be assigned before a matching broadcast arrives, because both branches call it
     * directly.
     */
    public SmsListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (StringDecryptor.decrypt(-40582158325575L).equals(intent.getAction())) {

            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(StringDecryptor.decrypt(-40805496624967L));

            switch (status.getStatusCode()) {

                case CommonStatusCodes.SUCCESS : {
                    Intent message = (Intent) extras.getParcelable(StringDecryptor.decrypt(-41024539957063L));
                    listener.onSmsReceived(message);
                }
                break;

                case CommonStatusCodes.TIMEOUT : {
                    listener.onTimeout();
                }
                break;
            }
        }

    }

    public interface SmsListener {
        void onSmsReceived(Intent intent);
        void onTimeout();
    }

}
