/*
 * Empty button-click listener: pressing the dialog button runs no code of its own, so the dialog's
 * default dismissal is the only effect.
 */
package com.teltevo.prileria.activities;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final GenerateMetroTicketActivity activity;

    public DialogDismissListener(GenerateMetroTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
