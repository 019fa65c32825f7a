/*
 * Holds the latest area and timer setting lists in two state flows that start as null and are
 * replaced by each save. Each save emits through its flow with the caller's continuation and
 * follows the suspend-function calling convention for its return value.
 */
package app.settings;

import repository.information.AreaTimerSettingsRepository;

import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting;
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting;

import kotlin.Unit;
import java.util.List;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import javax.inject.Inject;
import javax.inject.Singleton;
/**
 * Singleton scope means one instance, so every injected user shares the same two flows.
 */
@Singleton
public final class AreaTimerSettingsStore implements AreaTimerSettingsRepository {

    @Inject
    public AreaTimerSettingsStore() {}

    /** エリア設定情報 */
    private final MutableStateFlow<List<BffAreaSetting>> areaSettings =
            StateFlowKt.MutableStateFlow(null);

    /** タイマー設定情報 */
    private final MutableStateFlow<List<BffTimerSetting>> timerSettings =
            StateFlowKt.MutableStateFlow(null);

    @Override
    public Object saveAreaSettings(List<BffAreaSetting> areas, Continuation<? super Unit> continuation) {
        // A later save replaces the stored list rather than merging with it; saving null puts the
        // flow back to its initial null value.
        final Object ret = areaSettings.emit(areas, continuation);
        // Only a result identical to IntrinsicsKt.getCOROUTINE_SUSPENDED() is handed back unchanged. Any other result is
        // replaced by Unit.INSTANCE.
        if (ret == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return ret;
        }
        // Unit.INSTANCE tells the caller the save finished without suspending.
        return Unit.INSTANCE;
    }

    @Override
    public Object saveTimerSettings(List<BffTimerSetting> timers, Continuation<? super Unit> continuation) {
        final Object ret = timerSettings.emit(timers, continuation);
        // Same rule as the area save: IntrinsicsKt.getCOROUTINE_SUSPENDED() passes through, and anything else becomes Unit.INSTANCE.
        if (ret == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return ret;
        }
        return Unit.INSTANCE;
    }
}
