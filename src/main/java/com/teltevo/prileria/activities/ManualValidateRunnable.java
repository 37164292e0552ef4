/*
 * Runnable that QRActivity's rgEl listener posts 200 ms after a manual code is entered; it sets
 * the activity's flow mode to a decrypted constant, then starts validation.
 */
package com.teltevo.prileria.activities;

import com.prileria.secure.StringDecryptor;

public class ManualValidateRunnable implements Runnable{

    public final QRActivity activity;
    public ManualValidateRunnable(QRActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void run() {
        QRActivity.setFlowMode(activity, StringDecryptor.decrypt(-90897700198215L));
        QRActivity.startValidation(activity);

    }
}
