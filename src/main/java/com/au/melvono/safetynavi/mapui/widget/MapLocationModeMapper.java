/*
 * Maps a map follow mode to the location button's icon and to the mode that comes next when the
 * button cycles. For icons, SCROLLING has its own, FOLLOW and FOLLOW_HEADING_UP share one, and
 * DISABLED has a third. The two public methods only delegate to private switches.
 */
package com.au.melvono.safetynavi.mapui.widget;

import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode;
import com.au.melvono.safetynavi.mapui.MapLocationIcons;

import app.map.MapDirection;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;

public final class MapLocationModeMapper {

    public static final int getIconResource(MapFollowMode points) {
        return resolveIconResource(points);
    }

    public static final Pair<MapFollowMode, MapDirection> getModeTransition(MapFollowMode mode) {
        return resolveModeTransition(mode);
    }

    private static final int resolveIconResource(MapFollowMode mode) {
        int iconResource;
        // A null mode throws NullPointerException at this switch, and an enum constant not listed
        // here reaches default and throws NoWhenBranchMatchedException.
        switch (mode) {
            case SCROLLING:
                iconResource = MapLocationIcons.scrollingIcon;
                break;
            case FOLLOW:
            case FOLLOW_HEADING_UP:
                iconResource =  MapLocationIcons.followIcon;
                break;
            case DISABLED:
                iconResource = MapLocationIcons.disabledIcon;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return iconResource;
    }

    private static final Pair<MapFollowMode, MapDirection> resolveModeTransition(MapFollowMode mode) {
        Pair<MapFollowMode, MapDirection> transition;
        // The cycle runs SCROLLING to FOLLOW, FOLLOW to FOLLOW_HEADING_UP, and FOLLOW_HEADING_UP
        // back to FOLLOW. Only the last step also returns a direction, north; the other steps
        // return a null direction.
        switch (mode) {
            case SCROLLING:
                transition = TuplesKt.to(MapFollowMode.FOLLOW, null);
                break;
            case FOLLOW:
                transition = TuplesKt.to(MapFollowMode.FOLLOW_HEADING_UP, null);
                break;
            case FOLLOW_HEADING_UP:
                transition = TuplesKt.to(MapFollowMode.FOLLOW, MapDirection.Companion.getNorth());
                break;
            case DISABLED:
                // DISABLED yields a pair of two nulls, so the caller gets neither a next mode nor
                // a direction.
                transition = TuplesKt.to(null, null);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return transition;
    }
}
