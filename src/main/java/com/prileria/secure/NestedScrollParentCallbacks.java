/*
 * Declares the callbacks a nested-scrolling parent receives from a scrolling descendant: a start
 * request and its acceptance, distance reports before and after each scroll step, events before
 * and after a fling, and a final stop. It also exposes the axes currently being scrolled.
 */
package com.prileria.secure;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Callbacks of a parent view that takes part in nested scrolling.
 */
public abstract interface NestedScrollParentCallbacks {
    int getNestedScrollAxes();

    void onNestedPreScroll(@NonNull View view, int dx, int dy, @NonNull int[] consumed);

    void onNestedScroll(@NonNull View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

    boolean onStartNestedScroll(@NonNull View view, @NonNull View child, int nestedScrollAxes);

    void onNestedScrollAccepted(@NonNull View child, @NonNull View view, int direction);

    boolean onNestedFling(@NonNull View view, float velocityX, float velocityY, boolean consumed);

    boolean onNestedPreFling(@NonNull View view, float velocityX, float velocityY);

    void onStopNestedScroll(@NonNull View view);
}
