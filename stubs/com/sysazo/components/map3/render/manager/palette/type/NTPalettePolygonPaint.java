// Stand-in for the map SDK's polygon paint (not in the tree) that replaces a palette's fill for the
// polygons of one style label (a traffic zone).
package com.sysazo.components.map3.render.manager.palette.type;

public class NTPalettePolygonPaint {
}
