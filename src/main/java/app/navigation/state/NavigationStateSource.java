package app.navigation.state;

import app.location5.LocationFix;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import logging.LoggingData;
import kotlin.coroutines.Continuation;
import model.relation.Relation;
import app.result.Result;

/**
 * saveSettings delivers a Result, while clearSettings and resetSettings deliver Unit. Each observe
 * method returns a Flow of its value type.
 */
public interface NavigationStateSource {
    int getVersion();

    Object saveSettings(LoggingData state, Continuation<? super Result<Unit>> continuation);

    Object clearSettings(Continuation<? super Unit> continuation);

    Object resetSettings(Continuation<? super Unit> continuation);

    Flow<Boolean> observeAutoZoom();

    Flow<Boolean> observeNightMode();

    Flow<Relation> observeState();

    Flow<LocationFix> observeLocation();
}
