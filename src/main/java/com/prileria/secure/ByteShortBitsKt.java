/*
 * Static bit helpers for byte and short values, each of which widens the value to int and hands it
 * to a method of Integer. Masking with 255 or 0xffff drops the sign extension, so a negative value
 * counts only its own 8 or 16 bits. Subtracting 24 or 16 removes the zeros that widening added
 * above them. The methods share no state and can be called in any order.
 */
package com.prileria.secure;

public class ByteShortBitsKt extends fw3 {
	@dd5( version =  "1.4")
	@dj6( markerClass = {ac1.class} )
	@se2
	public static final int countLeadingZeroBits(byte $this$countLeadingZeroBits) {
		// Example: byte 1 masks to 0x01, which has 31 leading zeros as an int, so the result is 7;
		// byte 0 gives 32 - 24 = 8.
		return Integer.numberOfLeadingZeros($this$countLeadingZeroBits & 255) - 24;
	}

	@dd5( version =  "1.4")
	@dj6( markerClass = {ac1.class} )
	@se2
	public static final int countLeadingZeroBits(short $this$countLeadingZeroBits) {
		return Integer.numberOfLeadingZeros($this$countLeadingZeroBits & '\uffff') - 16;
	}

	@dd5( version =  "1.4")
	@dj6( markerClass = {ac1.class} )
	@se2
	public static final int countOneBits(byte $this$countOneBits) {
		// Without the mask, byte -1 would widen to 0xFFFFFFFF and count 32 bits; masked, it counts
		// 8.
		return Integer.bitCount($this$countOneBits & 255);
	}

	@dd5( version =  "1.4")
	@dj6( markerClass = {ac1.class} )
	@se2
	public static final int countOneBits(short $this$countOneBits) {
		return Integer.bitCount($this$countOneBits & '\uffff');
	}

	@dd5( version =  "1.4")
	@dj6( markerClass = {ac1.class} )
	@se2
	public static final int countTrailingZeroBits(byte $this$countTrailingZeroBits) {
		// Setting bit 8 caps the result at the byte's width: byte 0 becomes 256 and gives 8
		// instead of 32.
		return Integer.numberOfTrailingZeros($this$countTrailingZeroBits | 256);
	}

	@dd5( version =  "1.4")
	@dj6( markerClass = {ac1.class} )
	@se2
	public static final int countTrailingZeroBits(short $this$countTrailingZeroBits) {
		// Bit 16 does the same for short, so short 0 gives 16.
		return Integer.numberOfTrailingZeros($this$countTrailingZeroBits | 65536);
	}

	@dd5( version =  "1.6")
	@dj6( markerClass = {ac1.class} )
	public static final byte rotateLeft(byte $this$rotateLeft, int bitCount) {
		// The mask brings any count, negative or large, into 0..7; -1 becomes 7, which is the same
		// as rotating right by 1.
		int i = bitCount & 7;
		// The masked value shifted right brings the top i bits to the bottom, the left shift moves
		// the rest up, and the cast drops bits above 8. For example, 0x81 rotated by 1 gives 0x01
		// | 0x102, which casts to 0x03. With i = 0 the right shift by 8 yields 0, so the value
		// comes back unchanged.
		return (byte)(($this$rotateLeft & 255) >>> 8 - i | $this$rotateLeft << i);
	}

	@dd5( version =  "1.6")
	@dj6( markerClass = {ac1.class} )
	public static final short rotateLeft(short $this$rotateLeft, int bitCount) {
		int i = bitCount & 15;
		return (short)(($this$rotateLeft & '\uffff') >>> 16 - i | $this$rotateLeft << i);
	}

	@dd5( version =  "1.6")
	@dj6( markerClass = {ac1.class} )
	public static final byte rotateRight(byte $this$rotateRight, int bitCount) {
		int i = bitCount & 7;
		return (byte)(($this$rotateRight & 255) >>> i | $this$rotateRight << 8 - i);
	}

	@dd5( version =  "1.6")
	@dj6( markerClass = {ac1.class} )
	public static final short rotateRight(short $this$rotateRight, int bitCount) {
		int i = bitCount & 15;
		return (short)(($this$rotateRight & '\uffff') >>> i | $this$rotateRight << 16 - i);
	}

	@dd5( version =  "1.4")
	@dj6( markerClass = {ac1.class} )
	@se2
	public static final byte takeHighestOneBit(byte $this$takeHighestOneBit) {
		// The mask makes a negative byte yield 0x80, which the cast turns into -128.
		return (byte)Integer.highestOneBit($this$takeHighestOneBit & 255);
	}

	@dd5( version =  "1.4")
	@dj6( markerClass = {ac1.class} )
	@se2
	public static final short takeHighestOneBit(short $this$takeHighestOneBit) {
		return (short)Integer.highestOneBit($this$takeHighestOneBit & '\uffff');
	}

	@dd5( version =  "1.4")
	@dj6( markerClass = {ac1.class} )
	@se2
	public static final byte takeLowestOneBit(byte $this$takeLowestOneBit) {
		// No mask is needed here, because sign extension only copies bits above bit 7 and so
		// leaves the lowest set bit where it was; 0 gives 0.
		return (byte)Integer.lowestOneBit($this$takeLowestOneBit);
	}

	@dd5( version =  "1.4")
	@dj6( markerClass = {ac1.class} )
	@se2
	public static final short takeLowestOneBit(short $this$takeLowestOneBit) {
		return (short)Integer.lowestOneBit($this$takeLowestOneBit);
	}
}
