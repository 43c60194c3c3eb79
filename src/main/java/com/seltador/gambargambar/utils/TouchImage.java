package com.seltador.gambargambar.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

//ImageView whose image is zoomed with a two-finger pinch, from its fitted size up to three times that
public class TouchImage extends ImageView {
    private static final float MAX_ZOOM = 3f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;

    public TouchImage(Context context) {
        super(context);
        // The view draws with the matrix set here only under MATRIX.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom is relative to the fitted size and kept within 1 to MAX_ZOOM: at 2.5 a
                // factor of 1.5 gives 3.75, kept at 3.
                float newZoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM));
                if (newZoom == 1f) {
                    fitImage(); //back at the fitted size, the whole image is shown centered again
                } else {
                    // The matrix already holds the current zoom, so only the ratio is applied:
                    // going from 2 to 3 scales by 1.5 about the fingers' midpoint.
                    float factor = newZoom / zoom;
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    zoom = newZoom;
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable is fitted at once. Before layout the width is 0, so onSizeChanged makes
        // the first fit.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always true, so the later events of the gesture keep coming to this view.
        return true;
    }

    //Fit the whole image in the view, centered, as a plain ImageView shows it
    private void fitImage() {
        Drawable drawable = getDrawable();
        // With no drawable or no size there is nothing to fit, and the matrix keeps its old value.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // setRectToRect replaces the whole matrix, so zoom counts from the fitted size again.
        zoom = 1f;
        setImageMatrix(matrix);
    }
}
