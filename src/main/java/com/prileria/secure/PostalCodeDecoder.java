/*
 * Decodes a DataBar Expanded bit field into a text: a compressed GTIN from bit 8, then "(393" with
 * a 2-bit digit and ")", then a 10-bit value written as three digits, then general-purpose data
 * from bit 60.
 */
package com.prileria.secure;

public final class PostalCodeDecoder extends ExpandedFieldDecoder {
    public static final int HEADER_SIZE = 8;
    public static final int POSTAL_CODE_SIZE = 2;
    public static final int VALUE_SIZE = 10;

    public PostalCodeDecoder(BitArray information) {
        super(information);
    }

    @Override
    public String parseInformation() throws NotFoundException, FormatException {
        int size = getInformation().getSize();
        // Fewer than 48 bits cannot hold the fields read at fixed offsets 48 and 50.
        if (size < 48) {
            throw NotFoundException.getNotFoundInstance();
        }
        StringBuilder stringBuilder = new StringBuilder();
        encodeCompressedGtin(stringBuilder, 8);
        int value = getGeneralDecoder().extractNumericValueFromBitArray(48, 2);
        stringBuilder.append("(393");
        stringBuilder.append(value);
        stringBuilder.append(')');
        value = getGeneralDecoder().extractNumericValueFromBitArray(50, 10);
        // Left-pads to three digits: 7 becomes 007 and 42 becomes 042.
        if (value / 100 == 0) {
            stringBuilder.append('0');
        }
        if (value / 10 == 0) {
            stringBuilder.append('0');
        }
        stringBuilder.append(value);
        stringBuilder.append(getGeneralDecoder().decodeGeneralPurposeField(60, null).getNewString());
        return stringBuilder.toString();
    }
}
