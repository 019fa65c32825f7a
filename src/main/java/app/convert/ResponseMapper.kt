/*
 * Converts network response models into the Bff domain models through internal extension
 * functions, each mapping one response type. Larger conversions hand nested objects to smaller
 * ones: the settings go through toPartnership, toSearchRepetition, toSearchTime and toSearchArea,
 * and responses that carry a position reach Coordinate either through toCoordinate or straight
 * from lat and lon. The functions keep no state of their own, so they can be called in any order.
 * Missing optional data becomes a default such as UserIcon.OTHER, false, an empty list or an empty
 * string, or stays null where the domain field allows it.
 */
package app.convert

import app.bff.BffAccount
import app.bff.BffBatterySetting
import app.bff.BffCommandId
import app.bff.BffError
import app.bff.BffLocationHistorySummary
import app.bff.BffTrackingLocations
import app.bff.BffUpdate
import app.bff.BffUserHashWithPartnerships
import app.partnership.BffHistoriesLocations
import app.partnership.BffValidationRegisterPartner
import app.partnership.BffValidationRegisterPartner.BffMamorinoPartnership
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.infra.model.response.components.account.AccountResponse
import com.au.melvono.safetynavi.infra.model.response.components.account.UpdateResponse
import com.au.melvono.safetynavi.infra.model.response.components.command.CommandIdResponse
import com.au.melvono.safetynavi.infra.model.response.components.command.CommandResponse
import com.au.melvono.safetynavi.infra.model.response.components.common.CoordResponse
import com.au.melvono.safetynavi.infra.model.response.components.common.IconResponse
import com.au.melvono.safetynavi.infra.model.response.components.error.ErrorResponse
import com.au.melvono.safetynavi.infra.model.response.components.history.HistoriesLocationsResponse
import com.au.melvono.safetynavi.infra.model.response.components.history.LocationHistorySummaryResponse
import com.au.melvono.safetynavi.infra.model.response.components.location.LocationResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnerResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnershipResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.TrackingPartnershipResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.ValidationRegisterPartnerResponse
import com.au.melvono.safetynavi.infra.model.response.components.poi.PoiResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchAreaResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchRepetitionResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchTimeResponse
import com.au.melvono.safetynavi.infra.model.response.components.setting.AreaSettingResponse
import com.au.melvono.safetynavi.infra.model.response.components.setting.BatterySettingResponse
import com.au.melvono.safetynavi.infra.model.response.components.setting.SpotSettingResponse
import com.au.melvono.safetynavi.infra.model.response.components.setting.TimerSettingResponse
import com.au.melvono.safetynavi.infra.model.response.components.tracking.TrackingDailyResponse
import com.au.melvono.safetynavi.infra.model.response.components.tracking.TrackingLatestResponse
import com.au.melvono.safetynavi.infra.model.response.components.tracking.TrackingResponse
import com.au.melvono.safetynavi.infra.model.response.components.user.UserHashWithPartnershipsResponse
import com.au.melvono.safetynavi.infra.model.response.components.user.UserResponse

// response → bff conversions.

internal fun UserResponse.toUser(): BffUser = BffUser(
    id = id,
    hash = hash,
    name = name,
    icon = icon?.toUserIcon() ?: UserIcon.OTHER,
    phoneNumber = phoneNumber,
    mailAddress = mailAddress,
    mailRegisterStatus = mailRegisterStatus?.toRegistrationStatus(),
    showsTerms = showsTerms,
)

/**
 * A missing hash makes the whole entry null, so the mapNotNull in toAccount drops it. A null
 * partnerships list becomes empty. For example, two entries where only one has a hash yield a
 * one-element list.
 */
private fun UserHashWithPartnershipsResponse.toPartnershipsList(): BffUserHashWithPartnerships? {
    val h = hash ?: return null
    return BffUserHashWithPartnerships(hash = h, partnerships = partnerships?.map { it.toPartnership() } ?: emptyList())
}

/**
 * When isIntegrated is absent it becomes false. paymentTypes and events stay null when absent,
 * while userHashWithPartnershipsList becomes an empty list, so callers must handle both null and
 * empty here.
 */
internal fun AccountResponse.toAccount(): BffAccount = BffAccount(
    paymentTypes = paymentTypes?.map { it.toLoginProvider() },
    users = users.map { it.toUser() },
    isIntegrated = isIntegrated ?: false,
    userHashWithPartnershipsList = partnershipsLists?.mapNotNull { it.toPartnershipsList() } ?: emptyList(),
    events = events?.map { it.toUserChangeKind() },
)

internal fun CommandResponse.toCommand(): BffCommand = BffCommand(id = id, status = status.toTaskStatus())

internal fun CommandIdResponse.toCommandId(): BffCommandId = BffCommandId(commandId = commandId)

/**
 * The response field named map becomes mapMode through toPartnerKind.
 */
internal fun UpdateResponse.toUpdate(): BffUpdate = BffUpdate(token = token, mapMode = map.toPartnerKind())

/**
 * Only error is optional and stays null when absent. The nested partnerships are each converted by
 * toMamorinoPartnership below.
 */
internal fun ValidationRegisterPartnerResponse.toValidationResult(): BffValidationRegisterPartner =
    BffValidationRegisterPartner(
        validPartnership = validPartnership,
        modificationType = modificationType.toModificationType(),
        partnerships = partnerships.map { it.toMamorinoPartnership() },
        error = error?.toError(),
    )

/**
 * Payment types are kept and converted here, unlike toTrackingPartnership, which always gives an
 * empty list.
 */
internal fun ValidationRegisterPartnerResponse.MamorinoPartnershipResponse.toMamorinoPartnership():
        BffMamorinoPartnership = BffMamorinoPartnership(
    partnershipId = partnershipId,
    partner = partner.toPartner(),
    userPhoneNumber = userPhoneNumber,
    registerStatus = registerStatus.toMemberStatus(),
    paymentTypes = paymentTypes.map { it.toLoginProvider() },
)

/**
 * A null icon, or an icon id outside 1 to 10, ends as UserIcon.OTHER. When name is blank and
 * accountName is null, the name becomes the empty string.
 */
internal fun PartnerResponse.toPartner(): BffPartner = BffPartner(
    // A blank display name falls back to the account name.
    name = name.ifBlank { accountName.orEmpty() },
    accountName = accountName,
    platform = platform.toBffPlatform(),
    phoneNumber = phoneNumber,
    icon = icon?.toUserIcon() ?: UserIcon.OTHER,
)

/**
 * Ids 1 to 10 map one-to-one onto TYPE1 to TYPE10. Any other id, including 0, negative or newer
 * values, falls to OTHER, so this mapping has no failing case.
 */
internal fun IconResponse.toUserIcon(): UserIcon = when (id) {
    1 -> UserIcon.TYPE1
    2 -> UserIcon.TYPE2
    3 -> UserIcon.TYPE3
    4 -> UserIcon.TYPE4
    5 -> UserIcon.TYPE5
    6 -> UserIcon.TYPE6
    7 -> UserIcon.TYPE7
    8 -> UserIcon.TYPE8
    9 -> UserIcon.TYPE9
    10 -> UserIcon.TYPE10
    else -> UserIcon.OTHER
}

/**
 * Arguments are positional, so their order must match the constructor. A swap between neighbouring
 * parameters of the same type would compile and go unnoticed.
 */
internal fun BatterySettingResponse.toBatterySetting(): BffBatterySetting =
    BffBatterySetting(id, partnership.toPartnership(), isActive)

internal fun TimerSettingResponse.toTimerSetting(): BffTimerSetting =
    BffTimerSetting(id, partnership.toPartnership(), isActive, notificationName, searchRepetition.toSearchRepetition(), searchTime.toSearchTime())

internal fun SpotSettingResponse.toSpotSetting(): BffSpotSetting =
    BffSpotSetting(id, partnership.toPartnership(), isActive, notificationName, searchArea.toSearchArea())

/**
 * Repetition, area and time are all required here. In toLocationHistorySummary, searchTime and
 * searchArea are optional instead.
 */
internal fun AreaSettingResponse.toAreaSetting(): BffAreaSetting =
    BffAreaSetting(id, partnership.toPartnership(), isActive, notificationName, searchRepetition.toSearchRepetition(), searchArea.toSearchArea(), searchTime.toSearchTime())

/**
 * A null daysOfWeek stays null rather than becoming empty, so an absent list can still be told
 * apart from an empty one.
 */
internal fun SearchRepetitionResponse.toSearchRepetition(): BffSearchRepetition =
    BffSearchRepetition(type.toRecurrence(), date, daysOfWeek?.map { it.toWeekday() })

/**
 * durationHour and intervalMinute are converted only when present. Otherwise they stay null.
 */
internal fun SearchTimeResponse.toSearchTime(): BffSearchTime =
    BffSearchTime(start, end, durationHour?.toDurationHours(), intervalMinute?.toIntervalMinutes())

/**
 * The partnership is always mapped, but a null tracking gives a null location, so a partner can
 * appear without a position. Inside the let, tracking and it are the same object.
 */
internal fun TrackingLatestResponse.toPartnerLocation(): BffPartnerLocation =
    BffPartnerLocation(
        partnership = partnership.toTrackingPartnership(),
        location = tracking?.let {
            // The latest-tracking response has no area membership, address or move type, so those
            // are null. This is the same shape as toTrackingLocation.
            BffLocation(
                acquisitionDatetime = tracking.datetime,
                coord = it.coord.toCoordinate(),
                accuracy = it.accuracy.toAccuracy(),
                isInArea = null,
                addressName = null,
                moveType = null,
                battery = tracking.batteryLevel,
            )
        },
    )

/**
 * Only the partner of the converted partnership is kept. Trackings are mapped in their received
 * order, and an empty list gives no locations.
 */
internal fun TrackingDailyResponse.toTrackingDaily(): BffTrackingLocations =
    BffTrackingLocations(
        partner = partnership.toTrackingPartnership().partner,
        locations = trackings.map { it.toTrackingLocation() },
    )

/**
 * The Coordinate is built straight from lat and lon, which gives the same result as calling
 * toCoordinate on coord.
 */
internal fun TrackingResponse.toTrackingLocation(): BffLocation = BffLocation(
    acquisitionDatetime = datetime,
    coord = Coordinate(coord.lat, coord.lon),
    accuracy = accuracy.toAccuracy(),
    isInArea = null,
    addressName = null,
    moveType = null,
    battery = batteryLevel,
)

/**
 * functionType, command, searchTime and searchArea are each converted only when present and
 * otherwise stay null.
 */
internal fun LocationHistorySummaryResponse.toLocationHistorySummary(): BffLocationHistorySummary =
    BffLocationHistorySummary(
        historyId = id,
        partner = partner.toPartner(),
        functionType = functionType?.toFunctionType(),
        command = command?.toCommand(),
        searchTime = searchTime?.toSearchTime(),
        settingName = settingName,
        searchArea = searchArea?.toSearchArea(),
        datetime = datetime,
    )

/**
 * A null locations list becomes an empty list, so callers always get a list.
 */
internal fun HistoriesLocationsResponse.toHistoriesLocations(): BffHistoriesLocations = BffHistoriesLocations(
    summary = summary.toLocationHistorySummary(),
    locations = locations?.map { it.toLocation() } ?: emptyList(),
)

/**
 * Unlike the tracking conversions, this fills isInArea, addressName and moveType. A present
 * address is wrapped as a successful Result of StringSource.fromRaw. An absent address stays null
 * rather than becoming a failure.
 */
internal fun LocationResponse.toLocation(): BffLocation = BffLocation(
    acquisitionDatetime = acquisitionDatetime,
    coord = coord.toCoordinate(),
    accuracy = accuracy.toAccuracy(),
    isInArea = isInArea,
    addressName = addressName?.let { Result.success(StringSource.fromRaw(it)) },
    moveType = moveType?.toMoveType(),
    battery = batteryLevel,
)

internal fun PartnershipResponse.toPartnership(): BffPartnership =
    BffPartnership(partnershipId, partner.toPartner(), registerStatus.toMemberStatus(), paymentTypes.map { it.toLoginProvider() })

/**
 * Tracking partnerships carry no payment types, so that list is always empty.
 */
internal fun TrackingPartnershipResponse.toTrackingPartnership(): BffPartnership =
    BffPartnership(partnershipId, partner.toPartner(), registerStatus.toMemberStatus(), emptyList())

/**
 * Any spot is ignored here. Without an address the result is an Address with an empty name and
 * code and hasChildren false, and it still keeps the coordinate.
 */
internal fun PoiResponse.toPoiAddress(): Poi.Address = address
    ?.let { Poi.Address(it.name, coord.toCoordinate(), it.code, it.hasChildren) }
    ?: Poi.Address("", coord.toCoordinate(), "", false)

/**
 * A spot wins over an address, and the spot takes the address name, which may be null. With
 * neither present the result is Address("", coord, "", false), the same default as in
 * toPoiAddress.
 */
internal fun PoiResponse.toPoi(): Poi = spot
    ?.let { Poi.Spot(it.name, coord.toCoordinate(), it.code, address?.name) }
    ?: Poi.Address(address?.name ?: "", coord.toCoordinate(), address?.code ?: "", address?.hasChildren ?: false)

/**
 * The center becomes a Spot or an Address depending on toPoi. The radius is passed through
 * unchanged.
 */
internal fun SearchAreaResponse.toSearchArea(): BffSearchArea =
    BffSearchArea(centerPoint.toPoi(), radiusMeter)

/**
 * The code is converted only when present. The message is passed through as is.
 */
internal fun ErrorResponse.toError(): BffError = BffError(code?.toConflictKind(), message)

/**
 * lat and lon are copied without any range check.
 */
internal fun CoordResponse.toCoordinate(): Coordinate = Coordinate(lat, lon)
