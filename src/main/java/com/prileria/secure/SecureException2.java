/*
 * Exception type that passes its message to the ln1 constructor and adds nothing else.
 */
package com.prileria.secure;

public class SecureException2 extends ln1 {
    public SecureException2(@NonNull String message) {
        super(message);
    }
}
