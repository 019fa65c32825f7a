/*
 * Base class for an overlay that draws the user's location from an optional LocationProvider. Each
 * protected accessor forwards to the provider, or returns a neutral value (0, null or false) while
 * none is set, so subclasses may call them before setSource.
 */
package app.models;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

public abstract class LocationOverlay {
	
	/**
	 * Supplies the location, heading, screen position, floor height and visibility that the
	 * overlay reads.
	 */
	interface LocationProvider {
		
		void refresh();
		
		float getFloorHeight(NTFloorData floor);
		
		float getHeading();
		
		NTGeoLocation getLocation();
		
		PointF getPixelPosition();
		
		boolean isVisible();
		
	}
	
	private boolean enabled;
	
	private LocationProvider source;
	
	protected final Context context;
	
	public LocationOverlay(Context context) {
		this.context = context;
		this.enabled = true;
	}

	/**
	 * Returns the provider's floor height unchanged, or 0 when no provider is set.
	 */
	protected final float calculateAlpha(NTFloorData floor) {
		if (source == null) {
			return 0;
		} else {
			return source.getFloorHeight(floor);
		}
	}
	
	protected final float obtainHeading() {
		if (source == null) {
			return 0;
		} else {
			return source.getHeading();
		}
	}
	
	protected final NTGeoLocation obtainLocation() {
		if (source == null) {
			return null;
		} else {
			return source.getLocation();
		}
	}
	
	protected final PointF obtainPosition() {
		if (source == null) {
			return null;
		} else {
			return source.getPixelPosition();
		}
	}
	
	/**
	 * With no provider the overlay counts as inactive.
	 */
	protected final boolean checkActive() {
		if (source == null) {
			return false;
		} else {
			return source.isVisible();
		}
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
	
	void setSource(LocationProvider source) {
		this.source = source;
	}
	
	protected final void refresh() {
		if (source != null) {
			source.refresh();
		}
	}
	
}
