package com.au.melvono.safetynavi.infra.model.response.components.command

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 名称 : CommandIdResponse.kt
 * 概要 : Response class for getting the command ID in the inquiry API (only create datas for check response from server)
 */
@Keep
@Serializable
data class CommandIdResponse(
    val commandId : String?
)
