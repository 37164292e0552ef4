/*
 * Describes one axis of a constraint-layout widget and copies it onto a ConstraintWidget in apply,
 * where orientation 0 means horizontal and any other value vertical. The marker field, compared by
 * identity, and the usesConstraint flag together choose the behaviour: a null marker means a fixed
 * size taken from value, WRAP_MARKER wraps content, MATCH_PARENT_MARKER matches the parent, and
 * usesConstraint switches to match-constraint with a match style. Static factories and chainable
 * setters only change these fields, and nothing reaches a widget until apply is called.
 */
package com.prileria.secure;

import androidx.constraintlayout.solver.state.State;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public class Dimension {
    /**
     * Shared identity tokens; outside match-constraint mode apply assigns no behaviour for the
     * INT, FIXED or STRING markers.
     */
    public static final Object INT_MARKER = new Object();
    public static final Object WRAP_MARKER = new Object();
    public static final Object FIXED_MARKER = new Object();
    public static final Object MATCH_PARENT_MARKER = new Object();
    public static final Object MATCH_CONSTRAINT_MARKER = new Object();
    public static final Object STRING_MARKER = new Object();
    /**
     * Stored into minValue by setMinWrapContent; because it is negative it fails apply's minValue
     * > 0 test, so no minimum is set.
     */
    public final int notSet = -2;
    public int minValue = 0;
    /**
     * Integer.MAX_VALUE means unbounded: apply only sets a maximum below it.
     */
    public int maxValue = Integer.MAX_VALUE;
    public float weight = 1;
    public int value = 0;
    public String label = null;
    /**
     * Defaults to wrap content; setValue and setFixedValue clear it to null to mean a fixed size.
     */
    public Object marker = WRAP_MARKER;
    public boolean usesConstraint = false;

    public Dimension() {

    }

    public Dimension(Object marker) {
        this.marker = marker;
    }

    public static Dimension Fixed(int value) {
        Dimension d = new Dimension(INT_MARKER);
        // setValue nulls the marker, so the INT_MARKER passed to the constructor does not survive.
        d.setValue(value);
        return d;
    }

    /**
     * An Integer argument becomes a fixed size, so ofObject(48) ends with marker null and value
     * 48; any other object is kept as the marker.
     */
    public static Dimension ofObject(Object marker) {
        Dimension dimension = new Dimension(INT_MARKER);
        dimension.setMarker(marker);
        return dimension;
    }

    public static Dimension Wrap() {
        return new Dimension(WRAP_MARKER);
    }

    public static Dimension ofWeight(Object marker, float weight) {
        Dimension d = new Dimension(MATCH_CONSTRAINT_MARKER);
        // Only the weight is stored; setWeight does not read its marker argument.
        d.setWeight(marker, weight);
        return d;
    }

    public static Dimension ofLabel(String label) {
        Dimension d = new Dimension(STRING_MARKER);
        d.setLabel(label);
        return d;
    }

    public static Dimension Parent() {
        return new Dimension(MATCH_PARENT_MARKER);
    }

    /**
     * Turns on match-constraint mode even for a negative maxValue, which keeps the unbounded
     * default; the marker stays WRAP_MARKER, so apply uses match style 1.
     */
    public static Dimension ofMatchConstraint(int maxValue) {
        Dimension dimension = new Dimension();
        dimension.setMatchConstraintMax(maxValue);
        return dimension;
    }

    public static Dimension ofMatchConstraintMarker(Object marker) {
        Dimension dimension = new Dimension();
        dimension.setMatchConstraint(marker);
        return dimension;
    }

    public static Dimension ofWrapContent() {
        return new Dimension(WRAP_MARKER);
    }

    public void apply(State system, ConstraintWidget widget, int orientation) {
        if (label != null) {
            widget.setDebugName(label);
        }
        ConstraintWidget.DimensionBehaviour type;
        if (orientation == 0) {
            // Match-constraint mode ignores value and passes the minimum, maximum and weight to
            // the widget in one call, together with the match style.
            if (usesConstraint) {
                ConstraintWidget.DimensionBehaviour w = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
                widget.setHorizontalDimensionBehaviour(w);
                // match style: 1 for the wrap marker, 2 for the weight marker, otherwise 0
                int horizontalBehavior = 0;
                if (marker == WRAP_MARKER) {
                    horizontalBehavior = 1;
                } else if (marker == MATCH_CONSTRAINT_MARKER) {
                    horizontalBehavior = 2;
                }
                widget.setHorizontalMatchStyle(horizontalBehavior, minValue, maxValue, weight);
            } else {
                // Bounds are applied only when they differ from the defaults; a minValue of 0 or
                // notSet (-2) sets no minimum.
                if (minValue > 0) {
                    widget.setMinWidth(minValue);
                }
                if (maxValue < Integer.MAX_VALUE) {
                    widget.setMaxWidth(maxValue);
                }
                // Any marker other than these three leaves the widget's existing horizontal
                // behaviour as it was.
                if (marker == WRAP_MARKER) {
                    type = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    widget.setHorizontalDimensionBehaviour(type);
                } else if (marker == MATCH_PARENT_MARKER) {
                    type = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
                    widget.setHorizontalDimensionBehaviour(type);
                } else if (marker == null) {
                    type = ConstraintWidget.DimensionBehaviour.FIXED;
                    widget.setHorizontalDimensionBehaviour(type);
                    // Only the fixed case writes value to the widget.
                    widget.setWidth(value);
                }
            }
        } else if (usesConstraint) {
            widget.setVerticalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT);
            int verticalBehavior = 0;
            if (marker == WRAP_MARKER) {
                verticalBehavior = 1;
            } else if (marker == MATCH_CONSTRAINT_MARKER) {
                verticalBehavior = 2;
            }
            widget.setVerticalMatchStyle(verticalBehavior, minValue, maxValue, weight);
        } else {
            if (minValue > 0) {
                widget.setMinHeight(minValue);
            }
            if (maxValue < Integer.MAX_VALUE) {
                widget.setMaxHeight(maxValue);
            }
            if (marker == WRAP_MARKER) {
                type = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                widget.setVerticalDimensionBehaviour(type);
            } else if (marker == MATCH_PARENT_MARKER) {
                type = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
                widget.setVerticalDimensionBehaviour(type);
            } else if (marker == null) {
                type = ConstraintWidget.DimensionBehaviour.FIXED;
                widget.setVerticalDimensionBehaviour(type);
                widget.setHeight(value);
            }
        }
    }


    /**
     * True only for a fixed dimension: a wrap dimension still holding value 0 returns false for
     * isIntValue(0) because its marker is not null.
     */
    public boolean isIntValue(int value) {
        return (marker == null && this.value == value);
    }

    public Dimension setValue(int value) {
        this.marker = null;
        this.value = value;
        return this;
    }

    public Dimension setMarker(Object marker) {
        this.marker = marker;
        // Integers are unpacked into value and the marker is cleared, producing the null-marker
        // fixed case that apply checks for.
        if (marker instanceof Integer) {
            value = (Integer) marker;
            this.marker = null;
        }
        return this;
    }

    public int getValue() {
        return value;
    }

    public Dimension setMaxValue(int value) {
        if (maxValue >= 0) {
            maxValue = value;
        }
        return this;
    }

    public Dimension setWrapContent(Object wrapMarker) {
        // Has an effect only in match-constraint mode; it also removes any maximum, so apply then
        // passes an unbounded max with style 1.
        if ((wrapMarker == WRAP_MARKER) && usesConstraint) {
            marker = WRAP_MARKER;
            maxValue = Integer.MAX_VALUE;
        }
        return this;
    }

    public Dimension setMinValue(int value) {
        // Negative minimums are ignored; setMinWrapContent is the way to store notSet.
        if (value >= 0) {
            minValue = value;
        }
        return this;
    }

    public Dimension setMinWrapContent(Object wrapMarker) {
        if (wrapMarker == WRAP_MARKER) {
            minValue = notSet;
        }
        return this;
    }

    public Dimension setWeight(Object spreadMarker, float weight) {
        this.weight = weight;
        return this;
    }

    public Dimension setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Unlike setValue, this also leaves match-constraint mode: after setMatchConstraint(x),
     * setValue(10) still applies as match-constraint with style 0, whereas setFixedValue(10)
     * applies a fixed size of 10.
     */
    public void setFixedValue(int value) {
        usesConstraint = false;
        marker = null;
        this.value = value;
    }

    public Dimension setMatchConstraintMax(int value) {
        usesConstraint = true;
        // A negative max keeps the previous bound, but the mode still switches on.
        if (value >= 0) {
            maxValue = value;
        }
        return this;
    }

    public Dimension setMatchConstraint(Object s) {
        // Any object is accepted; apply maps only WRAP_MARKER to style 1 and
        // MATCH_CONSTRAINT_MARKER to style 2, and every other marker to 0.
        marker = s;
        usesConstraint = true;
        return this;
    }

    public enum Behaviour{
        FIXED,
        WRAP,
        MATCH_PARENT,
        MATCH_CONSTRAINT
    }

}
