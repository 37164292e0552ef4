package com.prileria.secure;

/**
 * Interface for listening to events from an Event Source.
 **/
public interface EventListener {
    /**
     * onEvent - Called when event occurs, with corresponding EventSource.
     **/
    void onEvent(EventSource eventSource);
}
