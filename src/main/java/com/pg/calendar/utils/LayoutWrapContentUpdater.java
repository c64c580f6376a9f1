package com.pg.calendar.utils;

import android.view.View;
import android.view.ViewGroup;

public class LayoutWrapContentUpdater {

    /**
     * Measures the group again without bounds and lays it out at its new size, so a wrap_content
     * group fits children whose content changed (the toolbar's date text).
     */
    public static void wrapContentAgain(ViewGroup subTreeRoot) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        subTreeRoot.measure(unspecified, unspecified);
        int left = subTreeRoot.getLeft();
        int top = subTreeRoot.getTop();
        subTreeRoot.layout(left, top, left + subTreeRoot.getMeasuredWidth(), top + subTreeRoot.getMeasuredHeight());
    }
}
