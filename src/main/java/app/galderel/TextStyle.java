package app.galderel;

/**
 * The style of a floor (the user location marker): the colours of the accuracy circle drawn around
 * it, a fill from its centre colour to its edge colour and an outline. Built with
 * builder().build(), which gives the default style.
 */
public final class TextStyle {
    private final int centerColor;
    private final int edgeColor;
    private final int outlineColor;

    private TextStyle(Builder builder) {
        this.centerColor = builder.centerColor;
        this.edgeColor = builder.edgeColor;
        this.outlineColor = builder.outlineColor;
    }

    public int getCenterColor() { return centerColor; }

    public int getEdgeColor() { return edgeColor; }

    public int getOutlineColor() { return outlineColor; }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private int centerColor = 0x331E88E5;
        private int edgeColor = 0x331E88E5;
        private int outlineColor = 0xCC1E88E5;

        public TextStyle build() { return new TextStyle(this); }
    }
}
