/*
 * Collects chars into a char array whose capacity is fixed at construction, then copies out the
 * filled part. The write position is kept by SpreadArrayBuilder, and append moves it forward.
 */
package com.prileria.secure;

public final class CharArrayBuilder extends SpreadArrayBuilder<char[]> {
    @NonNullType
    public final char[] chars;

    public CharArrayBuilder(int i) {
        super(i);
        char[] cArr = new char[i];
        chars = cArr;
    }

    public final void append(char c) {
        // Capacity is fixed at i, so appending more than i chars throws
        // ArrayIndexOutOfBoundsException.
        char[] cArr = chars;
        int position = getPosition();
        setPosition(position + 1);
        cArr[position] = c;
    }

    @NonNullType
    public final char[] toCharArray() {
        // The result is sized by size(), and the inherited toArray copies the chars into it.
        return toArray(chars, new char[size()]);
    }

    @Override
    public int sizeOf(@NonNullType char[] cArr) {
        // Gives the base class the length of an array.
        Preconditions2.checkParameterNotNull(cArr, "<this>");
        return cArr.length;
    }
}
