// Stand-in for the map SDK's style of an extra map spot label part (not in the tree): it makes the
// renderer of that part (a direction marker, an icon, a text) for a spot.
package com.sysazo.components.map3.render.manager.mapspot;

import android.content.Context;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import app.label.LetteringRenderer;

public interface NTMapSpotLetteringAdditionStyle {
    LetteringRenderer create(Context context, NTMapSpotData mapSpot);
}
