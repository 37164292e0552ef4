/*
 * Implements cf.a by calling xo1.c() each time a() runs.
 */
package com.prileria.secure;

public final class StartupCallback implements cf.a {
    @Override // com.prileria.secure.cf.a
    public void a() {
        xo1.c();
    }
}
