/*
 * Holds a closed float interval with value equality: contains includes both ends, so Range(3, 18)
 * holds 3, 10.5 and 18 but not 18.01, and holds no NaN.
 */
package app.galderel;

/**
 * A closed range of zoom levels, min to max.
 */
public class Range {
    private final float min;
    private final float max;

    public Range(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public Range(Range range) {
        this(range.min, range.max);
    }

    public float getMin() { return min; }

    public float getMax() { return max; }

    public boolean contains(float value) {
        return value >= min && value <= max;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Range)) return false;
        Range other = (Range) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as unlike -0.0f, matching
        // Float.hashCode.
        return Float.compare(min, other.min) == 0 && Float.compare(max, other.max) == 0;
    }

    @Override
    public int hashCode() { return Float.hashCode(min) * 31 + Float.hashCode(max); }
}
