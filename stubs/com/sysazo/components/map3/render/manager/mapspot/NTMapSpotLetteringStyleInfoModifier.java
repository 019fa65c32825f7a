// Stand-in for the map SDK's map spot lettering modifier (not in the tree): a setting that overrides how
// a spot's label shows (its scale, its priority, whether it shows). Equal settings are equal.
package com.sysazo.components.map3.render.manager.mapspot;

import java.util.Objects;

public class NTMapSpotLetteringStyleInfoModifier {
    private final float scale;
    private final int priority;
    private final boolean visible;

    public NTMapSpotLetteringStyleInfoModifier(float scale, int priority, boolean visible) {
        this.scale = scale;
        this.priority = priority;
        this.visible = visible;
    }

    public float getScale() {
        return scale;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTMapSpotLetteringStyleInfoModifier)) {
            return false;
        }
        NTMapSpotLetteringStyleInfoModifier other = (NTMapSpotLetteringStyleInfoModifier) o;
        return scale == other.scale && priority == other.priority && visible == other.visible;
    }

    @Override
    public int hashCode() {
        return Objects.hash(scale, priority, visible);
    }
}
