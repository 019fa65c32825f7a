package com.au.melvono.safetynavi.infra.model.response.common

import kotlinx.serialization.Serializable

/**
 * @param T items()内のlistofの構造クラス
 */
@Serializable
data class Items<T>(
    val items: List<T>
)
