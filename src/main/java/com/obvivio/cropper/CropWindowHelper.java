package com.obvivio.cropper;

import android.graphics.RectF;

/**
 * Holds the crop window and its movement limits, and maps a touch point to the handle it grabs.
 */
final class CropWindowHelper {

    private final RectF cropWindowRect = new RectF();
    private final RectF outRect = new RectF();
    private float imageLeft;
    private float imageTop;
    private float imageRight;
    private float imageBottom;
    private float scaledLeft;
    private float scaledTop;
    private float scaledRight;
    private float scaledBottom;
    private float scaleX = 1f;
    private float scaleY = 1f;

    private boolean isTooSmall() {
        return !isLargeEnough();
    }

    /**
     * Splits the window into a 6 by 6 grid. The outer sixth on each side is a corner or edge band,
     * and the middle is CENTER. For example, width 600 gives w = 100, so LEFT is x < left + 100
     * and RIGHT is x >= left + 500. Every point maps to a type, even one outside the window, so
     * this never returns null.
     */
    private CropWindowMoveHandler.Type getOvalHandleType(float x, float y) {
        float w = cropWindowRect.width() / 6;
        float left = (cropWindowRect.left + w);
        float right = (cropWindowRect.left + 5 * w);

        float h = cropWindowRect.height() / 6;
        float top = (cropWindowRect.top + h);
        float bottom = (cropWindowRect.top + 5 * h);

        if (x < left) {
            if (y < top) {
                return CropWindowMoveHandler.Type.TOP_LEFT;
            } else if (y < bottom) {
                return CropWindowMoveHandler.Type.LEFT;
            } else {
                return CropWindowMoveHandler.Type.BOTTOM_LEFT;
            }
        } else if (x < right) {
            if (y < top) {
                return CropWindowMoveHandler.Type.TOP;
            } else if (y < bottom) {
                return CropWindowMoveHandler.Type.CENTER;
            } else {
                return CropWindowMoveHandler.Type.BOTTOM;
            }
        } else {
            if (y < top) {
                return CropWindowMoveHandler.Type.TOP_RIGHT;
            } else if (y < bottom) {
                return CropWindowMoveHandler.Type.RIGHT;
            } else {
                return CropWindowMoveHandler.Type.BOTTOM_RIGHT;
            }
        }
    }

    /**
     * Determines the specific handle that is pressed given a touch coordinate and the crop window.
     *
     * @param x         the x coordinate of the touch point
     * @param y         the y coordinate of the touch point
     * @param targetRadius the target radius in pixels
     * @return the Handle that was pressed; null if no Handle was pressed
     */
    private CropWindowMoveHandler.Type getRectHandleType(float x, float y, float targetRadius) {
        // Corners are tested first, so a touch within the radius of both a corner and an edge
        // resolves to the corner.
        if (isNearCorner(x, y, cropWindowRect.left, cropWindowRect.top, targetRadius)) {
            return CropWindowMoveHandler.Type.TOP_LEFT;
        } else if (isNearCorner(x, y, cropWindowRect.right, cropWindowRect.top, targetRadius)) {
            return CropWindowMoveHandler.Type.TOP_RIGHT;
        } else if (isNearCorner(x, y, cropWindowRect.left, cropWindowRect.bottom, targetRadius)) {
            return CropWindowMoveHandler.Type.BOTTOM_LEFT;
        } else if (isNearCorner(x, y, cropWindowRect.right, cropWindowRect.bottom, targetRadius)) {
            return CropWindowMoveHandler.Type.BOTTOM_RIGHT;
        }

        // If the crop window is too small, a touch inside it moves the whole window before the sides are checked.
        if (isPointInside(x, y, cropWindowRect.left, cropWindowRect.top, cropWindowRect.right, cropWindowRect.bottom) && isTooSmall()) {
            return CropWindowMoveHandler.Type.CENTER;
        }

        if (isNearHorizontalEdge(x, y, cropWindowRect.left, cropWindowRect.right, cropWindowRect.top, targetRadius)) {
            return CropWindowMoveHandler.Type.TOP;
        } else if (isNearHorizontalEdge(x, y, cropWindowRect.left, cropWindowRect.right, cropWindowRect.bottom, targetRadius)) {
            return CropWindowMoveHandler.Type.BOTTOM;
        } else if (isNearVerticalEdge(x, y, cropWindowRect.left, cropWindowRect.top, cropWindowRect.bottom, targetRadius)) {
            return CropWindowMoveHandler.Type.LEFT;
        } else if (isNearVerticalEdge(x, y, cropWindowRect.right, cropWindowRect.top, cropWindowRect.bottom, targetRadius)) {
            return CropWindowMoveHandler.Type.RIGHT;
        } else if (isPointInside(x, y, cropWindowRect.left, cropWindowRect.top, cropWindowRect.right, cropWindowRect.bottom) && !isTooSmall()) {
            return CropWindowMoveHandler.Type.CENTER;
        }

        // Reached when the point is outside the window and beyond the radius of every corner and
        // edge.
        return null;
    }

    /**
     * Checks if the x and y coordinates lie strictly inside the rectangle
     * spanned by (x1,y1) and (x2,y2).
     */
    private static boolean isPointInside(float x, float y, float x1, float y1, float x2, float y2) {
        // Strict comparisons, so a point exactly on the border is not inside.
        return x > x1 && x < x2 && y > y1 && y < y2;
    }

    /**
     * Checks if the touch point is within the target radius of the corner (x1,y1).
     */
    private static boolean isNearCorner(float x, float y, float x1, float y1, float targetRadius) {
        // Tests a square of side 2 * targetRadius around the corner, not a circle.
        return ((Math.abs(x - x1) <= targetRadius) && (Math.abs(y - y1) <= targetRadius));
    }

    /**
     * Check if the handle is in the horizontal pressed position.
     *
     * @param x  the x coordinate of the touch point
     * @param y  the y coordinate of the touch point
     * @param x1 first x coordinate of the edge
     * @param x2 second x coordinate of the edge
     * @param y1 first y coordinate of the edge
     * @return true if the touch position is horizontally in bounds, false otherwise
     */
    private static boolean isNearHorizontalEdge(float x, float y, float x1, float x2, float y1, float targetRadius) {
        // The ends are excluded, so touches at the corners fall to the corner checks.
        return (x > x1 && x < x2 && Math.abs(y - y1) <= targetRadius);
    }

    /**
     * Check if this handle is in the vertical pressed position.
     *
     * @param x  the x coordinate of the touch point
     * @param x1 first x coordinate of the edge
     * @param y1 first y coordinate of the edge
     * @param y2 second y coordinate of the edge
     * @param y  the y coordinate of the touch point
     * @return true if the touch position is vertically in bounds, false otherwise
     */
    private static boolean isNearVerticalEdge(float x, float y, float x1, float y1, float y2, float targetRadius) {
        return (Math.abs(x - x1) <= targetRadius && y > y1 && y < y2);
    }

    /**
     * Takes the tighter of the image bound and the scaled bound divided by scale. For example,
     * imageBottom 800, scaledBottom 1200 and scaleY 2 give 600.
     */
    public float getMaxBottom() {
        return Math.min(imageBottom, scaledBottom / scaleY);
    }

    public float getMaxRight() {
        return Math.min(imageRight, scaledRight / scaleX);
    }

    /**
     * Takes the larger value, because the top limit is a lower bound.
     */
    public float getMinTop() {
        return Math.max(imageTop, scaledTop / scaleY);
    }

    public float getMinLeft() {
        return Math.max(imageLeft, scaledLeft / scaleX);
    }

    /**
     * Oval mode ignores targetRadius and always yields a handler. Rectangle mode yields null when
     * nothing is hit.
     */
    public CropWindowMoveHandler getMoveHandler(float x, float y, float targetRadius, CropShape cropShape) {
        CropWindowMoveHandler.Type type = cropShape == CropShape.OVAL
                ? getOvalHandleType(x, y)
                : getRectHandleType(x, y, targetRadius);
        return type != null
                ? new CropWindowMoveHandler(type, this, x, y)
                : null;
    }

    /**
     * Returns a copy of the crop window rectangle; the same instance is reused on every call.
     */
    public RectF getRectCopy() {
        // Callers must not keep this across calls. Changing it does not change cropWindowRect.
        outRect.set(cropWindowRect);
        return outRect;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    /**
     * Sets only right and bottom. Left, top and the scaled bounds come from setBoundsFromOptions.
     */
    public void setScaleAndBounds(float right, float bottom, float scaleX, float scaleY) {
        this.imageRight = right;
        this.imageBottom = bottom;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setBoundsFromOptions(CropImageOptions options) {
        this.imageLeft = options.imageLeft;
        this.imageTop = options.imageTop;
        this.scaledLeft = options.scaledLeft;
        this.scaledTop = options.scaledTop;
        this.scaledRight = options.scaledRight;
        this.scaledBottom = options.scaledBottom;
    }

    public void setCropRect(RectF rect) {
        this.cropWindowRect.set(rect);
    }

    /**
     * Both sides must be at least 100, and exactly 100 counts as large enough.
     */
    public boolean isLargeEnough() {
        return !(cropWindowRect.width() < 100) &&
                !(cropWindowRect.height() < 100);
    }
}
