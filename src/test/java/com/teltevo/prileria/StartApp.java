/*
 * Walks the app screen by screen, stopping when a screen starts nothing or when the screens system
 * property's limit is reached. Before texts are printed and the view is drawn, the main looper
 * runs for three seconds of clock time, so delayed work on each screen can finish.
 */
package com.teltevo.prileria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of starting the app (README: "Start"): Robolectric creates the application
 * class and the manifest's MAIN/LAUNCHER activity, as Android does; then each activity that the
 * app itself starts is created with the intent it was given. For each screen it prints the
 * visible texts and the activity that the screen starts, and saves a PNG to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity; with no MAIN/LAUNCHER entry the list is empty
        // and the test fails here.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        // setClassName makes the same Intent explicit, so the first screen still receives the
        // launch action and category.
        Intent next = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Integer.getInteger reads the screens property on every pass and defaults to 4; for
        // example, -Dscreens=2 stops after two screens.
        for (int screen = 1; next != null && screen <= Integer.getInteger("screens", 4); screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Advances the main looper's clock by three seconds and runs the tasks due within that
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View root = activity.getWindow().getDecorView();
            System.out.println("== screen " + screen + ": " + type.getSimpleName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            // The decor view has no real window, so it is measured and laid out at exactly
            // 480x800; without this step it would draw at zero size.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Returns and removes the next intent this activity started, or null, which ends the
            // loop.
            next = shadowOf(activity).getNextStartedActivity();
            System.out.println("   saved " + png + "; starts: "
                    + (next == null ? "nothing" : next.getComponent().getShortClassName()));
        }
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their text is printed too; empty texts are
        // not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
