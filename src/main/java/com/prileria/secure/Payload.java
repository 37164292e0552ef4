/*
 * Value holder for a byte array with its name, chunk list, label, count and limit, plus a mutable
 * bit length, two ids and a tag. The bit length starts at eight bits per data byte and can be
 * overwritten. isValid checks only that count and limit are non-negative.
 */
package com.prileria.secure;

import java.util.List;

final public class Payload {
    final public byte[] data;
    public int bitLength;

    /**
     * The name of the payload
     */
    final public String name;

    /**
     * Both ids stay null until their setters are called.
     */
    public Integer primaryId;
    public Integer secondaryId;

    /**
     * The chunks associated with this payload
     */
    final public List<byte[]> chunks;

    /**
     * The label that is assigned to this payload
     */
    final public String label;

    final public int limit;

    final public int count;

    /**
     * Any tagged info
     */
    public Object tag;

    public Payload(byte[] data, String name, List<byte[]> chunks, String label) {
        // Passes -1 for count and limit, so payloads built this way report isValid as false.
        this(data, name, chunks, label, -1, -1);
    }

    public Payload(byte[] data, String name, List<byte[]> chunks, String label, int count, int limit) {
        this.data = data;
        // Null data gives 0; e.g. 3 bytes give 24 bits.
        bitLength = (data == null) ? 0 : data.length * 8;
        this.name = name;
        this.chunks = chunks;
        this.label = label;
        this.limit = limit;
        this.count = count;
    }

    public List<byte[]> getChunks() {
        return chunks;
    }

    public String getLabel() {
        return label;
    }

    public Integer getSecondaryId() {
        return secondaryId;
    }

    public Integer getPrimaryId() {
        return primaryId;
    }

    public int getBitLength() {
        return bitLength;
    }

    public Object getTag() {
        return tag;
    }

    public byte[] getData() {
        return data;
    }

    public int getLimit() {
        return limit;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        // A count or limit of zero still counts as valid.
        return limit >= 0 && count >= 0;
    }

    public void setSecondaryId(Integer secondaryId) {
        this.secondaryId = secondaryId;
    }

    public void setPrimaryId(Integer primaryId) {
        this.primaryId = primaryId;
    }

    public void setBitLength(int bitLength) {
        this.bitLength = bitLength;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
