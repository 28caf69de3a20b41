/*
 * Draws one sticker bitmap through a matrix that holds its position, scale and turn. It is centred
 * once at its first layout. In edit mode it also draws a frame, a delete handle and a
 * resize-and-turn handle. onTouchEvent picks a mode on the down event, either deleting, resizing
 * or dragging, and changes the matrix on each move until the finger lifts. Down events that miss
 * the sticker and its handles return false.
 */
package com.altatix.shimmerphotoeditor.STICKERDEMO.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker on the sticker layer. It fills the layer and draws its bitmap through a matrix,
 * first centred. While in edit it draws a frame with a delete handle at the top left corner and a
 * resize-and-turn handle at the bottom right one. A touch outside the sticker is not taken, so it
 * reaches the layers below.
 */
public class StickerView extends View {
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Set once the sticker has been centred; setBitmap clears it so a new bitmap is centred again
     * at the next layout.
     */
    private boolean centred;
    private boolean isInEdit;
    private OperationListener operationListener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp, used both to draw the handles and as their touch radius.
     */
    private final float handleRadius;
    private int mode = NONE;
    private float lastX, lastY, lastDistance, lastAngle;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.parseColor("#D32F2F"));
        resizePaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        centred = false;
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!centred && mBitmap != null && getWidth() > 0) {
            // Example: a 400x300 bitmap in a 1080x1920 view is moved by (340, 810), which puts its
            // centre at the view's centre.
            matrix.setTranslate((getWidth() - mBitmap.getWidth()) / 2f, (getHeight() - mBitmap.getHeight()) / 2f);
            centred = true;
        }
    }

    /**
     * The sticker's corners on the view, clockwise from the top left, then its centre.
     */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        // Layout of the result: indices 0-1 top left, 2-3 top right, 4-5 bottom right, 6-7 bottom
        // left, 8-9 centre, all mapped through the current matrix.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] p = corners();
            for (int i = 0; i < 4; i++) {
                // The modulo joins the last corner back to the first, which closes the frame.
                int next = (i + 1) % 4;
                canvas.drawLine(p[i * 2], p[i * 2 + 1], p[next * 2], p[next * 2 + 1], framePaint);
            }
            canvas.drawCircle(p[0], p[1], handleRadius, deletePaint);
            canvas.drawCircle(p[4], p[5], handleRadius, resizePaint);
        }
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse matrix maps the touch point back into bitmap pixels, so a scaled or turned
        // sticker is tested against its own rectangle.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        // Corners and centre come from the matrix as it was before this event changes it.
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handles are tested before onSticker because their circles reach past the
                // bitmap's edge. The delete handle wins where the two overlap.
                if (isInEdit && Math.hypot(x - p[0], y - p[1]) <= handleRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (isInEdit && Math.hypot(x - p[4], y - p[5]) <= handleRadius) {
                    mode = RESIZE;
                    // Resizing is measured from the sticker's centre: the handle's distance and
                    // angle from it are stored for the next move.
                    lastDistance = (float) Math.hypot(x - p[8], y - p[9]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                    return true;
                }
                if (!onSticker(x, y)) {
                    // Returning false on the down event means the rest of the gesture is not sent
                    // to this view.
                    return false;
                }
                // A touch on a sticker that is not in edit reports onEdit, and the drag starts at
                // the same time.
                if (!isInEdit && operationListener != null) {
                    operationListener.onEdit(this);
                }
                mode = DRAG;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == RESIZE) {
                    // Scales and turns about the sticker's centre, following the handle.
                    float distance = (float) Math.hypot(x - p[8], y - p[9]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                    // This check guards against dividing by zero when the handle was pressed
                    // exactly on the centre. Example: distance 150 after 100 scales by 1.5 about
                    // the centre.
                    if (lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, p[8], p[9]);
                    }
                    // The sticker turns by the change in the handle's angle around the centre, so
                    // it follows the finger.
                    matrix.postRotate(angle - lastAngle, p[8], p[9]);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling ends the drag or resize; the next gesture needs a new down
                // event.
                mode = NONE;
                return true;
            default:
                return true;
        }
    }
}
