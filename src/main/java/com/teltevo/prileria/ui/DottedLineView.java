/*
 * Draws a vertical line through the horizontal centre of the view, either as a column of filled
 * circles or as one solid stroke, using a single Paint built once in init. Both constructors go
 * through init, which reads the dotted flag and colour from XML attributes when present and
 * otherwise keeps the defaults. onDraw chooses the style from dotted on every frame, and the two
 * setters call invalidate so the next frame shows the change.
 */
package com.teltevo.prileria.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.teltevo.prileria.R;
import com.prileria.secure.AppResources;

public class DottedLineView extends View {

    public Paint paint;
    /**
     * Also sets the solid line's stroke width, which is twice this value. Writing to these public
     * fields directly shows only after the next redraw.
     */
    public float dotRadius = 10f; // Radius of each dot
    public float dotSpacing = 20f; // Spacing between dots
    public boolean dotted = true; // Default is dotted
    public int lineColor; // Line color

    public DottedLineView(Context context) {
        super(context);
        init(null);
    }

    public DottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.StyleableResources.DottedLineView);
            // Indices 0 and 1 must follow the attribute order in
            // AppResources.StyleableResources.DottedLineView, or the flag and colour get swapped.
            dotted = typedArray.getBoolean(0, true);
            // When the attribute is absent, this uses the same grey as the branch with no
            // attributes.
            lineColor = typedArray.getColor(1, getResources().getColor(R.color.grey_737373));
            typedArray.recycle();
        } else {
            lineColor = getResources().getColor(R.color.grey_737373); // Default line color
        }
        paint.setColor(lineColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getWidth() / 2f; // Center the line in the view

        if (dotted) {
            drawDots(canvas, centerX);
        } else {
            drawSolidLine(canvas, centerX);
        }
    }

    public final void drawDots(Canvas canvas, float centerX) {
        paint.setStrokeWidth(dotRadius * 2);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // With the defaults each step is 10*2+20 = 40, so a view 100 pixels tall gets dots centred
        // at y = 0, 40 and 80.
        float y = 0f;
        while (y < getHeight()) {
            canvas.drawCircle(centerX, y, dotRadius, paint);
            y += dotRadius * 2 + dotSpacing; // Dot diameter + spacing
        }
    }

    public final void drawSolidLine(Canvas canvas, float centerX) {
        paint.setStrokeWidth(dotRadius * 2);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(centerX, 0, centerX, getHeight(), paint);
    }

    public void setDotted(boolean dotted) {
        this.dotted = dotted;
        invalidate(); // Redraw the view
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        // onDraw uses the paint, not the field, so both are updated here.
        paint.setColor(color);
        invalidate(); // Redraw the view
    }
}
