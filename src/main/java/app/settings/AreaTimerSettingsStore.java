package app.settings;

import repository.information.AreaTimerSettingsRepository;

import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting;
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting;

import im.k0_2;

import java.util.List;

import ln.m0_2;
import ln.w_2;

import mm.d_2;

import nm.b_2;

/**
 * Both holders start with null, so anything read from them before the first save sees null rather
 * than an empty list.
 */
public final class AreaTimerSettingsStore implements AreaTimerSettingsRepository {

    /** エリア設定情報 */
    private final w_2<List<BffAreaSetting>> areaSettings =
            m0_2.a(null);

    /** タイマー設定情報 */
    private final w_2<List<BffTimerSetting>> timerSettings =
            m0_2.a(null);

    @Override
    public Object saveAreaSettings(List<BffAreaSetting> areas, d_2<? super k0_2> continuation) {
        final Object ret = areaSettings.a(areas, continuation);
        // Only a result identical to b_2.e() is handed back unchanged. Any other result is
        // replaced by k0_2.a.
        if (ret == b_2.e()) {
            return ret;
        }
        return k0_2.a;
    }

    @Override
    public Object saveTimerSettings(List<BffTimerSetting> timers, d_2<? super k0_2> continuation) {
        final Object ret = timerSettings.a(timers, continuation);
        // Same rule as the area save: b_2.e() passes through, and anything else becomes k0_2.a.
        if (ret == b_2.e()) {
            return ret;
        }
        return k0_2.a;
    }
}
