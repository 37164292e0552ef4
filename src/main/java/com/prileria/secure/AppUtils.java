/*
 * Groups stateless Android helpers: dp to pixel conversion, rendering a QR code or a drawable to a
 * bitmap, showing and hiding the soft keyboard, clearing saved direction and ticket keys from
 * preferences, and filling a text view from a stored preference.
 */
package com.prileria.secure;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import androidx.core.content.ContextCompat;
import com.google.zxing.BarcodeFormat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class AppUtils {

    /**
     * Scales by the display density and rounds to the nearest pixel; 16 dp at density 2.75 gives
     * 44.0, so 44 px.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Encodes the text as a 300x300 QR matrix, then crops it to the bounding box of the dark
     * modules so the surrounding blank margin is dropped; returns null if anything in the try
     * block throws.
     */
    public static Bitmap generateQrCode(String url){
        QRCodeWriter writer = new QRCodeWriter();
        try {
            BitMatrix bitMatrix1 = writer.encode(url, BarcodeFormat.QR_CODE, 300, 300);
            // The box starts inverted, so the first dark module found sets all four limits.
            int minX = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            for (int x = 0; x < bitMatrix1.getWidth(); x++) {
                for (int y = 0; y < bitMatrix1.getHeight(); y++) {
                    if (bitMatrix1.get(x, y)) {
                        minX = Math.min(minX, x);
                        minY = Math.min(minY, y);
                        maxX = Math.max(maxX, x);
                        maxY = Math.max(maxY, y);
                    }
                }
            }
            // Bounds are inclusive, hence the +1: dark modules from x 20 through 279 give a width
            // of 260.
            int cropWidth = maxX - minX + 1;
            int cropHeight = maxY - minY + 1;
            Bitmap croppedBitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < cropWidth; x++) {
                for (int y = 0; y < cropHeight; y++) {
                    // Pixel (x, y) of the crop maps back to (minX + x, minY + y) in the full
                    // matrix.
                    croppedBitmap.setPixel(x, y, bitMatrix1.get(minX + x, minY + y) ? Color.BLACK : Color.WHITE);
                }
            }
            return croppedBitmap;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Returns null when the resource yields no drawable; otherwise draws it at its intrinsic size
     * onto a new ARGB bitmap.
     */
    public static Bitmap getDrawableBitmap(Context context, int id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);

        if (drawable == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into an empty rectangle.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached view stands in so there is still a view to read a
        // window token from.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardFromView(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Removes the direction, ticket and booking keys plus auto_0 through auto_11, then applies,
     * which also commits any edits the caller already made on this editor.
     */
    public static void clearDirectionPreferences(SharedPreferences.Editor editor) {
        editor.remove("direction_saved_time");
        editor.remove("direction");
        editor.remove("direction_selected_pos");
        editor.remove("metro_ticket_purchased");
        editor.remove("bus_ticket_purchased");
        editor.remove("auto_booked");
        editor.remove("integrated_ticketing_pnr");
        for (int i = 0; i < 12; i++) {
            editor.remove("auto_" + i);
        }
        editor.apply();
    }

    public static void showKeyboard(Activity activity){
        View view = activity.getCurrentFocus();
        // Does nothing when no view has focus.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void setPoweredByText(Context context, TextView poweredByTextView) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE);
        // Uses the built-in text when the key was never stored.
        String  str_poweredByText = sharedPreferences.getString("PoweredByText", "Powered by Example Labs");
        poweredByTextView.setText(str_poweredByText);
     }
}
