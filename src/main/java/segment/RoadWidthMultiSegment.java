package segment;

/**
 * The line segments of the road widths in one mesh; no file draws them, as the road width renderer is not
 * rebuilt.
 */
public class RoadWidthMultiSegment {
}
