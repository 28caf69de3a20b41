/*
 * Turns touch events into changes of a view's translation, scale and rotation. Each event is
 * reduced to a centre, and with two fingers to a span and an angle, which are compared with the
 * values saved from the last event.
 */
package com.altatix.shimmerphotoeditor.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and turns it with two. Points are taken in
 * the parent's coordinates, so the view's own movement does not feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * The previous event's centre, finger distance and angle; a span of zero means the previous
     * event had fewer than two fingers.
     */
    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        // The view's own matrix maps the touch points out of the view's moving frame, so they do
        // not shift as the view moves.
        view.getMatrix().mapPoints(points);
        // On ACTION_POINTER_UP the finger being lifted is still in the event, so it is left out.
        // The next move then starts from the fingers that remain, with no jump.
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        // The gesture follows the first two fingers that stay down.
        int[] fingers = new int[2];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != lifted) {
                fingers[count++] = i;
            }
        }
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            // The centre is the average of the chosen fingers: (100,200) and (300,400) give
            // (200,300).
            x += points[fingers[i] * 2] / count;
            y += points[fingers[i] * 2 + 1] / count;
        }
        float span = 0, angle = 0;
        if (count == 2) {
            float dx = points[fingers[1] * 2] - points[fingers[0] * 2];
            float dy = points[fingers[1] * 2 + 1] - points[fingers[0] * 2 + 1];
            span = (float) Math.hypot(dx, dy);
            // For that pair, dx and dy are both 200, so the span is about 282.8 and the angle is
            // 45 degrees.
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        // Only moves change the view; down and up events just reset the saved values below.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            // Scale and turn apply only when this event and the previous one both had two fingers,
            // because lastSpan is 0 after a one-finger event.
            if (count == 2 && lastSpan > 0) {
                // Span 300 after 200 multiplies the scale by 1.5; scaleX is used for both axes, so
                // the scale stays uniform.
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        // The gesture goes on from the points as they are now, with the view where it is now.
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
