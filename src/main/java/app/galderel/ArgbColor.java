package app.galderel;

/**
 * A colour as four float channels in 0..1, made from channels or from a packed ARGB int.
 */
public class ArgbColor {
    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    public ArgbColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public ArgbColor(int argb) {
        this(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f, ((argb >>> 24) & 0xFF) / 255f);
    }

    public float getRed() { return red; }

    public float getGreen() { return green; }

    public float getBlue() { return blue; }

    public float getAlpha() { return alpha; }
}
