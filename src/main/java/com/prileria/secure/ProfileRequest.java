/*
 * Builder for a generated message; both constructors start it from DefaultInstanceHolder's default
 * instance.
 */
package com.prileria.secure;

public final class ProfileRequest extends GeneratedBuilder implements RequestBuilder {

    public ProfileRequest() {
        super(DefaultInstanceHolder.getDefaultInstance());
    }

    public ProfileRequest(RequestParams params) {
        super(DefaultInstanceHolder.getDefaultInstance());
    }

}
