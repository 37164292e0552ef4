/*
 * Encodes text as a Data Matrix bitmap. b() checks the input and takes the shape and size limits
 * from the hints. It then passes the contents through u72.c, oo5.o, s81.b and a vs0 placement.
 * encodeMatrix lays the placed bits into a grid with extra fixed rows and columns, and
 * renderMatrix scales that grid to the requested size.
 */
package com.prileria.secure;

import java.util.Map;

public final class DataMatrixWriter implements nn6 {
    @Override // com.prileria.secure.nn6
    public wr a(String contents, dp format, int width, int height) {
        return b(contents, format, width, height, null);
    }

    @Override // com.prileria.secure.nn6
    public wr b(String contents, dp format, int width, int height, Map<c71, ?> hints) {
        po5 shape;
        mw0 minSize;
        mw0 maxSize;
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != dp.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
        }
        // Without a shape hint FORCE_NONE is used; missing size hints stay null.
        po5 defaultShape = po5.FORCE_NONE;
        if (hints != null) {
            po5 requestedShape = (po5) hints.get(c71.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
                defaultShape = requestedShape;
            }
            mw0 requestedMinSize = (mw0) hints.get(c71.MIN_SIZE);
            minSize = requestedMinSize == null ? null : requestedMinSize;
            mw0 requestedMaxSize = (mw0) hints.get(c71.MAX_SIZE);
            maxSize = requestedMaxSize == null ? null : requestedMaxSize;
            shape = defaultShape;
        } else {
            shape = defaultShape;
            minSize = null;
            maxSize = null;
        }
        String encoded = u72.c(contents, shape, minSize, maxSize);
        oo5 symbolInfo = oo5.o(encoded.length(), shape, minSize, maxSize, true);
        String codewords = s81.b(encoded, symbolInfo);
        vs0 placement = new vs0(codewords, symbolInfo.i(), symbolInfo.h());
        placement.k();
        return encodeMatrix(placement, symbolInfo, width, height);
    }

    public static wr renderMatrix(ez grid, int width, int height) {
        int e = grid.e();
        int d = grid.d();
        int max = Math.max(width, e);
        int max2 = Math.max(height, d);
        // The scale is the largest whole number that fits both axes, and the leftover space is
        // split evenly as padding. For a 12x12 grid and a 100x80 request: min(8, 6) = 6, with
        // padding (100 - 72) / 2 = 14 and (80 - 72) / 2 = 4.
        int min = Math.min(max / e, max2 / d);
        int i3 = (max - (e * min)) / 2;
        int i4 = (max2 - (d * min)) / 2;
        wr bitMatrix;
        int i5 = i4;
        int i6 = i3;
        // If either requested side is smaller than the grid, the output takes the grid's own size
        // with no padding; one of max / e or max2 / d is then 1, so the scale is also 1.
        if (height >= d && width >= e) {
            bitMatrix = new wr(width, height);
        } else {
            bitMatrix = new wr(e, d);
            i6 = 0;
            i5 = 0;
        }
        bitMatrix.b();
        int i7 = 0;
        while (i7 < d) {
            int i8 = i6;
            for (int i9 = 0; i9 < e; i9++) {
                if (grid.b(i9, i7) == 1) {
                    bitMatrix.q(i8, i5, min, min);
                }
                i8 += min;
            }
            i5 += min;
            i7++;
        }
        return bitMatrix;
    }

    /**
     * Copies the placement's i() by h() data cells into a k() by j() grid. Before every d data
     * rows, an output row alternates true and false by column; after the group's last row, an
     * all-true row follows. Within a row, every c data columns are preceded by a true module and
     * followed by one that is true on even data rows, so with c = 4 each group fills 6 output
     * columns.
     */
    public static wr encodeMatrix(vs0 placement, oo5 symbolInfo, int width, int height) {
        int i3 = symbolInfo.i();
        int h = symbolInfo.h();
        ez grid = new ez(symbolInfo.k(), symbolInfo.j());
        int i4 = 0;
        for (int i5 = 0; i5 < h; i5++) {
            if (i5 % symbolInfo.d == 0) {
                int i6 = 0;
                for (int i7 = 0; i7 < symbolInfo.k(); i7++) {
                    grid.h(i6, i4, i7 % 2 == 0);
                    i6++;
                }
                i4++;
            }
            int i8 = 0;
            for (int i9 = 0; i9 < i3; i9++) {
                if (i9 % symbolInfo.c == 0) {
                    grid.h(i8, i4, true);
                    i8++;
                }
                grid.h(i8, i4, placement.e(i9, i5));
                int i10 = i8 + 1;
                int i11 = symbolInfo.c;
                if (i9 % i11 == i11 - 1) {
                    grid.h(i10, i4, i5 % 2 == 0);
                    i10++;
                }
                i8 = i10;
            }
            i4++;
            int i12 = symbolInfo.d;
            if (i5 % i12 == i12 - 1) {
                int i13 = 0;
                for (int i14 = 0; i14 < symbolInfo.k(); i14++) {
                    grid.h(i13, i4, true);
                    i13++;
                }
                i4++;
            }
        }
        return renderMatrix(grid, width, height);
    }
}
