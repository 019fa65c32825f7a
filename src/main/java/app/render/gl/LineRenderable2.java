package app.render.gl;

/**
 * Arrow and cap are independent flags, and the geometry stays reachable for reuse.
 */
public interface LineRenderable2 extends Renderable {

    void useArrow(boolean useArrow);

    void useCap(boolean useCap);

    LineGeometry2 getGeometry();
}
