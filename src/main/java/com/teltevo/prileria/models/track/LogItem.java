/*
 * Holds an event name and its detail, set once in the constructor. No accessors are declared.
 */
package com.teltevo.prileria.models.track;

public class LogItem {
    private String event;
    private String detail;

    public LogItem(String event, String detail) {
        this.event = event;
        this.detail = detail;
    }
}
