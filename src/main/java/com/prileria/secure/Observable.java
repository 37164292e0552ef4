package com.prileria.secure;

public interface Observable<T> {
	/**
	 * Each registered callback receives its outcome wrapped in Result2 through onResult.
	 */
	void addCallback(@NotNullable Callback<T> callback);

	interface Callback<T> {

		@MethodAnnotation
		void onResult(Result2<T> result);
	}
}
