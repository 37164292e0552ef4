/*
 * Extends Kotlin's MatchGroupCollection with a lookup of a match group by a string key, which may
 * return null. It is declared for Kotlin 1.1 onward.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.SinceKotlin;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;

@SinceKotlin(version = "1.1")
public interface ResultProvider extends MatchGroupCollection {
    @Nullable
    MatchGroup getResult(@NonNull String str);
}
