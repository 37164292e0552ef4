package com.prileria.secure;

public class ConfigurableLayer extends StyleBase {

    /**
     * marker is ignored. Only the descriptor reaches the base class.
     */
    public ConfigurableLayer(StampDescriptor descriptor, StyleMarker marker) {
        super(descriptor);

    }

    /**
     * Builder for creating a new {@linkplain ConfigurableLayer}
     */
    public static final class Builder extends StyleBase.Builder {

        public Builder() {
        }

        /**
         * marker is ignored. This constructor behaves like the no-argument one.
         */
        public Builder(BuilderMarker marker) {
        }

        /**
         * Returns the same Builder instance
         */
        @Override
        @NonNull
        public final StyleBase.Builder self() {
            return this;
        }

        /**
         * Builds the {@linkplain ConfigurableLayer} from the parameters
         * provided to the builder
         *
         * @return {@linkplain ConfigurableLayer}
         */
        @NonNull
        public ConfigurableLayer build() {
            // The builder's image goes in as the descriptor. The marker argument is always null.
            return new ConfigurableLayer(this.image, null);
        }

        /**
         * Returns this Builder instance
         *
         * @return {@linkplain ConfigurableLayer.Builder}
         */
        @NonNull
        public ConfigurableLayer.Builder withDefaults() {
            return this;
        }

    }


    @NonNull
    public static ConfigurableLayer.Builder builderFor(@NonNull final StampDescriptor descriptor) {
        // The cast relies on setImage returning this same builder.
        return (ConfigurableLayer.Builder) new ConfigurableLayer.Builder(null).setImage(descriptor);
    }

}
