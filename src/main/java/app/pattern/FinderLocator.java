/*
 * Finds finder patterns in a binary image by scanning rows for black, white, black, white, black
 * runs in 1:1:3:1:1 proportion. find drives the row scan and passes each hit to
 * handlePossibleCenter. That method confirms the hit with a vertical and then a horizontal
 * cross-check, then merges it into an existing entry of possibleCenters or adds a new one.
 * estimateSkip and isModuleSizeStable read that shared list to decide how far to jump ahead and
 * when to stop scanning. selectBestPatterns then cuts the list down to three entries, which
 * ResultPoint.orderBestPatterns puts in order before they are wrapped in a FinderResult.
 */
package app.pattern;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import common.BitMatrix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FinderLocator {

    private final BitMatrix image;
    /**
     * Candidate list shared by several methods: handlePossibleCenter adds or merges entries,
     * estimateSkip and isModuleSizeStable read them, and selectBestPatterns sorts and trims the
     * list in place.
     */
    private final List<FinderPattern> possibleCenters;
    /**
     * Set by estimateSkip once two entries with h() of at least 2 exist; from then on, a hit in
     * find checks isModuleSizeStable instead of jumping rows.
     */
    private boolean multiplePatterns;
    /**
     * Scratch counts reused by both cross-checks through resetCrossCheckStates, so the two checks
     * must not overlap; handlePossibleCenter runs them one after the other.
     */
    private final int[] crossCheckStates;
    /**
     * May be null; when set, it is told about each newly added candidate but not about merges.
     */
    private final ResultPointCallback resultPointCallback;

    public FinderLocator(BitMatrix image, ResultPointCallback resultPointCallback) {
        this.image = image;
        this.possibleCenters = new ArrayList<>();
        this.crossCheckStates = new int[5];
        this.resultPointCallback = resultPointCallback;
    }

    final FinderResult find(Map<DecodeHintType, ?> hints) throws NotFoundException {
        // Only the presence of the TRY_HARDER key matters; its value is never read.
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);

        int h = image.e();
        int w = image.h();
        // The row step starts at 3/228 of the value from image.e(), so 760 gives 10; a result
        // below 3, or TRY_HARDER, forces a step of 3. The first row scanned is iSkip - 1.
        int iSkip = h * 3 / 228;

        if (iSkip < 3 || tryHarder) {
            iSkip = 3;
        }

        int[] stateCount = new int[5];
        boolean done = false;
        // done ends the scan early and is set only after multiplePatterns is true and
        // isModuleSizeStable agrees.
        for (int i = iSkip - 1; i < h && !done; i += iSkip) {
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            stateCount[3] = 0;
            stateCount[4] = 0;
            // States 0 to 4 count the five runs; even states hold black runs and odd states hold
            // white runs.
            int currentState = 0;

            for (int j = 0; j < w; j++) {
                if (image.b(j, i)) {
                    // 黑色
                    if ((currentState & 1) == 1) { // Counting white pixels
                        // A black pixel after a white run moves to the next black state.
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else {
                    // 白色
                    if ((currentState & 1) == 0) { // Counting black pixels
                        // The white pixel at j closes the fifth run, so j is one past the
                        // candidate's last black pixel.
                        if (currentState == 4) { // A winner?
                            if (isFinderRatio(stateCount)) {
                                if (handlePossibleCenter(stateCount, i, j)) {
                                    if (multiplePatterns) {
                                        done = isModuleSizeStable();
                                    } else {
                                        // The result is 0 until two entries with h() of at least 2
                                        // exist, so no jump happens before then. For example,
                                        // estimatedSkip 40 with a 6-pixel center run adds 32 to i,
                                        // and setting j to w - 1 ends this row.
                                        int estimatedSkip = estimateSkip();
                                        if (estimatedSkip > stateCount[2]) {
                                            i += estimatedSkip - stateCount[2] - 2;
                                            j = w - 1;
                                        }
                                    }
                                    // After a hit the counts restart and the row step drops to 2;
                                    // continue leaves this white pixel uncounted.
                                    stateCount[0] = 0;
                                    stateCount[1] = 0;
                                    stateCount[2] = 0;
                                    stateCount[3] = 0;
                                    stateCount[4] = 0;
                                    currentState = 0;
                                    // Start examining every other line
                                    iSkip = 2;
                                    continue;
                                } else {
                                    // When the cross-check fails, the first black and white runs
                                    // are dropped and the last three runs become states 0 to 2.
                                    // This white pixel then starts run 3, so a pattern sharing
                                    // those runs can still be found.
                                    stateCount[0] = stateCount[2];
                                    stateCount[1] = stateCount[3];
                                    stateCount[2] = stateCount[4];
                                    stateCount[3] = 1;
                                    stateCount[4] = 0;
                                    currentState = 3;
                                    continue;
                                }
                            } else {
                                // When the ratio fails, the runs are shifted by two in the same
                                // way.
                                stateCount[0] = stateCount[2];
                                stateCount[1] = stateCount[3];
                                stateCount[2] = stateCount[4];
                                stateCount[3] = 1;
                                stateCount[4] = 0;
                            }
                            currentState = 3;
                        } else {
                            // Closes a black run in state 0 or 2 and counts this white pixel in
                            // the following white state.
                            stateCount[++currentState]++;
                        }
                    } else { // Counting white pixels
                        stateCount[currentState]++;
                    }
                }
            }
            // A pattern whose last black run touches the right edge is checked with end index w.
            // On success, the row step becomes the first run's count.
            if (isFinderRatio(stateCount) && handlePossibleCenter(stateCount, i, w)) {
                iSkip = stateCount[0];
                if (multiplePatterns) {
                    done = isModuleSizeStable();
                }
            }
        }

        // Throws NotFoundException when fewer than three candidates were collected.
        FinderPattern[] patternInfo = selectBestPatterns();
        ResultPoint.orderBestPatterns(patternInfo);

        return new FinderResult(patternInfo);
    }

    /**
     * Tests the 1:1:3:1:1 ratio in fixed point with 8 fractional bits; each run must be within
     * half a module of its expected width, or one and a half modules for the center run. For
     * [2,2,6,2,2] the total is 14, module 512 and variance 256, and every difference is 0, so the
     * result is true. For [2,2,6,2,4] the total is 16, module 585 and variance 292, and the last
     * run differs by 439, so the result is false. Any zero run, or a total under 7, fails at once.
     */
    protected static boolean isFinderRatio(int[] stateCount) {
        int totalFinderSize = 0;

        for (int index = 0; index < 5; ++index) {
            int value = stateCount[index];
            if (value == 0) {
                return false;
            }

            totalFinderSize += value;
        }

        if (totalFinderSize < 7) {
            return false;
        } else {
            int moduleSize = (totalFinderSize << 8) / 7;
            int maxVariance = moduleSize / 2;
            return Math.abs(moduleSize - (stateCount[0] << 8)) < maxVariance && Math.abs(moduleSize - (stateCount[1] << 8)) < maxVariance && Math.abs(3 * moduleSize - (stateCount[2] << 8)) < 3 * maxVariance && Math.abs(moduleSize - (stateCount[3] << 8)) < maxVariance && Math.abs(moduleSize - (stateCount[4] << 8)) < maxVariance;
        }
    }

    /**
     * Clears and returns the same shared array on every call.
     */
    private int[] resetCrossCheckStates() {
        this.crossCheckStates[0] = 0;
        this.crossCheckStates[1] = 0;
        this.crossCheckStates[2] = 0;
        this.crossCheckStates[3] = 0;
        this.crossCheckStates[4] = 0;
        return this.crossCheckStates;
    }

    /**
     * Returns true when both cross-checks pass, whether the candidate was merged or added. The
     * vertical check runs at the column centered from the row runs, and its row result picks the
     * row where the horizontal check re-measures the column. Module size is the total divided by
     * 7, so 14 pixels give 2.0.
     */
    protected final boolean handlePossibleCenter(int[] stateCount, int i, int j) {
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        int centerJ = (int) centerFromEnd(stateCount, j);
        float centerI = this.crossCheckVertical(i, centerJ, stateCount[2], stateCountTotal);
        if (!Float.isNaN(centerI)) {
            float refinedCenterJ = this.crossCheckHorizontal(centerJ, (int) centerI, stateCount[2], stateCountTotal);
            if (!Float.isNaN(refinedCenterJ)) {
                float estimatedModuleSize = (float) stateCountTotal / 7.0F;
                boolean found = false;

                for (int index = 0; index < this.possibleCenters.size(); ++index) {
                    FinderPattern center = this.possibleCenters.get(index);
                    // Only the first entry for which f(...) returns true is replaced, by the value
                    // g(...) returns; later entries are not checked.
                    if (center.f(estimatedModuleSize, centerI, refinedCenterJ)) {
                        this.possibleCenters.set(index, center.g(centerI, refinedCenterJ, estimatedModuleSize));
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    FinderPattern point = new FinderPattern(refinedCenterJ, centerI, estimatedModuleSize);
                    this.possibleCenters.add(point);
                    if (this.resultPointCallback != null) {
                        this.resultPointCallback.foundPossibleResultPoint(point);
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Walks up from startI and then down from startI + 1 along column centerJ, counting the five
     * runs. maxCount is the center width from the row scan and limits the outer runs: above the
     * center each run may reach maxCount, and below it each must stay under maxCount. Returns NaN
     * when a run is too long, the image edge is reached, the total differs from the row total by
     * 40% or more, or the ratio fails; otherwise it returns the center row.
     */
    private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
        BitMatrix image = this.image;
        int maxI = image.e();
        int[] stateCount = this.resetCrossCheckStates();
        int i = startI;

        while(i >= 0 && image.b(centerJ, i)) {
            stateCount[2]++;
            --i;
        }

        // The center run reached the top edge, so no outer runs exist above it.
        if (i < 0) {
            return Float.NaN;
        } else {
            while(i >= 0 && !image.b(centerJ, i) && stateCount[1] <= maxCount) {
                stateCount[1]++;
                --i;
            }

            if (i >= 0 && stateCount[1] <= maxCount) {
                while(i >= 0 && image.b(centerJ, i) && stateCount[0] <= maxCount) {
                    stateCount[0]++;
                    --i;
                }

                if (stateCount[0] > maxCount) {
                    return Float.NaN;
                } else {
                    for(i = startI + 1; i < maxI && image.b(centerJ, i); ++i) {
                        stateCount[2]++;
                    }

                    if (i == maxI) {
                        return Float.NaN;
                    } else {
                        while(i < maxI && !image.b(centerJ, i) && stateCount[3] < maxCount) {
                            stateCount[3]++;
                            ++i;
                        }

                        if (i != maxI && stateCount[3] < maxCount) {
                            while(i < maxI && image.b(centerJ, i) && stateCount[4] < maxCount) {
                                stateCount[4]++;
                                ++i;
                            }

                            if (stateCount[4] >= maxCount) {
                                return Float.NaN;
                            } else {
                                int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
                                // With a row total of 14, a difference of 6 is rejected because 30
                                // >= 28, while 5 is allowed.
                                if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= 2 * originalStateCountTotal) {
                                    return Float.NaN;
                                } else {
                                    // i is now one past the last black run, which is the end index
                                    // centerFromEnd expects.
                                    return isFinderRatio(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
                                }
                            }
                        } else {
                            return Float.NaN;
                        }
                    }
                }
            } else {
                return Float.NaN;
            }
        }
    }

    /**
     * Makes the same walk along row centerI, but the total must stay within 20% of the row total.
     */
    private float crossCheckHorizontal(int startJ, int centerI, int maxCount, int originalStateCountTotal) {
        BitMatrix image = this.image;
        int maxJ = image.h();
        int[] stateCount = this.resetCrossCheckStates();
        int j = startJ;

        while(j >= 0 && image.b(j, centerI)) {
            stateCount[2]++;
            --j;
        }

        if (j < 0) {
            return Float.NaN;
        } else {
            while(j >= 0 && !image.b(j, centerI) && stateCount[1] <= maxCount) {
                stateCount[1]++;
                --j;
            }

            if (j >= 0 && stateCount[1] <= maxCount) {
                while(j >= 0 && image.b(j, centerI) && stateCount[0] <= maxCount) {
                    stateCount[0]++;
                    --j;
                }

                if (stateCount[0] > maxCount) {
                    return Float.NaN;
                } else {
                    for(j = startJ + 1; j < maxJ && image.b(j, centerI); ++j) {
                        stateCount[2]++;
                    }

                    if (j == maxJ) {
                        return Float.NaN;
                    } else {
                        while(j < maxJ && !image.b(j, centerI) && stateCount[3] < maxCount) {
                            stateCount[3]++;
                            ++j;
                        }

                        if (j != maxJ && stateCount[3] < maxCount) {
                            while(j < maxJ && image.b(j, centerI) && stateCount[4] < maxCount) {
                                stateCount[4]++;
                                ++j;
                            }

                            if (stateCount[4] >= maxCount) {
                                return Float.NaN;
                            } else {
                                int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
                                // With a row total of 14, a difference of 3 is rejected because 15
                                // >= 14, while 2 is allowed.
                                if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= originalStateCountTotal) {
                                    return Float.NaN;
                                } else {
                                    return isFinderRatio(stateCount) ? centerFromEnd(stateCount, j) : Float.NaN;
                                }
                            }
                        } else {
                            return Float.NaN;
                        }
                    }
                }
            } else {
                return Float.NaN;
            }
        }
    }

    /**
     * end is the index just past the last black run; stepping back over runs 4 and 3 reaches the
     * end of the center run, then half of the center run is taken off. End 20 with [2,2,6,2,2]
     * gives 20 - 2 - 2 - 3 = 13.0.
     */
    private static float centerFromEnd(int[] stateCount, int end) {
        return (float) (end - stateCount[4] - stateCount[3]) - (float) stateCount[2] / 2.0F;
    }

    /**
     * Sums i() over entries whose h() is at least 2 and needs three such entries. The average
     * divides by the size of the whole list, and deviation is summed over every entry. Returns
     * true when the total deviation is at most 5% of the sum; three qualifying entries with i() of
     * 2.0 give deviation 0 against a limit of 0.3.
     */
    private boolean isModuleSizeStable() {
        int size = this.possibleCenters.size();
        float totalDeviation = 0.0F;
        float totalModuleSize = 0.0F;
        int confirmedCount = 0;

        for (FinderPattern pattern : this.possibleCenters) {
            if (pattern.h() >= 2) {
                confirmedCount++;
                totalModuleSize += pattern.i();
            }
        }

        if (confirmedCount < 3) {
            return false;
        } else {
            float average = totalModuleSize / (float) size;

            for (FinderPattern pattern : this.possibleCenters) {
                totalDeviation += Math.abs(pattern.i() - average);
            }

            return totalDeviation <= totalModuleSize * 0.05F;
        }
    }

    /**
     * Takes the first two entries whose h() is at least 2, sets multiplePatterns, and returns |Δc|
     * - |Δd| truncated and then halved, so 100 and 20 give 40. With fewer than two such entries it
     * returns 0 and leaves the flag unchanged.
     */
    private int estimateSkip() {
        int size = possibleCenters.size();
        if(size <= 1) return 0;

        ResultPoint first = null;
        for (FinderPattern center : possibleCenters) {
            if (center.h() >= 2) {
                if (first == null) {
                    first = center;
                } else {
                    this.multiplePatterns = true;
                    return (int) (Math.abs(first.c() - center.c()) - Math.abs(first.d()- center.d())) / 2;
                }
            }
        }
        return 0;
    }

    /**
     * With more than three candidates, first removes outliers by i() value and then ranks the
     * rest; the list's order and contents change in place.
     */
    private FinderPattern[] selectBestPatterns() throws NotFoundException {
        int startSize = this.possibleCenters.size();
        if (startSize < 3) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            float totalModuleSize = 0.0F;
            if (startSize > 3) {
                float sum = 0.0F;
                float squareSum = 0.0F;

                for (FinderPattern center : this.possibleCenters) {
                    float moduleSize = center.i();
                    sum += moduleSize;
                    squareSum += moduleSize * moduleSize;
                }

                float count = (float) startSize;
                float average = sum / count;
                // Population standard deviation from the mean of squares. For values 2, 2, 2, 4
                // the mean is 2.5, stdDev is about 0.87 and the limit is max(0.5, 0.87); sorted
                // farthest first, 4 is removed and the loop stops at three.
                float stdDev = (float) Math.sqrt(squareSum / count - average * average);
                Collections.sort(this.possibleCenters, new DistanceComparator(average));
                float limit = Math.max(0.2F * average, stdDev);

                // The size guard keeps at least three entries even when more exceed the limit; --i
                // revisits the index after a removal shifts the list.
                for(int i = 0; i < this.possibleCenters.size() && this.possibleCenters.size() > 3; ++i) {
                    if (Math.abs(this.possibleCenters.get(i).i() - average) > limit) {
                        this.possibleCenters.remove(i);
                        --i;
                    }
                }
            }

            if (this.possibleCenters.size() > 3) {
                for (FinderPattern possibleCenter : this.possibleCenters) {
                    totalModuleSize += possibleCenter.i();
                }

                float average = totalModuleSize / (float)this.possibleCenters.size();
                // Keeps the three entries with the largest h(), breaking ties by how close i() is
                // to the new average.
                Collections.sort(this.possibleCenters, new CountThenDistanceComparator(average));
                this.possibleCenters.subList(3, this.possibleCenters.size()).clear();
            }

            return new FinderPattern[]{this.possibleCenters.get(0), this.possibleCenters.get(1), this.possibleCenters.get(2)};
        }
    }

    /**
     * Sorts entries farthest from average first, so the removal loop reaches outliers first.
     */
    private static final class DistanceComparator implements Comparator<FinderPattern>, Serializable {
        private final float average;

        private DistanceComparator(float average) {
            this.average = average;
        }

        @Override
        public int compare(FinderPattern first, FinderPattern second) {
            float diff1 = Math.abs(second.i() - this.average);
            float diff2 = Math.abs(first.i() - this.average);
            return diff1 < diff2 ? -1 : (diff1 == diff2 ? 0 : 1);
        }
    }

    /**
     * Sorts by h() descending, then by the distance of i() from average ascending.
     */
    private static final class CountThenDistanceComparator implements Comparator<FinderPattern>, Serializable {
        private final float average;

        private CountThenDistanceComparator(float average) {
            this.average = average;
        }

        @Override
        public int compare(FinderPattern a, FinderPattern b) {
            if (b.h() == a.h()) {
                float dA = Math.abs(b.i() - this.average);
                float dB = Math.abs(a.i() - this.average);
                return dA < dB ? 1 : (dA == dB ? 0 : -1);
            } else {
                return b.h() - a.h();
            }
        }
    }
}
