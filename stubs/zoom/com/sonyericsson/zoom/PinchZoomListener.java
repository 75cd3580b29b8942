/*
 * Stand-in for the outside zoom library that SwapProduct uses, which no package registry serves:
 * written from SwapProduct's calls only.
 */
package com.sonyericsson.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * As a view's touch listener: two fingers zoom by the change of their distance, one pans.
 */
public class PinchZoomListener implements View.OnTouchListener {
    private DynamicZoomControl mZoomControl;
    private float mX;
    private float mY;
    private float mDistance;

    /**
     * The context is ignored here; the listener gets no touch slop, so a single finger pans from
     * its first move.
     */
    public PinchZoomListener(Context context) {
    }

    public void setZoomControl(DynamicZoomControl control) {
        mZoomControl = control;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = distance(event);
                    if (mDistance > 0 && distance > 0) {
                        float cx = (event.getX(0) + event.getX(1)) / 2 / v.getWidth();
                        float cy = (event.getY(0) + event.getY(1)) / 2 / v.getHeight();
                        mZoomControl.zoom(distance / mDistance, cx, cy);
                    }
                    mDistance = distance;
                } else {
                    mZoomControl.pan((event.getX() - mX) / v.getWidth(), (event.getY() - mY) / v.getHeight());
                    mX = event.getX();
                    mY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays pans on from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                mX = event.getX(stays);
                mY = event.getY(stays);
                mDistance = 0;
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
