/*
 * Adapts a drawable transition provider to another resource type. decodeResource wraps the
 * delegate's transition in a DrawableEncoder. On encode, the subclass's toBitmap result is wrapped
 * in a BitmapDrawable and handed to the delegate transition.
 */
package com.prileria.secure;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class BitmapResourceAdapter<R> implements TransitionProvider<R> {
    public final TransitionProvider<Drawable> delegate;

    public BitmapResourceAdapter(final TransitionProvider<Drawable> delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public DisplayTransition<R> decodeResource(final DataSource dataSource, final boolean first) {
        DisplayTransition<Drawable> transition = this.delegate.decodeResource(dataSource, first);
        return new DrawableEncoder(transition);
    }

    /**
     * Subclasses supply the conversion from their resource to a Bitmap; it is called once per
     * encode.
     */
    public abstract Bitmap toBitmap(final R resource);

    public final class DrawableEncoder implements DisplayTransition<R> {
        public final DisplayTransition<Drawable> delegate;

        public DrawableEncoder(final DisplayTransition<Drawable> delegate) {
            super();
            this.delegate = delegate;
        }

        @Override
        public boolean encode(final R resource, final DisplayTransition.ViewTarget target) {
            Resources resources = target.getView().getResources();
            // Building the drawable with the target view's resources gives it that view's display
            // density.
            BitmapDrawable drawable = new BitmapDrawable(resources, BitmapResourceAdapter.this.toBitmap(resource));
            return this.delegate.encode(drawable, target);
        }
    }
}
