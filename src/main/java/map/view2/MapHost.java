/*
 * Contract a map view offers its host: timer ticks, touch reset and enabling, and registration of
 * layout and touch listeners. MapView2 implements it.
 */
package map.view2;

import app.mapcontrol.MapApi;

public interface MapHost {

    void onTimer(long deltaMillis);

    void resetTouch();

    void setTouchEnabled(boolean enabled);

    void setTouchDirectionEnabled(boolean enabled);

    /****************************************************************
     * リスナ登録
     **************************************************************/
    void setOnMapLayoutListener(MapApi.LayoutListener listener);

    void setOnMapTouchListener(MapApi.MapTouchListener listener);
}
