package com.prileria.secure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

/**
 * Animator for the linear indeterminate progress indicator.
 */
public final class LinearIndeterminateAnimator extends IndeterminateAnimator<ObjectAnimator> {
    /**
     * Duration of one animation cycle in milliseconds.
     */
    public static final int SEGMENT_DURATION = 333;
    /**
     * Range over which the segment positions are interpolated.
     */
    public static final int FULL_CYCLE_DURATION = 667;

    public ObjectAnimator animator;

    /**
     * Whether the colors should be shifted; set each time the animation repeats.
     */
    public boolean restarting;
    public float fraction;
    /**
     * Interpolator for the segment positions
     */
    public EaseInterpolator interpolator;
    /**
     * Index of current color within spec.indicatorColors
     */
    public int colorIndex = 1;
    public final ProgressSpec spec;

    /**
     * Lets ObjectAnimator drive setAnimationFraction directly through this getter and setter.
     */
    public static final Property<LinearIndeterminateAnimator, Float> ANIMATION_FRACTION = new Property<LinearIndeterminateAnimator, Float>(
            Float.class, "animationFraction") {
        @Override
        public Float get(LinearIndeterminateAnimator object) {
            return object.getFraction();
        }

        @Override
        public void set(LinearIndeterminateAnimator animator, Float value) {
            animator.setAnimationFraction(value.floatValue());
        }
    };

    public LinearIndeterminateAnimator(@NonNull LinearProgressIndicatorSpec spec) {
        super(3);
        this.spec = spec;
        interpolator = new EaseInterpolator();
    }

    public final float getFraction() {
        return fraction;
    }

    public final void ensureAnimator() {
        if (animator == null) {
            // Animates the fraction from 0 to 1 once per cycle.
            animator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0, 1);
            animator.setDuration(SEGMENT_DURATION);
            // A null interpolator makes the fraction linear. Easing is applied later in
            // updateSegmentBounds.
            animator.setInterpolator(null);
            // Repeats until cancel is called. Each repeat moves on to the next color.
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            super.onAnimationRepeat(animation);
                            // Refresh the colorIndex when the animation repeats, so the next repeat
                            // cycle will re-draw with new color index.
                            colorIndex = (colorIndex + 1) % spec.indicatorColors.length;
                            restarting = true;
                        }
                    });
        }
    }

    /**
     * The indicator color is changed before starting a new cycle.
     */
    public final void refreshColor() {
        // Shifts only once per repeat, and only while segment position 3 is below 1. The oldest
        // color in slot 2 is dropped.
        if (restarting && segmentPositions[3] < 1f) {
            segmentColors[2] = segmentColors[1];
            segmentColors[1] = segmentColors[0];
            segmentColors[0] = ColorAlpha.withAlpha(spec.indicatorColors[colorIndex], drawable.getAlpha());
            restarting = false;
        }
    }

    @VisibleMethod
    public void setAnimationFraction(float animationFraction) {
        fraction = animationFraction;
        // The fraction becomes milliseconds. For example, 0.5 gives 166.
        updateSegmentBounds((int) (animationFraction * SEGMENT_DURATION));
        refreshColor();
        drawable.invalidateSelf();
    }

    public final void updateSegmentBounds(int animatedLocalFraction) {
        // The outer bounds stay fixed at 0 and 1. Only the inner positions move.
        segmentPositions[0] = 0;

        // The input never exceeds 333, less than half of the 667 range.
        float firstSegmentFraction = getFractionInRange(
                animatedLocalFraction, 0, FULL_CYCLE_DURATION);

        // Both edges of each gap share one position.
        segmentPositions[1] = segmentPositions[2] = interpolator.getInterpolation(firstSegmentFraction);
        // The second segment is offset by 333/667 of the range.
        segmentPositions[3] = segmentPositions[4] = interpolator.getInterpolation(firstSegmentFraction + 0.49925038f);
        segmentPositions[5] = 1;
    }

    @VisibleMethod
    public void resetState() {
        // Setting restarting lets the first frame shift in the color at colorIndex. Every slot
        // starts with the first color at the drawable's alpha.
        restarting = true;
        colorIndex = 1;
        Arrays.fill(segmentColors, ColorAlpha.withAlpha(spec.indicatorColors[0], drawable.getAlpha()));
    }

    @Override
    public void registerCallback(@Nullable2 AnimatableCompat.Callback animationCallback) {
        // Linear indeterminate drawable has no need to implement this
    }

    @Override
    public void unregisterCallbacks() {
        // Linear indeterminate drawable has no need to implement this
    }

    @Override
    public void cancel() {
        // Does nothing before the first start, because the animator is created lazily.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void startAnimation() {
        ensureAnimator();
        // Reset the state of animator and color.
        resetState();
        // Starts only after the reset, so the first frame sees fresh colors.
        animator.start();
    }

    @Override
    public void resetAnimation() {
        resetState();
    }

    @Override
    public void hideIndicator() {
    }
}
