/*
 * Stores float arrays per object and name in a two-level hash map. putFloat creates or grows the
 * array so the index fits. getFloat returns NaN for a missing object, a missing name or an index
 * past the array's end.
 */
package com.prileria.secure;

import java.util.Arrays;
import java.util.HashMap;

public class ObjectFloatStore {

    public HashMap<Object, HashMap<String, float[]>> store = new HashMap<>();

    public float getFloat(Object object, String name, int index) {
        if (!store.containsKey(object)) {
            return Float.NaN;
        }

        HashMap<String, float[]> boxedFloatArrayHashMap = store.get(object);
        if (boxedFloatArrayHashMap == null) {
            return Float.NaN;
        }

        if (!boxedFloatArrayHashMap.containsKey(name)) {
            return Float.NaN;
        }

        float[] floats = boxedFloatArrayHashMap.get(name);
        if (floats == null) {
            return Float.NaN;
        }

        // A negative index passes this test and throws ArrayIndexOutOfBoundsException.
        if (floats.length > index) {
            return floats[index];
        }

        return Float.NaN;
    }


    public void putFloat(Object object, String name, int index, float value) {
        if (!store.containsKey(object)) {
            HashMap<String, float[]> boxedFloatArrayHashMap = new HashMap<>();
            // A new array is sized index + 1, so lower slots read back as 0, not NaN: putFloat(o,
            // "x", 2, 1f) leaves [0, 0, 1].
            float[] floats = new float[index + 1];
            floats[index] = value;
            boxedFloatArrayHashMap.put(name,floats);
            store.put(object, boxedFloatArrayHashMap);
        } else {
            HashMap<String, float[]> boxedFloatArrayHashMap = store.get(object);
            if (boxedFloatArrayHashMap == null) {
                boxedFloatArrayHashMap = new HashMap<>();
            }
            if (boxedFloatArrayHashMap.containsKey(name)) {
                float[] nfloats = boxedFloatArrayHashMap.get(name);

                if (nfloats == null) {
                    nfloats = new float[0];
                }

                if (nfloats.length <= index) {
                    // Arrays.copyOf keeps the existing values and zero-fills the added slots.
                    nfloats = Arrays.copyOf(nfloats, index + 1);
                }

                nfloats[index] = value;

                boxedFloatArrayHashMap.put(name, nfloats);
            } else {
                float[] floats = new float[index + 1];
                floats[index] = value;
                boxedFloatArrayHashMap.put(name,floats);
            }
            // Putting the inner map back also stores the freshly created map when the stored value
            // was null.
            store.put(object, boxedFloatArrayHashMap);
        }
    }

}
