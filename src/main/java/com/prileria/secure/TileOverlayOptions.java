/*
 * Holds the settings for a map tile overlay and carries them across a Parcel in the safe-parcel
 * format. Callers chain the setters, each of which returns this. setTileProvider keeps the
 * provider and a delegate that wraps it side by side. writeToParcel emits fields 2 to 6 under one
 * object header. The annotated constructor, reached through CREATOR, rebuilds an instance from
 * those fields, turning the parceled binder back into a delegate plus a provider wrapper. Id 1 is
 * reserved and never written.
 */
package com.prileria.secure;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "TileOverlayOptionsCreator")
@SafeParcelable.Reserved({1})
public final class TileOverlayOptions extends AbstractSafeParcelable {
    // Parcelable entry point; the creator decodes fields 2 to 6 and passes them to the annotated
    // constructor.
    @NonNull
    public static final Parcelable.Creator<TileOverlayOptions> CREATOR = new TileOverlayOptionsCreator();

    // Defaults: overlays start visible, with fade-in on and transparency 0, meaning fully opaque.
    @SafeParcelable.Field(id = 3,
            getter = "isVisible")
    public boolean visible = true;
    @SafeParcelable.Field(id = 5,
            getter = "getFadeIn",
            defaultValue = "true")
    public boolean fadeIn = true;
    @SafeParcelable.Field(id = 6,
            getter = "getTransparency")
    public float transparency = 0.0f;
    // Cross-process form of the provider and the only provider state that writeToParcel writes, as
    // a binder under id 2.
    @Nullable2 @SafeParcelable.Field(id = 2,
            getter = "getTileProviderDelegate",
            type = "android.os.IBinder")
    public ITileProviderDelegate tileProviderDelegate;
    // Local provider object, not parceled; after unparceling it is a wrapper around the delegate,
    // or null if no binder was sent.
    @Nullable2
    public TileProvider tileProvider;
    @SafeParcelable.Field(id = 4,
            getter = "getZIndex")
    public float zIndex;

    public TileOverlayOptions() {
    }

    @SafeParcelable.Constructor
    public TileOverlayOptions(@SafeParcelable.Param(id = 2) IBinder iBinder, @SafeParcelable.Param(id = 3) boolean visible,
                              @SafeParcelable.Param(id = 4) float zIndex, @SafeParcelable.Param(id = 5) boolean fadeIn,
                              @SafeParcelable.Param(id = 6) float transparency) {
        // Converts the received binder into a delegate interface; a null binder gives a null
        // delegate.
        ITileProviderDelegate iTileProviderDelegate = TileProviderDelegateStub.asInterface(iBinder);
        this.tileProviderDelegate = iTileProviderDelegate;
        // The wrapper is created only when a delegate exists, so getTileProvider returns null for
        // options sent without a provider.
        this.tileProvider = iTileProviderDelegate == null ? null : new TileProviderDelegateWrapper(this);
        this.visible = visible;
        this.zIndex = zIndex;
        this.fadeIn = fadeIn;
        this.transparency = transparency;
    }

    // Static accessor for the delegate field, named as the getter of parcel field 2.
    public static ITileProviderDelegate getTileProviderDelegate(TileOverlayOptions tileoverlayoptions){
        return tileoverlayoptions.tileProviderDelegate;
    }
    @NonNull
    public TileOverlayOptions setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    public boolean isFadeIn() {
        return this.fadeIn;
    }

    @Nullable2
    public TileProvider getTileProvider() {
        return this.tileProvider;
    }

    public float getTransparency() {
        return this.transparency;
    }

    public float getZIndex() {
        return this.zIndex;
    }

    public boolean isVisible() {
        return this.visible;
    }

    @NonNull
    public TileOverlayOptions setTileProvider(@NonNull TileProvider tileProvider) {
        // A null provider throws here, before either field is changed.
        this.tileProvider = Preconditions.checkNotNull(tileProvider, "tileProvider must not be null.");
        // Builds a fresh delegate around the new provider so the parceled binder always matches
        // the provider just set.
        this.tileProviderDelegate = new TileProviderDelegateImpl(this, tileProvider);
        return this;
    }

    @NonNull
    public TileOverlayOptions setTransparency(float transparency) {
        // Accepts only 0 to 1 inclusive; for example, 0.5 is stored, while 1.5 or -0.1 throws an
        // IllegalArgumentException and leaves the old value.
        Preconditions.checkArgument(transparency >= 0.0f && transparency <= 1.0f, "Transparency must be in the range [0..1]");
        this.transparency = transparency;
        return this;
    }

    @NonNull
    public TileOverlayOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @NonNull
    public TileOverlayOptions setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Opens the object header; its size is filled in by finishObjectHeader at the end, and
        // readers use it as the end offset.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        IInterface delegate = this.tileProviderDelegate;
        // A null delegate sends a null binder, and the false flag means that field is left out
        // rather than written as null.
        SafeParcelWriter.writeIBinder(parcel, 2, delegate == null ? null : delegate.asBinder(),
                false);
        SafeParcelWriter.writeBoolean(parcel, 3, isVisible());
        SafeParcelWriter.writeFloat(parcel, 4, getZIndex());
        SafeParcelWriter.writeBoolean(parcel, 5, isFadeIn());
        SafeParcelWriter.writeFloat(parcel, 6, getTransparency());
        // Must come after every field write so the recorded length covers all of them.
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
