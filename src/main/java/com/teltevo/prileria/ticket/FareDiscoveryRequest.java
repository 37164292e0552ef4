/*
 * Has no fields or methods, so Gson writes an instance as an empty JSON object.
 */
package com.teltevo.prileria.ticket;

public class FareDiscoveryRequest {
}
