/*
 * Stand-in for the outside zoom library that SwapProduct uses, which no package registry serves:
 * written from SwapProduct's calls only.
 */
package com.sonyericsson.zoom;

/**
 * Changes a ZoomState by zoom factors and pans given in fractions of the view's size.
 */
public class DynamicZoomControl {
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 16f;

    private final ZoomState mState = new ZoomState();
    private ImageZoomView.AspectQuotient mAspectQuotient;

    public ZoomState getZoomState() {
        return mState;
    }

    public void setAspectQuotient(ImageZoomView.AspectQuotient aspectQuotient) {
        mAspectQuotient = aspectQuotient;
    }

    private float aspect() {
        return mAspectQuotient == null ? 1f : mAspectQuotient.get();
    }

    /**
     * Zooms by factor, keeping the image point under (x, y), fractions of the view, in place.
     */
    public void zoom(float factor, float x, float y) {
        float oldZoom = mState.getZoom();
        float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, oldZoom * factor));
        float aq = aspect();
        float dx = (x - 0.5f) / Math.min(1f, aq);
        float dy = (y - 0.5f) / Math.min(1f, 1f / aq);
        mState.setPanX(mState.getPanX() + dx / oldZoom - dx / newZoom);
        mState.setPanY(mState.getPanY() + dy / oldZoom - dy / newZoom);
        mState.setZoom(newZoom);
        mState.notifyObservers();
    }

    /**
     * Moves the image with the finger by dx, dy, fractions of the view.
     */
    public void pan(float dx, float dy) {
        float aq = aspect();
        float zoom = mState.getZoom();
        // This stub clamps the pan to 0..1 at once, whereas the library's control lets the image
        // go past its edge and springs it back when the touch ends.
        mState.setPanX(clamp(mState.getPanX() - dx / (zoom * Math.min(1f, aq))));
        mState.setPanY(clamp(mState.getPanY() - dy / (zoom * Math.min(1f, 1f / aq))));
        mState.notifyObservers();
    }

    private static float clamp(float pan) {
        return Math.max(0f, Math.min(1f, pan));
    }
}
