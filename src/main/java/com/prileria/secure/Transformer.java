package com.prileria.secure;

public interface Transformer<Z, R> {
    @Nullable2
    Result2<R> transform(@NonNull Result2<Z> result2, @NonNull RequestOptions RequestOptions);
}
