package com.prileria.secure;

import java.io.IOException;

public class ScaledFloatReader implements ValueReader<Float> {

    /**
     * Shared instance. The class has no fields, so one instance serves all callers.
     */
    public static final ScaledFloatReader INSTANCE = new ScaledFloatReader();

    /**
     * Reads a float value and multiplies it by the provided {@code factor}.
     *
     * @param reader the reader to read the value from
     * @param factor the factor to scale the value by
     * @return the scaled value
     * @throws IOException if reading fails
     */
    @Override
    public Float readScaled(JsonStreamReader reader, float factor) throws IOException {
        // For example, a read value of 2.0 with factor 0.5 returns 1.0.
        return JsonValues.readFloat(reader) * factor;
    }
}
