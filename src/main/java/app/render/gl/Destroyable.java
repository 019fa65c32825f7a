/*
 * Release hook shared by the line and polygon geometry interfaces.
 */
package app.render.gl;

public interface Destroyable {
    void destroy();
}
