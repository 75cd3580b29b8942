/*
 * Stand-in for the outside zoom library that SwapProduct uses, which no package registry serves:
 * written from SwapProduct's calls only.
 */
package com.sonyericsson.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows its image zoomed and panned as its ZoomState says, redrawing when the state changes.
 */
public class ImageZoomView extends ImageView implements Observer {

    /**
     * The image's aspect ratio divided by the view's, kept up to date as either changes.
     */
    public static class AspectQuotient {
        private float mValue = 1f;

        public float get() {
            return mValue;
        }
    }

    private final AspectQuotient mAspectQuotient = new AspectQuotient();
    private final Matrix mMatrix = new Matrix();
    private ZoomState mState;

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomState(ZoomState state) {
        if (mState != null)
            mState.deleteObserver(this);
        mState = state;
        mState.addObserver(this);
        invalidate();
    }

    public AspectQuotient getAspectQuotient() {
        return mAspectQuotient;
    }

    @Override
    public void update(Observable observable, Object data) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // This stub takes its image from the ImageView drawable, whereas the library's
        // ImageZoomView extends View and receives its bitmap through setImage.
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (mState == null || bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float vw = getWidth(), vh = getHeight();
        mAspectQuotient.mValue = (bw / bh) / (vw / vh);
        float scale = Math.min(vw / bw, vh / bh) * mState.getZoom();
        mMatrix.reset();
        mMatrix.postTranslate(-mState.getPanX() * bw, -mState.getPanY() * bh);
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(vw / 2, vh / 2);
        canvas.drawBitmap(bitmap, mMatrix, null);
    }
}
