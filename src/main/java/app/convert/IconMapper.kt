/*
 * Converts the app's search settings and points into the server's response-model shapes. Most
 * enums are matched by name through valueOf, so a constant that exists on one side but not the
 * other throws IllegalArgumentException at conversion. Only the repetition type is mapped case by
 * case.
 */
package app.convert

import app.bff.DurationHour
import app.bff.EndTime
import app.bff.FunctionType
import app.bff.RepetitionType
import app.bff.Weekday
import com.au.melvono.safetynavi.infra.model.response.components.search.DayOfWeekResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.TypeResponse
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.infra.model.response.components.common.CoordResponse
import com.au.melvono.safetynavi.infra.model.response.components.history.FunctionTypeResponse
import com.au.melvono.safetynavi.infra.model.response.components.poi.AddressResponse
import com.au.melvono.safetynavi.infra.model.response.components.poi.PoiResponse
import com.au.melvono.safetynavi.infra.model.response.components.poi.SpotResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.DurationHourResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.IntervalMinuteResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchAreaResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchRepetitionResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchTimeResponse

// bff → request conversions: the inverse of ResponseMapper and EnumConverters.

/** The wire form of a function type. */
val FunctionType.icon: FunctionTypeResponse get() = FunctionTypeResponse.valueOf(name)

/** The icon id the server knows (1 to 10); OTHER has none. */
fun UserIcon.toNameAndColorDto(): Int? = if (this == UserIcon.OTHER) null else ordinal + 1

object IconMapper {

    /**
     * The repetition type goes through an exhaustive when, so a new RepetitionType will not
     * compile here until it is mapped. Weekdays are matched by name, and a null day list stays
     * null.
     */
    fun toSearchRepetitionIcon(repetition: BffSearchRepetition) = SearchRepetitionResponse(
        type = when (repetition.type) {
            RepetitionType.ONCE -> TypeResponse.ONCE
            RepetitionType.DAILY -> TypeResponse.DAILY
            RepetitionType.WEEKLY -> TypeResponse.WEEKLY
        },
        date = repetition.date,
        daysOfWeek = repetition.daysOfWeek?.map { day: Weekday -> DayOfWeekResponse.valueOf(day.name) },
    )

    /**
     * The area's center poi goes through toPoiIcon, and the radius is passed on in meters
     * unchanged.
     */
    fun toSearchAreaIcon(area: BffSearchArea) = SearchAreaResponse(
        centerPoint = toPoiIcon(area.centerPoi),
        radiusMeter = area.radiusMeter,
    )

    /**
     * Start and end are copied as they are; a null durationHour or intervalMinute stays null in
     * the built SearchTimeResponse.
     */
    fun toSearchTimeIcon(time: BffSearchTime) = SearchTimeResponse(
        start = time.start,
        end = time.end,
        durationHour = time.durationHour?.let { hour: DurationHour -> DurationHourResponse.valueOf(hour.name) },
        intervalMinute = time.intervalMinute?.let { minute: EndTime -> IntervalMinuteResponse.valueOf(minute.name) },
    )

    /**
     * The coordinates are always copied, but spot is filled only for a Poi.Spot. For a
     * Poi.Address, the address comes from the poi's own fields. For a spot, it is built from
     * addressName alone with an empty code and no children, and it is null when addressName is
     * null.
     */
    private fun toPoiIcon(poi: Poi) = PoiResponse(
        coord = CoordResponse(poi.coord.lat, poi.coord.lon),
        spot = (poi as? Poi.Spot)?.let { SpotResponse(it.name, it.code) },
        address = when (poi) {
            is Poi.Address -> AddressResponse(poi.name, poi.code, poi.hasChildren)
            is Poi.Spot -> poi.addressName?.let { AddressResponse(it, "", false) }
        },
    )
}
