package com.prileria.secure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;

/**
 * Both methods return a Task of Void, so completion carries no value.
 */
public interface RemoteCallApi {

    @NonNull
    Task<Void> resetSession();

    @NonNull
    Task<Void> revokeToken(@Nullable String token);
}
