/*
 * Builds the web addresses of the app's fixed pages. For each FormatItem, the data source supplies
 * a base Uri.Builder, and a page path chosen by that item is appended to it. resolveUri only
 * builds the result of newUriBuilder, so a caller that needs to add more, such as query
 * parameters, can take the builder instead.
 */
package app.request

import android.net.Uri
import javax.inject.Inject
import format.FormatItem

/**
 * [UriResolver] の実装クラス
 *
 * [UriResolver] にまとめられたメソッドの使用はこのクラス経由で行う
 *
 * @param appServerDataSource アプリ・サーバー関係のデータソース
 *
 */
class AppWebUrlBuilder @Inject constructor(
    private val appServerDataSource : UriBuilderSource
) : UriResolver {

    override fun resolveUri(item: FormatItem): Uri {
        return newUriBuilder(item).build()
    }

    override fun newUriBuilder(item: FormatItem): Uri.Builder {
        return appServerDataSource.buildUri(item).apply {
            // The path is appended as already encoded text, so the '?' and '#' in entries such as
            // TERMS and TROUBLESHOOTING are kept as written rather than escaped. The when has no
            // else branch, so it must cover every FormatItem, and a new item needs a path here
            // before this compiles.
            appendEncodedPath(
                when (item) {
                    FormatItem.TERMS -> "static/html/app/terms/terms.html?type=android" // 利用規約
                    FormatItem.PRIVACY_POLICY -> "app-policy/android/app-policy-abst-anshinnavi-1.0.html" // プライバシーポリシー
                    FormatItem.DELETE_AU_ID -> "id/pc/help/setting/9.html" // au ID 削除
                    FormatItem.QR_CODE_REDIRECT -> "static/html/app/partner/qr/redirect.html" // QRコード登録
                    FormatItem.SUPPORT_HOWTOUSE -> "static/html/app/help/howto/howtouse.html" // 使い方
                    FormatItem.WEB_ANSHIN_TOP -> "login" // Web トップ
                    FormatItem.WEB_ANSHIN_TOP_LOGIN -> "login?app=true" // アプリからの Web ログイン
                    FormatItem.SPECIFIED_COMMERCIAL_TRANSACTION_LAW -> "static/html/app/terms/commercial-transactions.html" // 『特定商取引に関する法律』の表記
                    FormatItem.FAQ -> "static/html/app/help/faq/faq.html" // FAQ
                    FormatItem.INQUIRY -> "support/inquiry" // 問い合わせ
                    FormatItem.PROCEDURE -> "mobile/service/anshin-navi/family-app/service/#partner" // 手続き
                    FormatItem.TROUBLESHOOTING -> "static/html/app/help/faq/page/goriyou.html#requesting" // トラブルシューティング
                }
            )
        }
    }

}
