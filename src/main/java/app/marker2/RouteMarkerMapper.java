/*
 * Maps a point kind and an accuracy level to a drawable resource ID for a map pin or its shadow.
 * Each public method forwards to a private resolver that switches on the kind and then, for START,
 * GOAL or POINT, calls a per-kind helper that switches on accuracy. The pin and shadow paths
 * mirror each other case for case, so a kind or level added to one must be added to the other. No
 * state is kept.
 */
package app.marker2;

import com.au.melvono.safetynavi.domainmodel.partner.Accuracy;

import app.map.points.HistoryKind;
import app.res.Drawables;

import kotlin.NoWhenBranchMatchedException;
/**
 * 地点登録のピン画像リソースマッピングクラス
 */
public final class RouteMarkerMapper {

    /**
     * 地点登録種別、アクズラ情報からアイコンリソースを取得
     *
     * @param markerType 地点登録種別
     * @param accuracy アクズラ情報
     * @return アイコンリソース
     */
    public static int resolveMarkerRes(final HistoryKind markerType, final Accuracy accuracy) {
        // Example: (GOAL, LOW) goes to resolveRes, then goalMarkerRes, and returns goal_low;
        // (NONE, anything) returns marker_none without reading accuracy.
        return resolveRes(markerType, accuracy);
    }

    /**
     * 地点登録種別、アクズラ情報からシャドーアイコンリソースを取得
     *
     * @param markerType 地点登録種別
     * @param accuracy アクズラ情報
     * @return アイコンリソース
     */
    public static int resolveMarkerShadowRes(final HistoryKind markerType, final Accuracy accuracy) {
        // Example: (START, HIGH) goes through resolveShadowRes to startMarkerShadowRes and returns
        // start_shadow_high.
        return resolveShadowRes(markerType, accuracy);
    }

    /** ゴールのアクズラ別アイコン */
    private static int goalMarkerRes(final Accuracy accuracy) {
        // Switching on a null accuracy throws NullPointerException. Any Accuracy constant other
        // than HIGH, MIDDLE or LOW reaches default and throws NoWhenBranchMatchedException.
        switch (accuracy) {
            case HIGH:
                return Drawables.goal_high;
            case MIDDLE:
                return Drawables.goal_middle;
            case LOW:
                return Drawables.goal_low;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** ゴールのアクズラ別シャドーアイコン */
    private static int goalMarkerShadowRes(final Accuracy accuracy) {
        // Must list the same three levels as goalMarkerRes so that every goal pin that resolves
        // also has a shadow; null and unmatched levels fail the same way.
        switch (accuracy) {
            case HIGH:
                return Drawables.goal_shadow_high;
            case MIDDLE:
                return Drawables.goal_shadow_middle;
            case LOW:
                return Drawables.goal_shadow_low;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** ポイントのアクズラ別アイコン */
    private static int pointMarkerRes(final Accuracy accuracy) {
        // Point pins use the same three-level split; a POINT marker with null accuracy throws
        // here, after resolveRes has already matched the kind.
        switch (accuracy) {
            case HIGH:
                return Drawables.point_high;
            case MIDDLE:
                return Drawables.point_middle;
            case LOW:
                return Drawables.point_low;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** ポイントのアクズラ別シャドーアイコン */
    private static int pointMarkerShadowRes(final Accuracy accuracy) {
        switch (accuracy) {
            case HIGH:
                return Drawables.point_shadow_high;
            case MIDDLE:
                return Drawables.point_shadow_middle;
            case LOW:
                return Drawables.point_shadow_low;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** 地点登録種別　開始ピン */
    private static int startMarkerRes(final Accuracy accuracy) {
        // Start pins follow the same split; unlike NONE, START always reads accuracy, so callers
        // must pass a non-null level.
        switch (accuracy) {
            case HIGH:
                return Drawables.start_high;
            case MIDDLE:
                return Drawables.start_middle;
            case LOW:
                return Drawables.start_low;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** 地点登録種別　開始ピン（シャドー） */
    private static int startMarkerShadowRes(final Accuracy accuracy) {
        switch (accuracy) {
            case HIGH:
                return Drawables.start_shadow_high;
            case MIDDLE:
                return Drawables.start_shadow_middle;
            case LOW:
                return Drawables.start_shadow_low;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** 地点登録ピンのリソースIDを取得 */
    private static int resolveRes(final HistoryKind markerType, final Accuracy accuracy) {
        // Accuracy is read only after the kind is chosen, so NONE never touches it. A null
        // markerType throws NullPointerException. A new HistoryKind constant must get its own case
        // here, or it throws NoWhenBranchMatchedException.
        switch (markerType) {
            case NONE:
                return Drawables.marker_none;
            case START:
                return startMarkerRes(accuracy);
            case GOAL:
                return goalMarkerRes(accuracy);
            case POINT:
                return pointMarkerRes(accuracy);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** 地点登録ピンのシャドーリソースIDを取得 */
    private static int resolveShadowRes(final HistoryKind markerType, final Accuracy accuracy) {
        // Mirrors resolveRes case for case, with the shadow helpers in place of the pin helpers; a
        // kind added there needs a case here too.
        switch (markerType) {
            case NONE:
                // NONE returns the same marker_none as the pin path, so the pin and its shadow
                // layer get one resource and accuracy is not read.
                return Drawables.marker_none;
            case START:
                return startMarkerShadowRes(accuracy);
            case GOAL:
                return goalMarkerShadowRes(accuracy);
            case POINT:
                return pointMarkerShadowRes(accuracy);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
