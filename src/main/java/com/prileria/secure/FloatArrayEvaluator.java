/*
 * Interpolates float arrays element by element, reusing the supplied array when present.
 */
package com.prileria.secure;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    public float[] values;

    public FloatArrayEvaluator(float[] values) {
        this.values = values;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        float[] eval = values;
        if (eval == null)
            eval = new float[startValue.length];
        for (int i = 0; i < eval.length; i++) {
            // With start 2, end 10 and fraction 0.25, the slot gets 2 + 0.25 × 8 = 4.
            eval[i] = startValue[i] + (fraction * (endValue[i] - startValue[i]));
        }
        return eval;
    }
}
