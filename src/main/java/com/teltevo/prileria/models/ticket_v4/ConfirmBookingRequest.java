/*
 * Carries one private untyped field with no accessors and no serialized name.
 */
package com.teltevo.prileria.models.ticket_v4;

import java.io.Serializable;

public class ConfirmBookingRequest implements Serializable {
    private Object object;
}
