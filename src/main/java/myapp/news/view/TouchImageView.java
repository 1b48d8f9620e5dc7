/*
 * An ImageView drawn through its own matrix: a pinch scales about the fingers' focus, a scroll
 * translates, and a single tap calls performClick. Both gesture detectors change the same matrix
 * and zoom counter. Every change ends in showMatrix, which centres or clamps the mapped image
 * before handing the matrix to the view. setZoom rebuilds the matrix from a fitted base, and a
 * touch listener set on the view only observes events.
 */
package myapp.news.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** Pinch zooms, a drag pans, a tap clicks; the touch listener sees every event. */
public class TouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Zoom relative to the fitted size; a pinch never takes it below 1.
     */
    private float currentZoom = 1f;
    private OnTouchListener touchListener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales by the ratio of new to old zoom so the matrix carries the total. From
                // zoom 2, a factor of 1.5 gives 3 and a postScale of 1.5; at zoom 1, a factor of
                // 0.8 is clamped to 1 and scales by 1.
                float zoom = Math.max(1f, currentZoom * detector.getScaleFactor());
                matrix.postScale(zoom / currentZoom, zoom / currentZoom, detector.getFocusX(), detector.getFocusY());
                currentZoom = zoom;
                showMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them moves the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                showMatrix();
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /** Fits the image, then scales it by zoom about the centre. */
    public void setZoom(float zoom) {
        currentZoom = zoom;
        Drawable drawable = getDrawable();
        if(drawable != null){
            // setRectToRect replaces the whole matrix, so when a drawable is present the zoom is
            // absolute rather than added to earlier gestures.
            matrix.setRectToRect(new RectF(drawable.getBounds()), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.postScale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        showMatrix();
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Kept here instead of being passed to super, so the listener cannot consume events before
        // the detectors see them; its return value is ignored.
        touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if(touchListener != null){
            touchListener.onTouch(this, event);
        }
        // Always true, so the view keeps receiving the rest of every gesture that starts on it.
        return true;
    }

    /** Centres the image, or where larger than the view, keeps it covering the view. */
    private void showMatrix() {
        Drawable drawable = getDrawable();
        if(drawable != null){
            RectF bounds = new RectF(drawable.getBounds());
            // Maps the drawable bounds to where they appear on screen.
            matrix.mapRect(bounds);
            matrix.postTranslate(shift(bounds.left, bounds.right, getWidth()), shift(bounds.top, bounds.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        // The image fits, so centre it. For example, size 320 with start 10 and end 210 gives
        // (320-10-210)/2 = 50, leaving 60 on each side.
        if(end - start <= size){
            return (size - start - end) / 2;
        }
        // The image is larger than the view but leaves a gap at the start, so pull its start edge
        // to 0.
        if(start > 0){
            return -start;
        }
        // If there is a gap at the end, push the end edge to size; for example, -100 to 300 in 320
        // shifts by 20. Otherwise the image already covers the view.
        return end < size ? size - end : 0;
    }
}
