package com.prileria.secure;

/**
 * getResult takes a non-null key and may return null.
 */
@SinceKotlinVersion(version = "1.1")
public interface ResultProvider extends KeyedLookup {
    @NullableType
    LookupResult getResult(@NonNullType String str);
}
