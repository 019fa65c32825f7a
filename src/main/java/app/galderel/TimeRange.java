package app.galderel;

/**
 * The times, start to end, in which a road regulation holds, as the regulation data gives them.
 */
public class TimeRange {
    private final String start;
    private final String end;

    public TimeRange(String start, String end) {
        this.start = start;
        this.end = end;
    }

    public TimeRange(TimeRange range) {
        this(range.start, range.end);
    }

    public String getStart() { return start; }

    public String getEnd() { return end; }
}
