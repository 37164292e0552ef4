/*
 * Lists a player's queries for name, label and duration, and setters for progress, range, rate,
 * source and speed.
 */
package com.prileria.secure;

public interface PlaybackControl {
    public String getName();
    public String getLabel();
    public long getDuration();
    public void setProgress(int progress);
    public void setRange(int start, int end);
    public void setRate(float rate);
    public void setSource(String path);
    public void setSpeed(int speed);
}
