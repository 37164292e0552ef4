/*
 * Runnable that QRActivity's rgDl listener posts 200 ms after a manual code is built; it sets flow
 * mode to a decrypted constant, then starts validation.
 */
package com.teltevo.prileria.activities;

import com.prileria.secure.StringDecryptor;

public class ValidateRunnable implements Runnable{

    public final QRActivity activity;
    public ValidateRunnable(QRActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void run() {
        QRActivity.setFlowMode(activity, StringDecryptor.decrypt(-140002061293383L));
       QRActivity.startValidation(activity);

    }
}
