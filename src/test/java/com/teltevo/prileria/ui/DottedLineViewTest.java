/*
 * Checks how DottedLineView picks its style. With an attribute set, it reads isDotted and
 * lineColor by resource id and applies the colour to its paint. Without attributes, it falls back
 * to dotted grey.
 */
package com.teltevo.prileria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.util.AttributeSet;

import com.teltevo.prileria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DottedLineViewTest {

    @Test
    public void readsBothAttributesThroughTheirResourceIds() {
        // Attributes are added by their R.attr ids, so the view must read them through the same
        // ids for the values to reach it.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isDotted, "false")
                .addAttribute(R.attr.lineColor, "#FF0000")
                .build();
        DottedLineView view = new DottedLineView(RuntimeEnvironment.getApplication(), attrs);
        assertFalse(view.dotted);
        assertEquals(Color.RED, view.lineColor);
        // The paint's colour must follow lineColor, not only the field.
        assertEquals(Color.RED, view.paint.getColor());
    }

    @Test
    public void withoutAttributesDrawsGreyDots() {
        // The one-argument constructor passes no attributes, so the defaults apply: dotted, with
        // an opaque grey of 0xFF737373.
        DottedLineView view = new DottedLineView(RuntimeEnvironment.getApplication());
        assertTrue(view.dotted);
        assertEquals(0xFF737373, view.lineColor);
    }
}
