/*
 * Finds an element by global index: it rounds the index down to a multiple of segmentSize, looks
 * up the segment keyed by that start, and indexes into its items. cachedSegment remembers the last
 * segment found, so repeated lookups in one segment skip the SparseArray binary search. put,
 * remove and clear keep the cache from pointing at a replaced or removed segment. Callers set each
 * segment's start and length themselves, and get only finds segments whose start is a multiple of
 * segmentSize.
 */
package com.prileria.secure;

import android.util.SparseArray;

import java.lang.reflect.Array;

// Breaks a long array into segments, kept in a SparseArray keyed by each segment's start index
public class SparseSegmentArray<T> {
	public static class Segment<T>
	{
		public final T[] items;
		public int start;
		public int length;
		public Segment<T> next;

		public Segment(Class<T> clz, int segmentSize)
		{
			items = (T[])Array.newInstance(clz, segmentSize);
		}

		public boolean contains(int index)
		{
			// length counts filled slots and may be below items.length; for example, start 20 with
			// length 5 covers 20..24.
			return start <= index && index < start + length;
		}

		public T get(int index)
		{
			return items[index - start];
		}
	}

	public final SparseArray<Segment<T>> segments = new SparseArray<Segment<T>>(10);

	public Segment<T> cachedSegment;
	public final int segmentSize;

	public SparseSegmentArray(int segmentSize)
	{
		this.segmentSize = segmentSize;
	}

	/**
	 * add or replace the old segment if exists
	 * @param segment
	 * @return the replaced segment if exists
	 */
	public Segment<T> put(Segment<T> segment)
	{
		// Keys are segment starts, so a second segment with the same start replaces the first in
		// place.
		int index = segments.indexOfKey(segment.start);
		if (index < 0)
		{
			segments.put(segment.start, segment);
			return null;
		}

		Segment<T> old = segments.valueAt(index);
		segments.setValueAt(index, segment);
		// Repoints the cache at the new segment so get never returns items from the displaced one.
		if (cachedSegment == old)
		{
			cachedSegment = segment;
		}
		return old;
	}

	public void clear()
	{
		segments.clear();
		cachedSegment = null;
	}

	public Segment<T> chunkAt(int index)
	{
		// Here index is a position in the SparseArray's key order, not an element index.
		if (index < 0 || index >= segments.size())
		{
			return null;
		}
		return segments.valueAt(index);
	}

	public T get(int index)
	{
		if (cachedSegment == null || !cachedSegment.contains(index)) {
			// Example: with segmentSize 10, index 37 looks up the segment keyed 30.
			int start = index - (index % segmentSize);
			int i = segments.indexOfKey(start);
			if (i < 0) {
				return null;
			}
			cachedSegment = segments.valueAt(i);
		}

		return cachedSegment.get(index);
	}

	public Segment<T> remove(int key) {
		Segment<T> seg = segments.get(key);
		if (cachedSegment == seg) {
			cachedSegment = null;
		}
		segments.delete(key);
		return seg;
	}

	public int size()
	{
		return segments.size();
	}
}
