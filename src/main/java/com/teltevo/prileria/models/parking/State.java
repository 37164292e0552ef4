/*
 * Serializable type that declares no fields, so serializing it carries no data.
 */
package com.teltevo.prileria.models.parking;

import java.io.Serializable;

public class State implements Serializable {
}
