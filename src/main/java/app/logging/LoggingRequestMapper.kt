/*
 * Converts LoggingData into a LoggingRequest, sending coordinates and accuracy as strings and
 * stamping the request with the current time in Asia/Tokyo instead of any time held in the data.
 */
package app.logging

import app.util.DateTimePattern
import com.au.melvono.safetynavi.infra.model.request.logging.LoggingRequest
import logging.LoggingData
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * ロギングのリクエスト用データクラスへ変換するマッパークラス
 */
object LoggingRequestMapper {

    fun toLoggingRequest(data: LoggingData): LoggingRequest {
        return data.run {
            buildLoggingRequest(data)
        }
    }

    private fun buildLoggingRequest(data: LoggingData): LoggingRequest {
        // The timestamp is the moment the request is built, with the offset the zone rules give
        // for that moment, for example +09:00 in Asia/Tokyo.
        val timestamp = LocalDateTime.now(ZoneId.of("Asia/Tokyo")).let { dt ->
            val now = dt.atOffset(
                ZoneId.of("Asia/Tokyo").rules.getOffset(dt)
            )
            now.format(DateTimePattern.yyyyMMdd_hyphen_T_HHmmssXXX_colon.toFormatter())
        }

        return LoggingRequest(
            lat = data.coord.lat.toString(),
            lon = data.coord.lon.toString(),
            accuracyDistance = data.accuracy.toString(),
            batteryLevel = data.batteryLevel,
            datetime = timestamp,
        )
    }
}
