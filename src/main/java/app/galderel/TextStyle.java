package app.galderel;

/**
 * The text style of a floor's labels. Built with builder().build(), which gives the default style.
 */
public final class TextStyle {

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        public TextStyle build() { return new TextStyle(); }
    }
}
