/*
 * Walks screen by screen from the launcher. Each activity is built from the intent that the
 * previous one started, so the walk follows the app's own navigation. reach lays out the whole
 * window at a fixed size and scrolls the control into view. It then adds up offsets to find the
 * control's centre in window coordinates and asks hit which clickable view a touch at that point
 * would be given to. touch calls reach and then clicks, so every click is preceded by these
 * checks.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.prileria.secure.DirectionsFragment;
import com.prileria.secure.EvMapFragment;
import com.prileria.secure.FaqSupportFragment;
import com.prileria.secure.LiveMapFragment;
import com.prileria.secure.TicketHomeFragment;
import com.teltevo.prileria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks from the launcher by touch on a phone of 360 by 740 dp: each control used on the way
 * must have a size, lie on the screen and be the view that a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkJobsTest {

    /**
     * These are used as pixel sizes for measure and layout, and as the bounds that a control's
     * centre must fall within.
     */
    private static final int WIDTH = 360, HEIGHT = 740;

    @Test
    public void startSignInSkipAndEachTabAreReachedByTouch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashScreenActivity.class);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Advances the main looper's clock by 250 ms so that delayed work posted by the splash
        // screen runs. The next line expects the sign-in activity to have been started by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        touch(otp, R.id.edit_number);
        // The send button is only checked for reachability and never clicked. The walk continues
        // through the skip link.
        reach(otp, R.id.btn_send);
        touch(otp, R.id.tv_skip);

        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class, shadowOf(otp).getNextStartedActivity()).setup().get();
        for (int id : new int[] {R.id.ib_back, R.id.rb_male, R.id.rb_female, R.id.rb_non_binary, R.id.rb_prefer_not, R.id.btn_set_gender}) {
            reach(gender, id);
        }

        // Only onCreate runs, as the Live tab stops on networking/ApiClient when it is shown.
        HomeJobsTest.asAnEarlierLaunchLeftIt(app);
        Intent home = shadowOf(gender).getNextStartedActivity();
        // This fails if the gender screen leads anywhere other than MainActivity.
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).create().get();
        // Tabs and fragments are parallel arrays: tab i must show fragment i, so both arrays must
        // keep the same length and order.
        int[] tabs = {R.id.action_ev, R.id.action_tickets, R.id.action_directions, R.id.action_support, R.id.action_live};
        Class<?>[] fragments = {EvMapFragment.class, TicketHomeFragment.class, DirectionsFragment.class,
                FaqSupportFragment.class, LiveMapFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            touch(main, tabs[i]);
            assertEquals(fragments[i], main.currentFragment.getClass());
        }
    }

    /** Opened as the Support tab's "Create ticket" opens it (that tab stops with the Live tab). */
    @Test
    public void feedbackFormIsReachedByTouch() {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        reach(form, R.id.rb_senior_official);
        // A GONE section is skipped in layout, so the fields inside it would fail reach as 0 px
        // until this click expands the section.
        touch(form, R.id.img_collapse_personal_details);
        for (int id : new int[] {R.id.et_name, R.id.et_mobile_num, R.id.img_collapse_description, R.id.rb_fare,
                R.id.rv_red_bus, R.id.et_desc, R.id.image_file, R.id.btn_submit}) {
            reach(form, id);
        }
    }

    private static void touch(Activity activity, int id) {
        reach(activity, id).performClick();
    }

    /** Lays the screen out and scrolls to the control, then checks that a touch at its centre lands on it. */
    private static View reach(Activity activity, int id) {
        // The window is measured and laid out again on every call, because an earlier click may
        // have changed which views are shown.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        View control = root.findViewById(id);
        // With immediate set to true, scrolling ancestors jump to show the control without
        // animating, so the offsets read below are final.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        String name = activity.getResources().getResourceEntryName(id);
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        // The loop adds each view's left and top to the running total and subtracts its parent's
        // scroll. For example, a 100 px wide control at left 20 in an unscrolled parent gives x =
        // 50 + 20 = 70. A control at top 500 inside a parent scrolled by 300 contributes 200 to y.
        int x = control.getWidth() / 2, y = control.getHeight() / 2;
        for (View v = control; v != root; v = (View) v.getParent()) {
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        assertTrue(name + " is off the screen at " + x + "," + y, x >= 0 && x < WIDTH && y >= 0 && y < HEIGHT);
        // Identity is required: a clickable overlay or sibling that covers the centre makes this
        // fail, even if the control itself is on screen.
        assertSame(name + " is not reached by a touch", control, hit(root, x, y));
        return control;
    }

    /** The clickable view that a touch at (x, y), in the parent's coordinates, is given to. */
    private static View hit(View view, int x, int y) {
        // Right and bottom are exclusive, so a point on a view's right edge belongs to its
        // neighbour. An invisible or GONE view and its whole subtree are never hit.
        if (view.getVisibility() != View.VISIBLE || x < view.getLeft() || x >= view.getRight()
                || y < view.getTop() || y >= view.getBottom()) {
            return null;
        }
        // The point is moved into this view's own content coordinates, adding its scroll, because
        // children's left and top are measured in those coordinates.
        int localX = x - view.getLeft() + view.getScrollX(), localY = y - view.getTop() + view.getScrollY();
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            // Children are sorted by Z ascending and then tried from the end, so the highest one
            // is tried first. List.sort is stable, so among equal Z the later child is tried
            // first.
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                View target = hit(children.get(i), localX, localY);
                if (target != null) {
                    return target;
                }
            }
        }
        // A view that is not clickable and has no clickable child under the point returns null, so
        // the caller goes on to the next sibling or to the parent.
        return view.isClickable() ? view : null;
    }
}
