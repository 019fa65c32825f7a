package com.au.melvono.safetynavi.domainmodel.partner

import kotlinx.serialization.Serializable

/**
 * パートナーとの位置共有アクセス精度（位置情報を取得する精度）
 * ※高 = 互いの位置が正確に取得できる場合 / 中 = 互いの位置が精度を下げて取得できる場合 / 低 = 互いの位置が取得できない場合
 */
@Serializable
enum class Accuracy {
    /**
     * Constants are serialized by name, so renaming one changes the stored form.
     */
    @Suppress("unused")
    HIGH,

    @Suppress("unused")
    MIDDLE,

    @Suppress("unused")
    LOW,
}
