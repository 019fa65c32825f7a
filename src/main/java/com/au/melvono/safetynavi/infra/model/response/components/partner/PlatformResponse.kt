package com.au.melvono.safetynavi.infra.model.response.components.partner

import kotlinx.serialization.Serializable
import app.serialization.response.PlatformResponseSerializer

/**
 * プラットフォーム情報
 */
@Serializable(with = PlatformResponseSerializer::class)
enum class PlatformResponse {
    /** サービス提供外(全プラットフォーム) */
    MAMORINO,
    /** スマホアプリ(レガシー)*/
    SMARTPHONE,
    /** スマホアプリ(レガシー：アプリ登録して利用)*/
    AFP,
    /** スマホアプリ(マルチプラットフォーム対応(回線種別に依存しない登録方式)) */
    V2_SMARTPHONE,
    /** アプリ(Android) */
    ANDROID,
    /** アプリ(iOS) */
    IOS,
    /** Web */
    WEB,
    /** サービス不明(個別導線なし)*/
    UNKNOWN,
}
