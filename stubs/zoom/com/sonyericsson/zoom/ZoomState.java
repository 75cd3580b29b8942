/*
 * Stand-in for the outside zoom library that SwapProduct uses, which no package registry serves:
 * written from SwapProduct's calls only.
 */
package com.sonyericsson.zoom;

import java.util.Observable;

/**
 * Where the image is looked at: pan x and y are the image point at the view's centre, as
 * fractions of its width and height; zoom 1 fits the whole image into the view.
 */
public class ZoomState extends Observable {
    private float mPanX;
    private float mPanY;
    private float mZoom;

    public float getPanX() {
        return mPanX;
    }

    public float getPanY() {
        return mPanY;
    }

    /**
     * Unlike the library's ZoomState, which also gives getZoomX and getZoomY for an aspect
     * quotient, this stub has only the plain zoom.
     */
    public float getZoom() {
        return mZoom;
    }

    public void setPanX(float panX) {
        if (panX != mPanX) {
            mPanX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (panY != mPanY) {
            mPanY = panY;
            setChanged();
        }
    }

    public void setZoom(float zoom) {
        if (zoom != mZoom) {
            mZoom = zoom;
            setChanged();
        }
    }
}
