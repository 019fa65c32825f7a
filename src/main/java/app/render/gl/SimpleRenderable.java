/*
 * Renderable subtype adding no members.
 */
package app.render.gl;

public interface SimpleRenderable extends Renderable {
}
