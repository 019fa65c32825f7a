// Stand-in for the map SDK's symbol paint (not in the tree) that replaces a palette's icon for the
// symbols of one style label (a traffic zone).
package com.sysazo.components.map3.render.manager.palette.type;

public class NTPaletteSymbolPaint {
}
