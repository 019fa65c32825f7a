/*
 * Maps intent action strings to the start and stop logging commands; fromIntent returns null when
 * the intent, its action or a matching entry is missing.
 */
package com.au.melvono.safetynavi.feature.ui.service.logging

import android.content.Intent

/**
 * Various logging actions
 */
enum class LoggingAction(val action: String) {
    START("action_logging_start"),
    STOP("action_logging_stop");

    companion object {
        fun fromIntent(intent: Intent?): LoggingAction? {
            val action = intent?.action
            return values().find { entry -> entry.action == action }
        }
    }

}
