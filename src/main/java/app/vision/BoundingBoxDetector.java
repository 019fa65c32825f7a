package app.vision;

import hh.m_2;
import hh.s_2;

import oh.b_2;

public final class BoundingBoxDetector {
    private final b_2 image;

    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    private final int width;
    private final int height;

    /**
     * Detecotr for the edges for a box
     *
     * @param image bit matrix to search
     * @throws m_2 if the initial box lies outside the image
     */
    public BoundingBoxDetector(b_2 image) throws m_2 {
        // By default the search starts from a 10-pixel box centred on half of image.o() and half
        // of image.l().
        this(image, 10, image.o() / 2, image.l() / 2);
    }

    public BoundingBoxDetector(b_2 image, int initSize, int x, int y) throws m_2 {
        this.image = image;
        width = image.l();
        height = image.o();
        // Odd sizes lose one: initSize 10 gives halfsize 5, so the box spans x-5..x+5.
        int halfsize = initSize / 2;
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;
        // The starting box must lie inside the bounds read from the image, or construction fails.
        if (top < 0 || left < 0 || bottom >= width || right >= height) {
            throw m_2.a();
        }
    }

    /**
     * Output order follows the parameters: right, bottom, left, top, each shifted by one pixel.
     */
    private s_2[] computeCorners(s_2 top, s_2 bottom, s_2 left, s_2 right) {
        float tL = top.c();
        float tT = top.d();
        float bL = bottom.c();
        float bT = bottom.d();
        float lL = left.c();
        float lT = left.d();
        float rL = right.c();
        float rT = right.d();


        // The branch depends on top's first value relative to height/2; each branch shifts the
        // points in different directions.
        if (tL < (height/2f)) {
            return new s_2[]{
                    new s_2(rL - 1, rT + 1),
                    new s_2(bL + 1, bT + 1),
                    new s_2(lL - 1, lT - 1),
                    new s_2(tL + 1, tT - 1)
            };
        }
        else {
            return new s_2[]{
                    new s_2(rL + 1, rT + 1),
                    new s_2(bL + 1, bT - 1),
                    new s_2(lL - 1, lT + 1),
                    new s_2(tL - 1, tT - 1)
            };
        }
    }

    /**
     * Scans a..b inclusive on one fixed line and returns true at the first position where image.i
     * is true; if a > b, it returns false.
     */
    private boolean hasBlackAlong(int a, int b, int x, boolean leftRight) {
        if (leftRight) {
            for (int col = a; col <= b; col++) {
                if (image.i(col, x)) {
                    return true;
                }
            }
        } else {
            for (int row = a; row <= b; row++) {
                if (image.i(x, row)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Samples dist points from a toward b, excluding b. For example, (0,4) to (4,0) gives dist 6
     * with steps of ±0.667. Coincident points give dist 0, so the loop never runs and the result
     * is null.
     */
    private s_2 findBlackPointOnSegment(float aX, float aY, float bX, float bY) {

        int dist = MathUtils.round(MathUtils.distanceF(aX, aY, bX, bY));
        float xStep = (bX - aX) / dist;
        float yStep = (bY - aY) / dist;

        for (int i = 0; i < dist; i++) {
            int x = MathUtils.round(aX + i * xStep);
            int y = MathUtils.round(aY + i * yStep);
            if (image.i(x, y)) {
                return new s_2(x, y);
            }
        }
        return null;
    }

    /**
     * Detect the for edges for a rectangle.
     *
     * @return The edge points of the box.
     * @throws m_2 if no box is found
     */
    public s_2[] detect() throws m_2 {
        // The fields are final, so the growing box lives in these locals.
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
            // Each pass clears the flags; another pass runs only if some side moved because it
            // still found set points.
            errorTop = false;
            errorRight = false;
            errorBottom = false;
            errorLeft = false;
            boolean tErr = true;
            // Before its first hit a side keeps moving outward to reach the pattern. After that it
            // moves only while its line still has hits. The found flags persist across passes.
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
            // Each side is tried only if the previous side stayed in bounds. Leaving the image on
            // any side falls through to the throw.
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
                            // All four sides are still in bounds, so loop back and recheck them.
                            continue;
                        }
                    }
                }
            }
            // Reached only when a side ran past its limit.
            throw m_2.a();
        }
        // The horizontal extent right2 - left2 bounds the diagonal search at all four corners.
        int maxSize = right2 - left2;

        s_2 firstP = null;
        // Walks diagonals of growing length inward from corner (left2, bottom2) until one holds a
        // set point.
        for (int i = 1; firstP == null && i < maxSize; i++) {
            firstP = findBlackPointOnSegment(left2, bottom2 - i, left2 + i, bottom2);
        }
        // Every corner point must be found, or no box is reported.
        if (firstP == null) {
            throw m_2.a();
        }


        s_2 lastL = null;
        for (int i = 1; lastL == null && i < maxSize; i++) {
            lastL = findBlackPointOnSegment(left2, top2 + i, left2 + i, top2);
        }
        if (lastL == null) {
            throw m_2.a();
        }

        s_2 lastR = null;
        for (int i = 1; lastR == null && i < maxSize; i++) {
            lastR = findBlackPointOnSegment(right2, top2 + i, right2 - i, top2);
        }
        if (lastR == null) {
            throw m_2.a();
        }

        s_2 lastB = null;
        for (int i = 1; lastB == null && i < maxSize; i++) {
            lastB = findBlackPointOnSegment(right2, bottom2 - i, right2 - i, bottom2);
        }
        if (lastB == null) {
            throw m_2.a();
        }

        // Arguments go as lastB, firstP, lastR, lastL into the top, bottom, left, right
        // parameters.
        return computeCorners(lastB, firstP, lastR, lastL);
    }

}
