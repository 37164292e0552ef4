/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.teltevo.prileria.ticket;

public class LastTicket {
}
