// Stand-in for the PhonePe intent SDK's init exception, which no registry serves.
package com.phonepe.intent.sdk.api;

public class PhonePeInitException extends Exception {
    public PhonePeInitException(String message) {
        super(message);
    }
}
