/*
 * Creates tile overlays by passing the id, tile provider, fade-in and visibility from the argument
 * object to TileOverlayImpl.
 */
package com.prileria.secure;

public final class TileOverlayFactoryImpl implements TileOverlay.TileOverlayFactory {
    @Override
    @NonNull
    public TileOverlay create(@NonNull TileOverlay.TileOverlayArgs tileOverlayArgs) {
        return new TileOverlayImpl(tileOverlayArgs.id, tileOverlayArgs.tileProvider, tileOverlayArgs.fadeIn,
                tileOverlayArgs.visible);
    }
}
