/*
 * Drawable2 subtype adding no members.
 */
package app.render.gl;

public interface TypedDrawable extends Drawable2 {
}
