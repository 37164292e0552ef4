/*
 * Lets callers register callbacks that receive a Glide Resource as a result.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.Resource;

public interface Observable<T> {
	void addCallback(@NonNull Callback<T> callback);

	interface Callback<T> {

		@MethodAnnotation
		void onResult(Resource<T> result);
	}
}
