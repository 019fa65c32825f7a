package com.au.melvono.safetynavi.infra.model.response.components.command

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import taskstatus.TaskState

/**
 * 名称 : CommandResponse.kt
 * 概要 : Response class for getting one command from search command request
 */
@Keep
@Serializable
data class CommandResponse(
    val id : String,                      //Command管理ID
    val status : TaskState    //タスク処理状態
)
