/*
 * Public marker that turns OverlayItem's internal gesture hooks into MarkerListener callbacks. A
 * tap becomes onMarkerClick, the start of a drag becomes onMarkerDragStart, and movement is
 * reported with the current position. The end of a pan counts as a cancel, while the end of the
 * bounce counts as a finished drag. Tap, long tap and anchor clicks are ignored. Dragging is
 * switched on through focusability, and the icon is a pin sized to the screen density.
 */
package app.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.sysazo.components.common.location.NTGeoLocation;

import app.map.icon.MarkerIcons;
import app.traffic.TrafficUtils.RelativePosition;

public class Marker2 extends OverlayItem {
	
	public interface MarkerListener {
		
		void onMarkerDragStart(Marker2 marker);
		
		void onMarkerDrag(Marker2 marker, float x, float y);
		
		void onMarkerDragCancel(Marker2 marker);
		
		void onMarkerDragEnd(Marker2 marker);
		
		void onMarkerClick(Marker2 marker);
		
	}
	
	private MarkerListener listener2 = null;
	
	public Marker2(Context context) {
		super(context);
	}

	public final NTGeoLocation getLocation() {
		return getLocationCopy();
	}
	
	/**
	 * Dragging is enabled through focusability.
	 */
	public final void setDraggable(boolean enabled) {
		this.setFocusable(enabled);
	}
	
	public final synchronized void setLocation2(NTGeoLocation location) {
		setLocation(location);
	}
	
	public final synchronized void setAnchorOffset(PointF offset) {
		setAnchor(offset);
	}
	
	/**
	 * Setting a listener makes the marker touchable so gesture hooks fire; passing null later
	 * leaves it touchable.
	 */
	public void setListener(MarkerListener listener) {
		if (!isTouchable()) {
			setTouchable(true);
		}
		this.listener2 = listener;
	}
	
	@Override
	void onTap() {
		
	}
	
	@Override
	void onLongTap() {
		
	}
	
	@Override
	void onAnchorClick(RelativePosition position, View view) {
		
	}
	
	@Override
	void onMarkerTap() {
		if (listener2 != null) {
			listener2.onMarkerClick(this);
		}
	}
	
	@Override
	void onDrag() {
		if (listener2 != null) {
			// Reports the position as returned by getPosition at the time of the callback.
			listener2.onMarkerDrag(this, getPosition().x, getPosition().y);
		}
	}

	/**
	 * The end of a pan is reported to the listener as a cancelled drag.
	 */
	@Override
	void onPanEnd() {
		if (listener2 != null) {
			listener2.onMarkerDragCancel(this);
		}
	}
	
	/**
	 * The end of the bounce is reported as the finished drag.
	 */
	@Override
	void onBounceEnd() {
		if (listener2 != null) {
			listener2.onMarkerDragEnd(this);
		}
	}
	
	@Override
	void onDragStart() {
		if (listener2 != null) {
			listener2.onMarkerDragStart(this);
		}
	}
	
	/**
	 * Scales the pin by the display density taken from the resources.
	 */
	@Override
	Bitmap createBitmap() {
		return MarkerIcons.createPin(context.getResources().getDisplayMetrics().density);
	}
	
}
