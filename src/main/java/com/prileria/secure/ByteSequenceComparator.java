/*
 * Orders ByteSequence values byte by byte, reading each byte as unsigned, and falls back to
 * comparing sizes once either iterator runs out.
 */
package com.prileria.secure;

import java.util.Comparator;

public final class ByteSequenceComparator implements Comparator {

    @Override
    public final int compare(Object left, Object right) {
        ByteSequence first = (ByteSequence) left;
        ByteSequence second = (ByteSequence) right;
        int comparison;
        ByteSequenceIterator firstBytes = new ByteSequenceIterator(first);
        ByteSequenceIterator secondBytes = new ByteSequenceIterator(second);
        do {
            if (!firstBytes.hasNext() || !secondBytes.hasNext()) {
                return (Integer.valueOf(first.size()).compareTo(second.size()));
            }
            // Masking with 0xff reads bytes as 0 to 255, so 0xFF sorts after 0x02.
            comparison = (Integer.valueOf(firstBytes.nextByte() & 0xff).compareTo(secondBytes.nextByte() & 0xff));
        } while (comparison == 0);

        return comparison;
    }
}
