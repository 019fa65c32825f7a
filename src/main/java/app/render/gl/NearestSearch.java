/*
 * SpatialIndex subtype that adds no members of its own.
 */
package app.render.gl;

public interface NearestSearch extends SpatialIndex {
}
