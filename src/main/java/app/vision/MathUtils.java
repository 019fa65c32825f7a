package app.vision;

public final class MathUtils {

    /**
     * Calculates the distance between two points.
     *
     * @param aX Point A x
     * @param aY Point A y
     * @param bX Point B x
     * @param bY Point B y
     * @return   Distance between A and B
     */
    public static float distanceF(float aX, float aY, float bX, float bY) {
        // The squares are taken in double to limit rounding before the final cast.
        double xDiff = aX - bX;
        double yDiff = aY - bY;
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    /**
     * Calculates the distance between two points.
     *
     * @param aX Point A x
     * @param aY Point A y
     * @param bX Point B x
     * @param bY Point B y
     * @return   Distance between A and B
     */
    public static float distanceI(int aX, int aY, int bX, int bY) {
        double xDiff = aX - bX;
        double yDiff = aY - bY;
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    /**
     * Calculates the sum.
     *
     * @param array Values to sum.
     * @return Sum of values in the array.
     */
    public static int sum(int[] array) {
        // An empty array gives 0; totals past Integer.MAX_VALUE wrap around.
        int count = 0;
        for (int aArray : array) {
            count += aArray;
        }
        return count;
    }

    /**
     * Rounds x to the nearest integer, halves away from zero.
     *
     * @param x Value to round
     * @return Rounded result.
     */
    public static int round(float x) {
        // The cast truncates toward zero, so adding ±0.5 first rounds halves away: 2.5→3, -2.5→-3.
        return (int) (x + (x < 0.0f ? -0.5f : 0.5f));
    }

}
