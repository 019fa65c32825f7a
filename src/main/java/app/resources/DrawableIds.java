/*
 * Three int constants; as compile-time constants their values are copied into every class that
 * uses them.
 */
package app.resources;

public final class DrawableIds {
    public static final int ICON_1 = 2131230940;
    public static final int ICON_2 = 2131231283;
    public static final int ICON_3 = 2131231439;
}
