/*
 * Gson model for one notification, holding the body text, a time string and a url. The nested
 * comparator orders notifications with the newest first by parsing the time.
 */
package com.teltevo.prileria.others;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

public class Notifications {

    @SerializedName("body")
    @Expose
    private String notification;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("url")
    @Expose
    private String url;

    public Notifications(){}

    public Notifications(String notification, String url, String time) {
        this.notification = notification;
        this.url = url;
        this.time = time;
    }

    public String getNotification() {
        return notification;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Notifications{" +
                "notification='" + notification + '\'' +
                ", time='" + time + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public static class NotificationComparator implements Comparator<Notifications> {

        /**
         * The pattern expects a two-digit day, month and year followed by a 24-hour time.
         * SimpleDateFormat is not thread-safe, so one comparator instance should be used by one
         * thread at a time.
         */
        private final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.ENGLISH);

        @Override

        public int compare(Notifications t1, Notifications t2) {
            try {
                // t2 is parsed first and compared to t1, which reverses the order so later times
                // sort first; on the same day, 10:00 comes before 09:00. parse reads only a
                // leading match, so trailing text is ignored.
                return formatter.parse(t2.time).compareTo(formatter.parse(t1.time));
            } catch (ParseException e) {
                e.printStackTrace();
                // If either time does not parse, the raw strings are compared as plain text, with
                // the smaller string first.
                return t1.time.compareTo(t2.time);
            }
        }
    }
}
