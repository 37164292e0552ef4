/*
 * Scans a binary image row by row for runs of pixels, then groups candidate points into triples
 * and returns each triple as an nm1. decodeMultiple drives the row scan, which keeps five run
 * counters updated in place and passes them to the inherited j, o, f and g. After the scan,
 * selectTripleGroups takes its candidates from n(). It sorts them by i() in descending order and
 * keeps the triples whose i() values are close and whose side and diagonal lengths fit a
 * right-angle shape.
 */
package com.prileria.secure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class FinderPatternTripletScanner extends mm1 {
    public static final float MAX_RATIO_SUM = 180.0F;
    public static final float MIN_RATIO_SUM = 9.0F;
    public static final float MIN_SIZE_DIFF_RATIO = 0.05F;
    public static final float MAX_SIZE_DIFF = 0.5F;
    public static final nm1[] EMPTY_RESULTS = new nm1[0];
    public static final jm1[] EMPTY_POINTS = new jm1[0];
    public static final jm1[][] EMPTY_GROUPS = new jm1[0][];

    public FinderPatternTripletScanner(wr image, iw4 callback) {
        super(image, callback);
    }

    public nm1[] decodeMultiple(Map<xq0, ?> hints) throws rq3 {
        // The mere presence of the TRY_HARDER key, whatever its value, forces the densest row
        // step.
        boolean tryHarder = hints != null && hints.containsKey(xq0.TRY_HARDER);

        wr image = this.m();
        int height = image.h();
        int width = image.l();
        // The row step scales with height: for a height of 1000 it is 3000 / 388 = 7, so every 7th
        // row is scanned. For a height of 300 it is 2, which is raised to 3. Scanning starts at
        // row rowStep - 1.
        int rowStep = 3 * height / 388;
        if (rowStep < 3 || tryHarder) {
            rowStep = 3;
        }

        int[] stateCount = new int[5];

        for (int y = rowStep - 1; y < height; y += rowStep) {
            // The counters are reset for each row so that runs never carry over from the end of
            // one row into the next.
            f(stateCount);
            int currentState = 0;

            for (int x = 0; x < width; ++x) {
                // Even states 0, 2 and 4 count pixels for which e returns true, and odd states 1
                // and 3 count the others. A true pixel seen in an odd state first moves the scan
                // to the next even state.
                if (image.e(x, y)) {
                    if ((currentState & 1) == 1) {
                        ++currentState;
                    }

                    ++stateCount[currentState];
                } else if ((currentState & 1) == 0) {
                    // In state 4, a false pixel closes the fifth run. If j accepts the counts and
                    // o returns true, the counters and the state reset to 0; otherwise g is
                    // applied and the state goes back to 3.
                    if (currentState == 4) {
                        if (j(stateCount) && this.o(stateCount, y, x)) {
                            f(stateCount);
                            currentState = 0;
                        } else {
                            g(stateCount);
                            currentState = 3;
                        }
                    } else {
                        ++currentState;
                        ++stateCount[currentState];
                    }
                } else {
                    ++stateCount[currentState];
                }
            }

            // A run pattern that reaches the right edge has no closing pixel, so the counts are
            // tested once more with x equal to width.
            if (j(stateCount)) {
                this.o(stateCount, y, width);
            }
        }

        jm1[][] groups = this.selectTripleGroups();
        List results = new ArrayList();

        for (jm1[] group : groups) {
            GeometryUtils.e(group);
            results.add(new nm1(group));
        }

        if (results.isEmpty()) {
            return EMPTY_RESULTS;
        } else {
            return (nm1[]) results.toArray(EMPTY_RESULTS);
        }
    }

    public final jm1[][] selectTripleGroups() throws rq3 {
        List candidates = this.n();
        int size = candidates.size();
        // Fewer than three candidates throws. Exactly three are returned as the single group
        // without any size or shape checks.
        if (size < 3) {
            throw rq3.a();
        } else if (size == 3) {
            return new jm1[][]{(jm1[]) candidates.toArray(EMPTY_POINTS)};
        } else {
            // After the descending sort, first.i() >= second.i() >= third.i() for every triple
            // built below.
            Collections.sort(candidates, new ModuleSizeComparator());
            List groups = new ArrayList();

            for (int firstIndex = 0; firstIndex < size - 2; ++firstIndex) {
                jm1 first = (jm1) candidates.get(firstIndex);
                if (first != null) {
                    for (int secondIndex = firstIndex + 1; secondIndex < size - 1; ++secondIndex) {
                        jm1 second = (jm1) candidates.get(secondIndex);
                        if (second != null) {
                            // Because the order is descending, later candidates differ from first
                            // even more. So the first pair that differs by more than 0.5 and by at
                            // least 5% of the smaller value ends the inner loop. For example, 4.0
                            // against 3.4 differs by 0.6 with ratio 0.6 / 3.4 ≈ 0.18, which
                            // breaks; 12.0 against 11.6 differs by only 0.4 and is kept.
                            float firstDiffRatio = (first.i() - second.i()) / Math.min(first.i(), second.i());
                            if (Math.abs(first.i() - second.i()) > 0.5F && firstDiffRatio >= 0.05F) {
                                break;
                            }
                            for (int thirdIndex = secondIndex + 1; thirdIndex < size; ++thirdIndex) {
                                jm1 third = (jm1) candidates.get(thirdIndex);
                                if (third != null) {
                                    float secondDiffRatio = (second.i() - third.i()) / Math.min(second.i(), third.i());
                                    if (Math.abs(second.i() - third.i()) > 0.5F && secondDiffRatio >= 0.05F) {
                                        break;
                                    }
                                    jm1[] triple = new jm1[]{first, second, third};
                                    GeometryUtils.e(triple);
                                    nm1 info = new nm1(triple);
                                    float sideA = GeometryUtils.b(info.b(), info.a());
                                    float diagonal = GeometryUtils.b(info.c(), info.a());
                                    float sideB = GeometryUtils.b(info.b(), info.c());
                                    // The sum of the two sides is divided by twice first's i().
                                    // With sideA = sideB = 100 and i() = 4, moduleCount is 200 / 8
                                    // = 25, inside the accepted range 9 to 180.
                                    float moduleCount = (sideA + sideB) / (first.i() * 2.0F);
                                    // the two sides must be about equal and the diagonal must match a right angle
                                    if (!(moduleCount > 180.0F) && !(moduleCount < 9.0F) && !(Math.abs((sideA - sideB) / Math.min(sideA, sideB)) >= 0.1F)) {
                                        double sideALength = sideA;
                                        double sideBLength = sideB;
                                        // This is the Pythagorean diagonal for the two sides: with
                                        // sides of 100 and 100 it is about 141.4.
                                        float expectedDiagonal = (float) Math.sqrt(sideALength * sideALength + sideBLength * sideBLength);
                                        // A measured diagonal of 140 against 141.4 gives 1.4 / 140
                                        // = 0.01, which is under 0.1, so the triple is kept.
                                        if (!(Math.abs((diagonal - expectedDiagonal) / Math.min(diagonal, expectedDiagonal)) >= 0.1F)) {
                                            groups.add(triple);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (groups.isEmpty()) {
                throw rq3.a();
            } else {
                return (jm1[][]) groups.toArray(EMPTY_GROUPS);
            }
        }
    }

    /**
     * Returns -1 when first's i() is larger and 0 when the two are equal, which sorts candidates
     * by i() in descending order.
     */
    public static final class ModuleSizeComparator implements Serializable, Comparator<jm1> {
        public ModuleSizeComparator() {
        }

        @Override
        public int compare(jm1 first, jm1 second) {
            double difference = second.i() - first.i();
            return difference < 0.0D ? -1 : (difference > 0.0D ? 1 : 0);
        }
    }
}
