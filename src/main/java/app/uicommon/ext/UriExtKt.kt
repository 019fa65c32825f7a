package app.uicommon.ext

import android.net.Uri
import deeplink.DeepLinkAction
import app.domain3.KnownDomain

/**
 * URIが既知のドメインであるかの確認
 * @receiver [Uri]
 * @return [Boolean]
 */
fun Uri.isKnownHost(): Boolean = host?.let { host ->
    KnownDomain.values().any { domain -> Regex(domain.domainName).matches(host) }
} ?: false

/**
 * DeepLinkに該当しうるURIのデータに対応したDeepLink Actionを取得する
 * @return [DeepLinkAction]
 */
fun Uri.parseUri() = DeepLinkAction.parse(this)
