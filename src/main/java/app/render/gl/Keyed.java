/*
 * Anything identified by a string key, such as NamedLocation; collidables and data sources accept
 * these.
 */
package app.render.gl;

public interface Keyed {
    String getKey();
}
