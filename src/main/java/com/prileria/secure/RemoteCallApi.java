package com.prileria.secure;

/**
 * Both methods return yp5 of Void, so completion carries no value.
 */
public interface RemoteCallApi {

    @kq3
    yp5<Void> resetSession();

    @kq3
    yp5<Void> revokeToken(@zv3 String token);
}
