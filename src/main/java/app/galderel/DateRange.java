package app.galderel;

/**
 * The dates, start to end, in which a road regulation holds, as the regulation data gives them.
 */
public class DateRange {
    private final String start;
    private final String end;

    public DateRange(String start, String end) {
        this.start = start;
        this.end = end;
    }

    public DateRange(DateRange range) {
        this(range.start, range.end);
    }

    public String getStart() { return start; }

    public String getEnd() { return end; }
}
