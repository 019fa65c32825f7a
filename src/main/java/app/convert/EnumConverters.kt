/*
 * Translates values one to one between the infra response types, the domain and motion types and
 * the app.bff types. Each translation is an extension function whose body is a `when` expression
 * with no else branch. Because every branch is listed, a new constant on a source type stops
 * compilation until it is mapped here, instead of falling to a default. The functions share no
 * state and can be called in any order. Only the platform pair converts in both directions.
 */
package app.convert

import com.au.melvono.safetynavi.infra.model.response.components.account.AccountEventTypeResponse
import com.au.melvono.safetynavi.infra.model.response.components.account.PaymentTypeResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnerType
import app.bff.ConflictKind
import app.bff.DurationHour
import app.bff.EndTime
import app.bff.FunctionType
import app.bff.LoginProvider
import app.bff.MailRegisterState
import app.bff.MapMode
import app.bff.MoveType
import app.bff.RegisterStatus
import app.bff.RepetitionType
import app.bff.UserChangeKind
import app.bff.Weekday
import app.bff.CommandStatus
import errorcode.ErrorCode
import app.member.MemberState
import app.partnership.BffValidationRegisterPartner
import app.motion.Level
import app.motion.MoveState
import com.au.melvono.safetynavi.infra.model.response.components.search.DayOfWeekResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.TypeResponse
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.Accuracy
import com.au.melvono.safetynavi.infra.model.response.components.history.FunctionTypeResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.PlatformResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.ValidationRegisterPartnerResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.DurationHourResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.IntervalMinuteResponse
import session.membership.MembershipState
import taskstatus.TaskState

/**
 * Maps each MemberState to the RegisterStatus of the same name. The return type is inferred from
 * the branches, so a branch of another type would silently widen it.
 */
fun MemberState.toMemberStatus() =
    when (this) {
        MemberState.TEMPORARY -> RegisterStatus.TEMPORARY
        MemberState.REGISTERED -> RegisterStatus.REGISTERED
        MemberState.REQUESTED -> RegisterStatus.REQUESTED
    }

/**
 * Produces MailRegisterState, not RegisterStatus. NONE passes through, while toMemberStatus has
 * REQUESTED in its place.
 */
fun session.membership.MembershipState.toRegistrationStatus() =
    when (this) {
        MembershipState.NONE -> MailRegisterState.NONE
        MembershipState.TEMPORARY -> MailRegisterState.TEMPORARY
        MembershipState.REGISTERED -> MailRegisterState.REGISTERED
    }

/**
 * Maps TaskState to the CommandStatus of the same name. FAILURE stays a value and nothing is
 * thrown here.
 */
fun TaskState.toTaskStatus() =
    when (this) {
        TaskState.DONE -> CommandStatus.DONE
        TaskState.ONGOING -> CommandStatus.ONGOING
        TaskState.FAILURE -> CommandStatus.FAILURE
    }

/**
 * Maps TypeResponse to the RepetitionType of the same name, for example WEEKLY to WEEKLY.
 */
fun TypeResponse.toRecurrence() =
    when (this) {
        TypeResponse.ONCE -> RepetitionType.ONCE
        TypeResponse.DAILY -> RepetitionType.DAILY
        TypeResponse.WEEKLY -> RepetitionType.WEEKLY
    }

/**
 * Covers all seven days. Branch order does not matter, only that each DayOfWeekResponse has
 * exactly one branch.
 */
fun DayOfWeekResponse.toWeekday() =
    when (this) {
        DayOfWeekResponse.MONDAY -> Weekday.MONDAY
        DayOfWeekResponse.TUESDAY -> Weekday.TUESDAY
        DayOfWeekResponse.WEDNESDAY -> Weekday.WEDNESDAY
        DayOfWeekResponse.THURSDAY -> Weekday.THURSDAY
        DayOfWeekResponse.FRIDAY -> Weekday.FRIDAY
        DayOfWeekResponse.SATURDAY -> Weekday.SATURDAY
        DayOfWeekResponse.SUNDAY -> Weekday.SUNDAY
    }

/**
 * Converts the motion Level to partner Accuracy, keeping LOW, MIDDLE and HIGH as named.
 */
fun Level.toAccuracy() =
    when (this) {
        Level.LOW -> Accuracy.LOW
        Level.MIDDLE -> Accuracy.MIDDLE
        Level.HIGH -> Accuracy.HIGH
    }

/**
 * Only WALKING and STOP are handled, each mapped to the MoveType of the same name.
 */
fun MoveState.toMoveType() =
    when (this) {
        MoveState.WALKING -> MoveType.WALKING
        MoveState.STOP -> MoveType.STOP
    }

/**
 * Not purely by name: V1_SMARTPHONE becomes SMARTPHONE, and V2_ANDROID and V2_IOS lose their
 * prefix, while V2_SMARTPHONE keeps it. For example, BffPlatform.V2_IOS gives
 * PlatformResponse.IOS.
 */
fun BffPlatform.toPlatformResponse() =
    when (this) {
        BffPlatform.MAMORINO -> PlatformResponse.MAMORINO
        BffPlatform.V1_SMARTPHONE -> PlatformResponse.SMARTPHONE
        BffPlatform.AFP -> PlatformResponse.AFP
        BffPlatform.V2_SMARTPHONE -> PlatformResponse.V2_SMARTPHONE
        BffPlatform.V2_ANDROID -> PlatformResponse.ANDROID
        BffPlatform.V2_IOS -> PlatformResponse.IOS
        BffPlatform.WEB -> PlatformResponse.WEB
        BffPlatform.UNKNOWN -> PlatformResponse.UNKNOWN
    }

/**
 * Exact inverse of toPlatformResponse, so a round trip returns the starting value; for example,
 * SMARTPHONE maps back to V1_SMARTPHONE. A new constant must be added to both functions to keep
 * that property.
 */
fun PlatformResponse.toBffPlatform() =
    when (this) {
        PlatformResponse.MAMORINO -> BffPlatform.MAMORINO
        PlatformResponse.SMARTPHONE -> BffPlatform.V1_SMARTPHONE
        PlatformResponse.AFP -> BffPlatform.AFP
        PlatformResponse.V2_SMARTPHONE -> BffPlatform.V2_SMARTPHONE
        PlatformResponse.ANDROID -> BffPlatform.V2_ANDROID
        PlatformResponse.IOS -> BffPlatform.V2_IOS
        PlatformResponse.WEB -> BffPlatform.WEB
        PlatformResponse.UNKNOWN -> BffPlatform.UNKNOWN
    }

/**
 * Maps IntervalMinuteResponse to the EndTime of the same name, with OTHER handled as its own case
 * rather than as a fallback.
 */
fun IntervalMinuteResponse.toIntervalMinutes() =
    when (this) {
        IntervalMinuteResponse.FIVE -> EndTime.FIVE
        IntervalMinuteResponse.TEN -> EndTime.TEN
        IntervalMinuteResponse.TWENTY -> EndTime.TWENTY
        IntervalMinuteResponse.THIRTY -> EndTime.THIRTY
        IntervalMinuteResponse.SIXTY -> EndTime.SIXTY
        IntervalMinuteResponse.ONE_HUNDRED_TWENTY -> EndTime.ONE_HUNDRED_TWENTY
        IntervalMinuteResponse.OTHER -> EndTime.OTHER
    }

/**
 * Maps account event types to UserChangeKind with identical constant names.
 */
fun AccountEventTypeResponse.toUserChangeKind() =
    when (this) {
        AccountEventTypeResponse.USER_PROPS_CHANGED -> UserChangeKind.USER_PROPS_CHANGED
        AccountEventTypeResponse.PAYMENTS_CHANGED -> UserChangeKind.PAYMENTS_CHANGED
        AccountEventTypeResponse.AU_ID_INTEGRATED -> UserChangeKind.AU_ID_INTEGRATED
    }

/**
 * Maps ten history function types, each to the FunctionType of the same name.
 */
fun FunctionTypeResponse.toFunctionType() =
    when (this) {
        FunctionTypeResponse.QUICK -> FunctionType.QUICK
        FunctionTypeResponse.WATCH -> FunctionType.WATCH
        FunctionTypeResponse.FIND -> FunctionType.FIND
        FunctionTypeResponse.AREA -> FunctionType.AREA
        FunctionTypeResponse.TIMER -> FunctionType.TIMER
        FunctionTypeResponse.BATTERY_NOTIFICATION -> FunctionType.BATTERY_NOTIFICATION
        FunctionTypeResponse.MANUAL_NOTIFICATION -> FunctionType.MANUAL_NOTIFICATION
        FunctionTypeResponse.SECURITY_BUZZER_NOTIFICATION -> FunctionType.SECURITY_BUZZER_NOTIFICATION
        FunctionTypeResponse.TRACKING -> FunctionType.TRACKING
        FunctionTypeResponse.SPOT -> FunctionType.SPOT
    }

/**
 * The result type is MapMode, with NORMAL and BCP mapped by name.
 */
fun PartnerType.toPartnerKind() =
    when (this) {
        PartnerType.NORMAL -> MapMode.NORMAL
        PartnerType.BCP -> MapMode.BCP
    }

/**
 * Takes a PaymentTypeResponse and returns a LoginProvider, and all four constants keep their
 * names.
 */
fun PaymentTypeResponse.toLoginProvider() =
    when (this) {
        PaymentTypeResponse.SIMPLE -> LoginProvider.SIMPLE
        PaymentTypeResponse.APPLE -> LoginProvider.APPLE
        PaymentTypeResponse.GOOGLE -> LoginProvider.GOOGLE
        PaymentTypeResponse.SMARTPASS -> LoginProvider.SMARTPASS
    }

/**
 * Maps DurationHourResponse to DurationHour by name, including OTHER to OTHER.
 */
fun DurationHourResponse.toDurationHours() =
    when (this) {
        DurationHourResponse.ONE -> DurationHour.ONE
        DurationHourResponse.THREE -> DurationHour.THREE
        DurationHourResponse.SIX -> DurationHour.SIX
        DurationHourResponse.TWELVE -> DurationHour.TWELVE
        DurationHourResponse.OTHER -> DurationHour.OTHER
    }

/**
 * With no else branch, these four branches must cover all of ErrorCode, so a new error code breaks
 * compilation here.
 */
fun ErrorCode.toConflictKind() =
    when (this) {
        ErrorCode.CONFLICT -> ConflictKind.CONFLICT
        ErrorCode.PARTNER_CONFLICT -> ConflictKind.PARTNER_CONFLICT
        ErrorCode.TIME_OUT -> ConflictKind.TIME_OUT
        ErrorCode.LOCATION -> ConflictKind.LOCATION
    }

/**
 * Maps the nested ADD and MODIFY response values to the nested ModificationType of
 * BffValidationRegisterPartner.
 */
fun ValidationRegisterPartnerResponse.ModificationTypeResponse.toModificationType() =
    when (this) {
        ValidationRegisterPartnerResponse.ModificationTypeResponse.ADD ->
            BffValidationRegisterPartner.ModificationType.ADD

        ValidationRegisterPartnerResponse.ModificationTypeResponse.MODIFY ->
            BffValidationRegisterPartner.ModificationType.MODIFY
    }
