package app.navigation.state;

import app.location5.LocationFix;
import im.k0_2;
import ln.f_2;
import logging.LoggingData;
import mm.d_2;
import model.relation.Relation;
import result.Result;

/**
 * saveSettings delivers a Result, while clearSettings and resetSettings deliver k0_2. Each observe
 * method returns an f_2 of its value type.
 */
public interface NavigationStateSource {
    int getVersion();

    Object saveSettings(LoggingData state, d_2<? super Result<k0_2>> continuation);

    Object clearSettings(d_2<? super k0_2> continuation);

    Object resetSettings(d_2<? super k0_2> continuation);

    f_2<Boolean> observeAutoZoom();

    f_2<Boolean> observeNightMode();

    f_2<Relation> observeState();

    f_2<LocationFix> observeLocation();
}
