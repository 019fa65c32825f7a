package app.marker2;

import com.au.melvono.safetynavi.domainmodel.partner.Accuracy;
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon;

import app.res.Drawables;

import kotlin.NoWhenBranchMatchedException;
/**
 * アイコンのリソースマッピングクラス
 */
public final class AccuracyIconMapper {

    /**
     * アクズラ情報からアイコンリソースを取得
     *
     * @param accuracy アクズラ情報
     * @return アイコンリソース
     */
    public static int accuracyRes(final Accuracy accuracy) {
        return accuracyResource(accuracy);
    }

    /**
     * アイコン種別からアイコンリソースを取得
     *
     * @param icon アイコン種別
     * @return アイコンリソース
     */
    public static int iconRes(final UserIcon icon) {
        return iconResource(icon);
    }

    private static int accuracyResource(final Accuracy accuracy) {
        // Must cover the same three levels as the marker mappers. A null accuracy throws
        // NullPointerException, and any further constant throws NoWhenBranchMatchedException.
        switch (accuracy) {
            case HIGH:
                return Drawables.accuracy_high;
            case MIDDLE:
                return Drawables.accuracy_middle;
            case LOW:
                return Drawables.accuracy_low;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private static int iconResource(final UserIcon icon) {
        // TYPE1 to TYPE10 map one to one onto user_icon_type1 to user_icon_type10, and OTHER has
        // its own image. Any added UserIcon constant throws NoWhenBranchMatchedException until a case is added. A null icon
        // throws NullPointerException.
        switch (icon) {
            case TYPE1:
                return Drawables.user_icon_type1;
            case TYPE2:
                return Drawables.user_icon_type2;
            case TYPE3:
                return Drawables.user_icon_type3;
            case TYPE4:
                return Drawables.user_icon_type4;
            case TYPE5:
                return Drawables.user_icon_type5;
            case TYPE6:
                return Drawables.user_icon_type6;
            case TYPE7:
                return Drawables.user_icon_type7;
            case TYPE8:
                return Drawables.user_icon_type8;
            case TYPE9:
                return Drawables.user_icon_type9;
            case TYPE10:
                return Drawables.user_icon_type10;
            case OTHER:
                return Drawables.user_icon_other;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
