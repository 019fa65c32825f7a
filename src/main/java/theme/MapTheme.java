package theme;

import android.graphics.Color;

/**
 * The map's sky condition: the palette that colours sky and fog by day and by night, and the display
 * themes of the seasonal models (roadside trees).
 */
public class MapTheme {

    /** Seasonal display theme of a model, as the map data codes it. */
    public enum DisplayTheme {
        NORMAL(0),
        CHERRY_BLOSSOM(1),
        AUTUMN_YELLOW(2),
        AUTUMN_RED(3);

        private final int code;

        DisplayTheme(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The theme of the code, or null for a code the map data does not define. */
        public static DisplayTheme fromCode(int code) {
            for (DisplayTheme theme : values()) {
                if (theme.code == code) {
                    return theme;
                }
            }
            return null;
        }
    }

    /** One colour of the sky and fog. */
    public static class Palette {
        private int color;

        public Palette() {
            this(Color.BLACK);
        }

        public Palette(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    private Palette dayPalette = new Palette(Color.rgb(202, 226, 245));
    private Palette nightPalette = new Palette(Color.rgb(16, 24, 48));

    public Palette getDayPalette() {
        return dayPalette;
    }

    public void setDayPalette(Palette dayPalette) {
        this.dayPalette = dayPalette;
    }

    public Palette getNightPalette() {
        return nightPalette;
    }

    public void setNightPalette(Palette nightPalette) {
        this.nightPalette = nightPalette;
    }
}
