/*
 * Animation value callback for points. It interpolates linearly between a keyframe's start and end
 * points, then shifts the result by a fixed offset. The offset is the static value given to the
 * constructor or set later. The same PointF is filled and returned on every frame.
 */
package com.prileria.secure;

import android.graphics.PointF;

public class PointFEvaluator extends ValueCallback<PointF> {
    /**
     * Reused on every call, so a caller that keeps the point beyond the next getValue must copy
     * it.
     */
    public final PointF result = new PointF();

    public PointFEvaluator() {
    }

    public PointFEvaluator(@NonNull PointF staticValue) {
        super(staticValue);
    }

    public PointF getStaticValue(FrameInfo<PointF> frameInfo) {
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor " +
                    ", call setValue, or override getValue.");
        }
        return (PointF) value;
    }

    @Override
    public final PointF getValue(FrameInfo<PointF> frameInfo) {
        float startX = frameInfo.getStartValue().x;
        float endX = frameInfo.getEndValue().x;
        float startY = frameInfo.getStartValue().y;
        float endY = frameInfo.getEndValue().y;
        // At progress 0.25 from x = 0 to x = 100 this gives 25; with an offset of 10, the returned
        // x is 35.
        float x = InterpolationUtils.lerp(startX, endX, frameInfo.getInterpolatedKeyframeProgress());
        float y = InterpolationUtils.lerp(startY, endY, frameInfo.getInterpolatedKeyframeProgress());
        result.set(x, y);
        PointF offset = getStaticValue(frameInfo);
        result.offset(offset.x, offset.y);
        return result;
    }
}
