package com.prileria.secure;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.maps.android.ui.IconGenerator;

/**
 * The map marker of a live bus: its route name on a bubble, blue for an AC bus and orange
 * otherwise (the colours the route screens use when the agency does not decide them).
 */
public class MarkerIconFactory {

    public static Bitmap createBusIcon(Context context, String route, String agency, boolean isAc, String mode, String id) {
        IconGenerator iconGenerator = new IconGenerator(context);
        iconGenerator.setStyle(isAc ? IconGenerator.STYLE_BLUE : IconGenerator.STYLE_ORANGE);
        return iconGenerator.makeIcon(StopNameFormatter.format(route));
    }
}
