/*
 * Repacks an incoming event into a Bundle under the keys name, timestampInMillis and params, and
 * passes it with code 3 to the object EventService.a(service) returns. It silently drops the event
 * if packageName is null or NameValidator.c rejects the name.
 */
package com.prileria.secure;

import android.os.Bundle;

public final class EventForwarder implements qe.c {

	public final EventService service;

	public EventForwarder(EventService service) {
		this.service = service;
	}

	@Override
	public final void a(String packageName, String name, Bundle params, long timestamp) {
		if (packageName != null && NameValidator.c(name)) {
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putLong("timestampInMillis", timestamp);
			bundle.putBundle("params", params);
			EventService.a(service).a(3, bundle);
		}
	}

}
