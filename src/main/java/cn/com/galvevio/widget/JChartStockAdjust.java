/*
 * Chooses rounded chart axis bounds and a tick count that enclose a given max/min range. The
 * constructors call init, which tries each candidate division count, finds for it the smallest
 * step from the series 1, 2, 3, 4, 5, 6, 8 times a power of ten that covers the range, and keeps
 * the tightest result whose bounds and unit pass a roundness test. The getters read what init
 * stored, and dealWithBundle can then make those bounds symmetric about zero.
 */
package cn.com.galvevio.widget;

public class JChartStockAdjust {
    /**
     * Holds the count reduced by getNarrowCount, not the raw candidate count that was chosen.
     */
    private int count = 0;
    private float selectedMax = 0;
    private float selectedMin = 0;

    public float getSelectedMax() {
        return selectedMax;
    }

    public float getSelectedMin() {
        return selectedMin;
    }

    public int getCount() {
        return count;
    }

    /**
     * True when num has a fraction at two decimals whose last nonzero digit is odd and not 5. For
     * example, 1.3 gives 130, then 13, so true; 1.25 gives 125, which is divisible by 5, so false;
     * whole numbers are always false.
     */
    private boolean getNotRightNum(float num) {
        int tmpi = 0;
        tmpi = Math.round(num * 100);
        if (tmpi % 100 != 0) {
            if (tmpi % 10 == 0) {
                tmpi *= 0.1;
            }
            if ((tmpi % 5 != 0) && (tmpi % 2 != 0))
                return true;
        }
        return false;
    }

    /**
     * With flag set, the count is halved or divided by three while it is above 5, so 20 goes to 10
     * then 5, and 18 goes to 9 then 3. Without flag, one division by 3, else 4, else 2 is applied,
     * and only above 9, so 12 becomes 4 and 14 becomes 7.
     */
    private int getNarrowCount(int initCount, boolean flag) {
        int tmpcount = initCount;
        if (flag) {
            while (tmpcount > 5) {
                if (tmpcount % 2 == 0) {
                    tmpcount >>= 1;
                } else if (tmpcount % 3 == 0) {
                    tmpcount /= 3;
                } else {
                    break;
                }
            }
        } else {
            if (tmpcount > 9) {
                if (tmpcount % 3 == 0) {
                    tmpcount /= 3;
                } else if (tmpcount % 4 == 0) {
                    tmpcount >>= 2;
                } else if (tmpcount % 2 == 0) {
                    tmpcount >>= 1;
                }
            }
        }
        return tmpcount;
    }

    public JChartStockAdjust(float mMax, float mMin, int digit,
                             boolean strictly) {
        init(mMax, mMin, digit, strictly, false);
    }

    public JChartStockAdjust(float mMax, float mMin, int digit,
                             boolean strictly, boolean strictlyForBidAsk) {
        init(mMax, mMin, digit, strictly, strictlyForBidAsk);
    }

    /**
     * The finest step tried is 10 to the power minus digit. Example with digit 0, max 97 and min
     * 3: count 4 needs a unit of 23.5, so step 30 gives 0 to 120. Count 5 needs 18.8, so step 20
     * gives 0 to 100, which is smaller and replaces the first.
     */
    public void init(float mMax, float mMin, int digit, boolean strictly, boolean strictlyForBidAsk) {
        selectedMax = 0;
        selectedMin = 0;
        boolean right = false;
        count = 0;
        float orimid = (mMin + mMax) * 0.5f;
        boolean isFind = false;
        int[] allcountarr = null;
        // Strict mode leaves out 7 and 14 as candidates.
        if (strictly) {
            allcountarr = new int[]{4, 5, 6, 8, 9, 10, 12, 15, 16, 18, 20};
        } else {
            allcountarr = new int[]{4, 5, 6, 7, 8, 9, 10, 12, 14, 15, 16, 18,
                    20};
        }
        int[] alldelta = new int[]{1, 2, 3, 4, 5, 6, 8};
        final int allDeltaCount = alldelta.length;
        float orisize = mMax - mMin;
        final int allCount = allcountarr.length;
        int initCount = 0;
        float initsize = 0;
        float tmpmid;
        float tmpmax;
        float tmpmin;
        float tmpsize;
        float tmpdelta;
        for (int i = 0; i < allCount; i++) {
            initCount = allcountarr[i];
            float tmpunit = orisize / initCount;
            // The step search is reset for each count so it starts again at the finest step.
            float tmpdelta0 = (float) Math.pow(10.0, 0 - digit);
            right = false;
            // widen the step by powers of ten until one fitting grid is found
            while (!right) {
                for (int j = 0; j < allDeltaCount; j++) {
                    tmpdelta = alldelta[j] * tmpdelta0;
                    // The tolerance accepts a step equal to the unit despite float error.
                    if (tmpdelta - tmpunit > -0.000001f) {
                        // Both branches put the bounds on multiples of the step. An odd count
                        // cannot be centred on a grid line, so its range sits half a step below
                        // tmpmid.
                        if ((initCount & 1) == 1) {
                            tmpmid = Math.round((orimid + tmpdelta * 0.5) / tmpdelta) * tmpdelta;
                            tmpmax = (initCount - 1) * 0.5f * tmpdelta + tmpmid;
                            tmpmin = tmpmid - tmpdelta * ((initCount + 1) * 0.5f);
                        } else {
                            tmpmid = Math.round(orimid / tmpdelta) * tmpdelta;
                            tmpmax = initCount * 0.5f * tmpdelta + tmpmid;
                            tmpmin = tmpmid - tmpdelta * (initCount * 0.5f);
                        }
                        // The top may equal mMax, but the bottom must lie strictly below mMin.
                        if (tmpmax - mMax > -0.000001f && tmpmin - mMin < -0.000001f) {
                            // A negative bottom is lifted to zero by shifting the whole range up,
                            // which keeps its size. Setting strictlyForBidAsk leaves it negative.
                            if (tmpmin < 0 && !(strictlyForBidAsk)) {
                                float pre = tmpmin;
                                tmpmin = 0;
                                tmpmax -= pre;
                            }
                            right = true;
                            // The first fit is kept without the checks below, so later counts have
                            // a baseline to compare against.
                            if (!isFind) {
                                isFind = true;
                                initsize = tmpmax - tmpmin;
                                selectedMax = tmpmax;
                                selectedMin = tmpmin;
                                count = initCount;
                                break;
                            }
                            tmpsize = tmpmax - tmpmin;
                            // Every break below leaves right set, so a rejected count never goes
                            // on to try a larger step.
                            float unitsize = tmpsize / getNarrowCount(initCount, strictly);
                            // A unit that rounds to 0.01 or 0.1 skips the roundness test.
                            if (Math.round(unitsize * 100) != 1 && Math.round(unitsize * 10) != 1) {
                                if (getNotRightNum(unitsize)) {
                                    break;
                                }
                            }
                            if (tmpsize > initsize) {
                                break;
                            } else if (tmpsize == initsize) {
                                // When the sizes are equal, the range whose margins above mMax and
                                // below mMin are more even wins.
                                float delta0 = Math.abs(selectedMax - mMax
                                        - (mMin - selectedMin));
                                float delta1 = Math.abs(tmpmax - mMax
                                        - (mMin - tmpmin));
                                if (delta1 >= delta0)
                                    break;
                            }
                            if (getNotRightNum(tmpmax)) {
                                break;
                            } else if (getNotRightNum(tmpmin)) {
                                break;
                            }
                            selectedMax = tmpmax;
                            selectedMin = tmpmin;
                            initsize = tmpsize;
                            count = initCount;
                            break;
                        }
                    }
                }
                // No multiplier fitted at this scale, so the next power of ten is tried.
                tmpdelta0 = tmpdelta0 * 10;
            }
        }
        count = getNarrowCount(count, strictly);
    }

    public void dealWithBundle() {
        // For example, 3 and -5 become 5 and -5.
        selectedMax = Math.max(Math.abs(selectedMax), Math.abs(selectedMin));
        selectedMin = -selectedMax;
    }
}
