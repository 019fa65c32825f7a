package app.map.settings;

import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings;

import kotlinx.coroutines.flow.StateFlow;
/**
 * ナビマップ関係のストア
 */
public interface MapStateStore {
    /** 制限設定 */
    StateFlow<Integer> observeLimit();

    /** 制限設定保存 */
    void setLimit(final int limit);

    /** タブ設定 */
    StateFlow<Integer> observeTab();

    /** タブ設定保存 */
    void setTab(final int tab);

    /** 現在地設定 */
    StateFlow<MapUiSettings> observeLocation();

    /** 現在地設定保存 */
    void setLocation(MapUiSettings settings);
}
