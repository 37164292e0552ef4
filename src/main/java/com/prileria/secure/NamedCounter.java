/*
 * Parcelable that pairs a fixed name with a long counter kept in an AtomicLong, so getCount,
 * setCount and addCount can run from several threads without locking. A parcel carries the name
 * and then the count, and CREATOR rebuilds the object through the Parcel constructor, which reads
 * them back in that order.
 */
package com.prileria.secure;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;
import androidx.annotation.NonNull;

public class NamedCounter implements Parcelable {
    public static final Parcelable.Creator<NamedCounter> CREATOR = new Parcelable.Creator<NamedCounter>() {
        @Override
        public NamedCounter createFromParcel(Parcel source) {
            return new NamedCounter(source);
        }

        @Override
        public NamedCounter[] newArray(int size) {
            return new NamedCounter[size];
        }
    };
    public final String name;
    public final AtomicLong count;

    public NamedCounter(Parcel in) {
        this.name = in.readString();
        this.count = new AtomicLong(in.readLong());
    }

    public NamedCounter(@NonNull String name) {
        this.name = name;
        this.count = new AtomicLong(0L);
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    public long getCount() {
        return this.count.get();
    }

    public void setCount(long count) {
        this.count.set(count);
    }

    /**
     * addAndGet wraps silently on overflow: with the count at Long.MAX_VALUE, addCount(1) leaves
     * Long.MIN_VALUE. A negative argument decrements.
     */
    public void addCount(long count) {
        this.count.addAndGet(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.count.get());
    }
}
