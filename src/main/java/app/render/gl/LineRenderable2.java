package app.render.gl;

/**
 * Fill and dash are independent flags, and the geometry stays reachable for reuse.
 */
public interface LineRenderable2 extends Renderable {

    void setFilled(boolean filled);

    void setDashed(boolean dashed);

    LineGeometry2 getGeometry();
}
