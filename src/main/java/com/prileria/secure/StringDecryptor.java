package com.prileria.secure;

/**
 * Plain stand-in for the app's hidden-string decoder: it decodes nothing. Each call returns the
 * id's own decimal digits, so no two hidden strings are equal and no text is recovered.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(long id) {
        return String.valueOf(id);
    }

    public static String a(long id) {
        return String.valueOf(id);
    }
}
