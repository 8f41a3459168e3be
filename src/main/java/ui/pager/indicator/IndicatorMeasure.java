/*
 * Static geometry for a page indicator: where each item's centre lies along the main axis, which
 * item a touch point falls on, and how a pager scroll maps to a page to draw and a fraction from 0
 * to 1. All the math reads sizes from IndicatorParams. computeScrollPosition also writes the
 * selected position back into params.
 */
package ui.pager.indicator;

import android.util.Pair;

import app.animation.AnimationType;

import draw.IndicatorParams;
import draw.Orientation;

public class IndicatorMeasure {

    public static int getOffset(IndicatorParams params, int position) {
        if(params == null) return 0;

        return isHorizontalOrientation(params)
                ? getHorizontalOffset(params, position)
                : getVerticalOffset(params, position);
    }

    private static int findPageIndex(IndicatorParams params, float x, float y) {
        int count = params.getCount();
        int size = params.getItemSize();
        int padding = params.getSpacing();
        int margin = params.getGap();
        int height = isHorizontalOrientation(params) ? params.getWidth() : params.getHeight();
        int startX = 0;

        for (int i = 0; i < count; i++) {
            // The first segment uses half the gap; with size 6, spacing 4 and gap 8, page 0 covers
            // 0 to 18 and page 1 covers 18 to 40, and the shared edge goes to page 0.
            int gap = i > 0 ? margin : margin / 2;
            int endX = size * 2 + padding / 2 + gap + startX;

            boolean xPageCenter = x >= startX && x <= endX;
            boolean yPageCenter = y >= 0 && y <= height;

            if (xPageCenter && yPageCenter) return i;

            startX = endX;
        }

        return -1;
    }

    /**
     * The first centre sits one item plus half the spacing in, and each later one adds two items,
     * the spacing and the gap. With size 6, spacing 4 and gap 8, page 0 is at 8 and page 1 at 32.
     * A page outside the range gets the offset past the last item, plus two items for DROP.
     */
    private static int getPagePosition(IndicatorParams params, int page) {
        int count = params.getCount();
        int size = params.getItemSize();
        int padding = params.getSpacing();
        int margin = params.getGap();
        int offset = 0;

        for (int i = 0; i < count; i++) {
            offset += size + padding / 2;

            if (page == i) return offset;
            else offset += size + padding / 2 + margin;
        }

        if (params.getAnimationType() == AnimationType.DROP) {
            offset += size * 2;
        }

        return offset;
    }

    public static int getPageIndexAt(IndicatorParams params, float x, float y) {
        if(params == null) {
            return -1;
        }

        boolean isHorizontal = isHorizontalOrientation(params);

        // Swapping lets findPageIndex always treat x as the main axis.
        if (!isHorizontal) {
            float swap = x;
            x = y;
            y = swap;
        }

        int index = findPageIndex(params, x, y);
        return index;
    }

    public static Pair<Integer, Float> computeScrollPosition(IndicatorParams params, int page, float fraction, boolean isRtl) {
        int count = params.getCount();
        int selected = params.getCurrentPosition();

        if (isRtl) {
            // Mirrors the page for right-to-left layouts: with 5 pages, page 1 becomes 3.
            page = (count - 1) - page;
        }

        if (page < 0) {
            page = 0;
        }
        else if (page > count - 1) {
            page = count - 1;
        }

        // keep the selected page in step with the scrolled page
        boolean shouldUpdateSelectedPage = page > selected || (isRtl ? page - 1 < selected : page + 1 < selected);
        if (shouldUpdateSelectedPage) {
            params.setCurrentPosition(selected = page);
        }

        // Example: with selected 2, page 2 at fraction 0.3 draws page 3 at 0.3, while page 1 at
        // fraction 0.3 leaves the selection alone and draws page 1 at 0.7.
        boolean isForwardScrolling = (selected == page) && (fraction != 0);
        int pageToDraw = page + (isForwardScrolling ? (isRtl ? -1 : 1) : 0);
        float offset = isForwardScrolling ? fraction : 1 - fraction;

        float delta = offset;
        if (offset >= 1) {
            delta = 1;
        } else if (offset < 0) {
            delta = 0;
        }

        return new Pair<>(pageToDraw, delta);
    }

    private static int getItemExtent(IndicatorParams params) {
        int itemSize = params.getItemSize();
        boolean isDrop = params.getAnimationType() == AnimationType.DROP;

        // DROP reserves three item sizes on the cross axis; other animations reserve one.
        return isDrop ? itemSize * 3 : itemSize;
    }

    private static boolean isHorizontalOrientation(IndicatorParams params) {
        return params.getOrientation() == Orientation.HORIZONTAL;
    }

    public static int getHorizontalOffset(IndicatorParams params, int position) {
        if (params == null) return 0;

        int paddingLeft = params.getPaddingLeft();

        return paddingLeft + (isHorizontalOrientation(params) ? getPagePosition(params, position) : getItemExtent(params));
    }

    public static int getVerticalOffset(IndicatorParams params, int position) {
        if (params == null) return 0;

        int paddingTop = params.getPaddingTop();

        return paddingTop + (isHorizontalOrientation(params) ? getItemExtent(params) : getPagePosition(params, position));
    }
}
