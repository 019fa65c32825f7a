package app.map.settings;

import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings;

import ln.k0_2;

/**
 * ナビマップ関係のストア
 */
public interface MapStateStore {
    /** 制限設定 */
    k0_2<Integer> observeLimit();

    /** 制限設定保存 */
    void setLimit(final int limit);

    /** タブ設定 */
    k0_2<Integer> observeTab();

    /** タブ設定保存 */
    void setTab(final int tab);

    /** 現在地設定 */
    k0_2<MapUiSettings> observeLocation();

    /** 現在地設定保存 */
    void setLocation(MapUiSettings settings);
}
