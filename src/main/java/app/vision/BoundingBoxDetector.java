/*
 * Locates a shape of black pixels in a BitMatrix and returns four corner points. detect grows a
 * copy of the start box one side at a time (right, bottom, left, top) until a pass ends with every
 * side on a blank line past the black pixels. It then searches diagonals inward from each corner
 * for the first black pixel, and computeCorners orders those hits and shifts each by one pixel.
 * NotFoundException is thrown when an edge runs off the image or a corner search finds nothing.
 * The fields are fixed at construction, so repeated detect calls give the same result.
 */
package app.vision;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
public final class BoundingBoxDetector {
    private final BitMatrix image;

    /**
     * Starting box edges; detect only grows local copies of them.
     */
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    /**
     * width holds image.getHeight() and height holds image.getWidth(); the constructor and detect
     * compare bounds against them as stored.
     */
    private final int width;
    private final int height;

    /**
     * Detecotr for the edges for a box
     *
     * @param image bit matrix to search
     * @throws NotFoundException if the initial box lies outside the image
     */
    public BoundingBoxDetector(BitMatrix image) throws NotFoundException {
        // By default the search starts from a 10-pixel box centred on half of image.getWidth() and half
        // of image.getHeight().
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * halfsize uses integer division, so initSize 10 at x 50, y 40 gives left 45, right 55, top 35
     * and bottom 45. Any edge outside the stored bounds throws NotFoundException.
     */
    public BoundingBoxDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
        this.image = image;
        width = image.getHeight();
        height = image.getWidth();
        int halfsize = initSize / 2;
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;
        if (top < 0 || left < 0 || bottom >= width || right >= height) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Picks one of two one-pixel nudge patterns by whether the first point's x lies below height /
     * 2, and returns points built from right, bottom, left and top, in that order.
     */
    private ResultPoint[] computeCorners(ResultPoint top, ResultPoint bottom, ResultPoint left, ResultPoint right) {
        float tL = top.getX();
        float tT = top.getY();
        float bL = bottom.getX();
        float bT = bottom.getY();
        float lL = left.getX();
        float lT = left.getY();
        float rL = right.getX();
        float rT = right.getY();


        if (tL < (height/2f)) {
            return new ResultPoint[]{
                    new ResultPoint(rL - 1, rT + 1),
                    new ResultPoint(bL + 1, bT + 1),
                    new ResultPoint(lL - 1, lT - 1),
                    new ResultPoint(tL + 1, tT - 1)
            };
        }
        else {
            return new ResultPoint[]{
                    new ResultPoint(rL + 1, rT + 1),
                    new ResultPoint(bL + 1, bT - 1),
                    new ResultPoint(lL - 1, lT + 1),
                    new ResultPoint(tL - 1, tT - 1)
            };
        }
    }

    /**
     * Scans the inclusive range a..b. With leftRight true it checks row x across columns,
     * otherwise column x down rows, and it returns at the first black pixel.
     */
    private boolean hasBlackAlong(int a, int b, int x, boolean leftRight) {
        if (leftRight) {
            for (int col = a; col <= b; col++) {
                if (image.get(col, x)) {
                    return true;
                }
            }
        } else {
            for (int row = a; row <= b; row++) {
                if (image.get(x, row)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Takes dist = round(length) equal steps from a toward b, excluding b, and returns the first
     * black sample or null. A length of 4.243 gives dist 4 and offsets 0, 1, 2, 2 after
     * MathUtils.round. Callers pass lengths of at least √2, so dist is never 0.
     */
    private ResultPoint findBlackPointOnSegment(float aX, float aY, float bX, float bY) {

        int dist = MathUtils.round(MathUtils.distanceF(aX, aY, bX, bY));
        float xStep = (bX - aX) / dist;
        float yStep = (bY - aY) / dist;

        for (int i = 0; i < dist; i++) {
            int x = MathUtils.round(aX + i * xStep);
            int y = MathUtils.round(aY + i * yStep);
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }

    /**
     * Detect the for edges for a rectangle.
     *
     * @return The edge points of the box.
     * @throws NotFoundException if no box is found
     */
    public ResultPoint[] detect() throws NotFoundException {
        int left2 = left;
        int right2 = right;
        int top2 = top;
        int bottom2 = bottom;
        boolean errorTop = true;
        boolean errorRight = true;
        boolean errorBottom = true;
        boolean errorLeft = true;
        boolean tFound = false;
        boolean rFound = false;
        boolean bFound = false;
        boolean lFound = false;
        // Keep growing the box while any pass still finds black points on a border
        while (errorTop || errorRight || errorBottom || errorLeft) {
            // Each pass clears the flags, and a side sets its flag only when it moved over black
            // pixels, so the outer loop ends after a pass in which no side did.
            errorTop = false;
            errorRight = false;
            errorBottom = false;
            errorLeft = false;
            boolean tErr = true;
            // A blank column before any black still moves the edge; a black column moves it and
            // marks it found; the first blank column after black stops it. Found flags persist
            // across passes.
            while ((tErr || !tFound) && right2 < height) {
                tErr = hasBlackAlong(top2, bottom2, right2, false);
                if (tErr) {
                    right2++;
                    tFound = true;
                    errorTop = true;
                } else if (!tFound) {
                    right2++;
                }
            }
            // An edge that reaches the image border falls through the nesting to the throw below;
            // only all four staying inside reaches continue.
            if (right2 < height) {
                boolean rErr = true;
                while ((rErr || !rFound) && bottom2 < width) {
                    rErr = hasBlackAlong(left2, right2, bottom2, true);
                    if (rErr) {
                        bottom2++;
                        rFound = true;
                        errorRight = true;
                    } else if (!rFound) {
                        bottom2++;
                    }
                }
                if (bottom2 < width) {
                    boolean bErr = true;
                    while ((bErr || !bFound) && left2 >= 0) {
                        bErr = hasBlackAlong(top2, bottom2, left2, false);
                        if (bErr) {
                            left2--;
                            bFound = true;
                            errorBottom = true;
                        } else if (!bFound) {
                            left2--;
                        }
                    }
                    if (left2 >= 0) {
                        boolean lErr = true;
                        while ((lErr || !lFound) && top2 >= 0) {
                            lErr = hasBlackAlong(left2, right2, top2, true);
                            if (lErr) {
                                top2--;
                                lFound = true;
                                errorLeft = true;
                            } else if (!lFound) {
                                top2--;
                            }
                        }
                        if (top2 >= 0) {
                            continue;
                        }
                    }
                }
            }
            throw NotFoundException.getNotFoundInstance();
        }
        int maxSize = right2 - left2;

        ResultPoint firstP = null;
        // Tries diagonals of growing length i across the bottom-left corner, from (left2, bottom2
        // - i) toward (left2 + i, bottom2). With i = 1, only (left2, bottom2 - 1) is sampled.
        for (int i = 1; firstP == null && i < maxSize; i++) {
            firstP = findBlackPointOnSegment(left2, bottom2 - i, left2 + i, bottom2);
        }
        // Any corner whose diagonals, up to maxSize, hold no black pixel fails the whole
        // detection.
        if (firstP == null) {
            throw NotFoundException.getNotFoundInstance();
        }


        ResultPoint lastL = null;
        // The same search at the top-left corner.
        for (int i = 1; lastL == null && i < maxSize; i++) {
            lastL = findBlackPointOnSegment(left2, top2 + i, left2 + i, top2);
        }
        if (lastL == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint lastR = null;
        // Top-right corner, stepping leftward from right2.
        for (int i = 1; lastR == null && i < maxSize; i++) {
            lastR = findBlackPointOnSegment(right2, top2 + i, right2 - i, top2);
        }
        if (lastR == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint lastB = null;
        // Bottom-right corner.
        for (int i = 1; lastB == null && i < maxSize; i++) {
            lastB = findBlackPointOnSegment(right2, bottom2 - i, right2 - i, bottom2);
        }
        if (lastB == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Passes the bottom-right hit as top, bottom-left as bottom, top-right as left and
        // top-left as right.
        return computeCorners(lastB, firstP, lastR, lastL);
    }

}
