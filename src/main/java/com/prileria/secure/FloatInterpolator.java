/*
 * Maps an input float to an output float; getValue returns a single float.
 */
package com.prileria.secure;

public interface FloatInterpolator {
    float getInterpolation(float input);

    float getValue();
}
