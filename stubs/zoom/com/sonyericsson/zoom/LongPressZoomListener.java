/*
 * Stand-in for the outside zoom library that SwapProduct uses, which no package registry serves:
 * written from SwapProduct's calls only. SwapProduct makes one but never sets it on a view, so
 * it only holds its control.
 */
package com.sonyericsson.zoom;

import android.content.Context;

/**
 * Unlike the library's LongPressZoomListener, this is no View.OnTouchListener, and the context is
 * ignored.
 */
public class LongPressZoomListener {
    private DynamicZoomControl mZoomControl;

    public LongPressZoomListener(Context context) {
    }

    public void setZoomControl(DynamicZoomControl control) {
        mZoomControl = control;
    }
}
