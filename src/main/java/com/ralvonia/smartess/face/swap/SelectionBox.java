/*
 * Models a rectangular selection over the image shown by a SwapView. onTouch records whether a
 * touch hit an edge handle or the body, dragSelection resizes or moves the box by the finger's
 * movement since the last call, and drawSelection paints it. Flags set by onTouch persist until
 * resetFlags, so a gesture runs onTouch, any number of dragSelection calls, then resetFlags. After
 * each drag the box is clamped to the swap view's image size.
 */
package com.ralvonia.smartess.face.swap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

/**
 * Class to handle the selection box
 */
final class SelectionBox {
    /**
     * Supplies the handle bitmaps and their sizes for hit-testing and drawing, and imageWidth and
     * imageHeight for clamping.
     */
    final SwapView swapView;
    // The view that owns this selection
    final SwapView view;
    // Which part of the selection is currently being touched
    boolean bodySelected, topTouched, leftTouched, rightTouched, bottomTouched,touched;
    /**
     * Only tested for null: while it is non-null, a body drag moves the box vertically but not
     * horizontally.
     */
    Object anchor;
    // Last touched coordinates
    float lastX, lastY;
    // The coordinates of our rectangular selection in the screen
    float left, right, top, bottom;

    public SelectionBox(SwapView view, SwapView swapView, float left, float top, float right, float bottom) {
        this.view = view;
        this.swapView = swapView;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    final float getHeight() {
        return bottom - top;
    }

    /**
     * Handles are tested in the order left, top, right, bottom, each as a circle around that
     * edge's midpoint with radius equal to the handle bitmap's height, and the first hit wins.
     * With a box of 100..300 by 100..200 and radius 40, a touch at (110,150) is 10 from (100,150)
     * and selects the left handle. A touch strictly inside the box sets only bodySelected, not
     * touched.
     */
    final void onTouch(float x, float y) {
        this.lastX = x;
        this.lastY = y;

        Log.d("SF", "l ; " + this.left + " t : " + this.top + " r : " + this.right + " b : " + this.bottom);
        // Touched handle tracking
        if (Math.sqrt(Math.pow(left - x, 2) + Math.pow(((top + bottom) / 2) - y, 2)) <= this.swapView.guideWidthBitmap.getHeight()) {
            Log.d("SF", "Left arm is Touched");
            leftTouched = true;
            touched = true;
        } else if (Math.sqrt(Math.pow(((left + right) / 2) - x, 2) + Math.pow(top - y, 2)) <= this.swapView.guideWidthBitmap.getHeight()) {
            topTouched = true;
            touched = true;
            Log.d("SF", "Top arm is Touched");
        } else if (Math.sqrt(Math.pow(right - x, 2) + Math.pow(((top + bottom) / 2) - y, 2)) <= this.swapView.guideWidthBitmap.getHeight()) {
            rightTouched = true;
            Log.d("SF", "Right arm is Touched");
            touched = true;
        } else if (Math.sqrt(Math.pow(((left + right) / 2) - x, 2) + Math.pow(bottom - y, 2)) <= this.swapView.guideWidthBitmap.getHeight()) {
            bottomTouched = true;
            Log.d("SF", "Bottom arm is Touched");
            touched = true;
        } else if (x > left && x < right && y < bottom && y > top) {
            Log.d("SF", "rectangle is selected");
            bodySelected = true;
        }
    }

    /* Draw the selection on canvas and draw four handle bitmaps around the Rect for better control of the rectangle selection */
    final void drawSelection(Canvas c) {
        Paint p = new Paint();
        p.setColor(Color.GREEN);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(3);
        c.drawRect(left, top, right, bottom, p);
        c.drawOval(new RectF(left, top, right, bottom), p);

        // Draw center line of the selection box for showing draggable
        c.drawLine(((left + right) / 2), top, ((left + right) / 2), bottom, p);
        c.drawLine(left, ((top + bottom) / 2), right, ((top + bottom) / 2), p);

        // Draw the selection drag controller
        // 1. Left
        c.drawBitmap(this.swapView.guideWidthBitmap, (left - (this.swapView.guideWidth / 2)), ((top + bottom) / 2) - (this.swapView.guideHeight / 2), null);
        // 2. Right
        c.drawBitmap(this.swapView.guideWidthBitmap, (right - (this.swapView.guideWidth / 2)), ((top + bottom) / 2) - (this.swapView.guideHeight / 2), null);

        // 3. Top
        c.drawBitmap(this.swapView.guideHeightBitmap, ((right + left) / 2 - this.swapView.guideWidth / 2), top - (this.swapView.guideHeight / 2), null);
        // 4. Bottom
        c.drawBitmap(this.swapView.guideHeightBitmap, ((right + left) / 2 - this.swapView.guideWidth / 2), bottom - (this.swapView.guideHeight / 2), null);
    }

    final float getWidth() {
        return right - left;
    }

    /**
     * Edge drags are symmetric about the centre: dragging the left handle by dx=10 on a box
     * 100..300 gives 110..290, so the width shrinks by 2*dx. The guard allows this only while the
     * new width stays above the handle bitmap's width; vertical edges use its height.
     */
    final void dragSelection(float x, float y) {
        Integer l = null, t = null;
        float dx = x - lastX;
        float dy = y - lastY;

        if (leftTouched && ((left + (dx * 2)) < (right - this.swapView.guideWidthBitmap.getWidth()))) {
            left += dx;
            right -= dx;
            Log.e("SF", "dx " + dx + " left " + left + " right " + right);
        } else if (rightTouched && ((right + (dx * 2)) > (left + this.swapView.guideWidthBitmap.getWidth()))) {
            right += dx;
            left -= dx;
            Log.e("SF", "Right dx " + dx + " left " + left + " right " + right);
        } else if (bottomTouched && ((bottom + (dy * 2)) > (top + this.swapView.guideWidthBitmap.getHeight()))) {
            top -= dy;
            bottom += dy;
        } else if (topTouched && ((top + this.swapView.guideWidthBitmap.getHeight()) < (bottom - (dy * 2)))) {
            top += dy;
            bottom -= dy;
        }

        // Horizontal movement needs only anchor to be null, whatever the border checks give, and
        // the vertical shift is always applied; the clamps below then pull any edge that left the
        // image back to the border.
        if (bodySelected) {
            if (((left + dx) < 0 || (right + dx) >= this.swapView.imageWidth)) {
                t = 1;
            }
            if ((top + dy) <= 0 || (bottom + dy) >= this.swapView.imageHeight) {
                l = 1;
            }

            if ((l == null && this.anchor == null)) {
                left += dx;
                right += dx;
            } else if (l != null && this.anchor != null) {
            } else if (l != null) {
                left += dx;
                right += dx;
            }
            top += dy;
            bottom += dy;
        }

        // Each edge is clamped on its own, so a body drag past a border shrinks the box: left 5,
        // right 105 and dx -10 give left 0 and right 95.
        if (left < 0) {
            left = 0;
        }
        if (right > this.swapView.imageWidth) {
            right = this.swapView.imageWidth;
        }
        if (top <= 0) {
            top = 0;
        }
        if (bottom > this.swapView.imageHeight) {
            bottom = this.swapView.imageHeight;
        }

        // Reset last touched coordinates
        lastX = x;
        lastY = y;

    }

    /**
     * Clears every handle and body flag; onTouch only sets flags, so without this a flag from an
     * earlier touch would still steer the next drag.
     */
    final void resetFlags() {
        leftTouched = false;
        topTouched = false;
        rightTouched = false;
        bottomTouched = false;
        bodySelected = false;
        touched = false;
    }
}
