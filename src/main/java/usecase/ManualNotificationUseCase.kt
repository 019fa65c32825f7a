package usecase

import app.bff.RegisterStatus
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import device.DeviceInfo
import positioning.datasource.LocationSource
import repository.information.InformationRepository
import repository.partner.PartnerRepository
import java.time.LocalDateTime
import javax.inject.Inject

/**
 * Sending my location by hand: the partners it can go to, and the notification of the current
 * fix (with its time, accuracy and the battery level) to the chosen ones.
 */
class ManualNotificationUseCase @Inject constructor(
    private val partnerRepository: PartnerRepository,
    private val informationRepository: InformationRepository,
    private val locationSource: LocationSource,
    private val deviceInfo: DeviceInfo,
) {
    /** The registered partnerships, in their stored order. */
    fun getPartnerships(): List<BffPartnership> =
        partnerRepository.getPartnerships().filter { it.registerStatus == RegisterStatus.REGISTERED }

    /** Fetches the current location and sends it to [partnerships]; a failed fix fails the call. */
    suspend fun notifyLocations(partnerships: List<BffPartnership>): Result<Unit> =
        when (val fix = locationSource.fetchCurrentLocation()) {
            is Result.Failure -> fix
            is Result.Success -> informationRepository.notifyLocations(
                partnerships = partnerships,
                coordinate = fix.value.location,
                time = fix.value.timeStamp ?: LocalDateTime.now(),
                accuracy = fix.value.accuracy,
                batteryLevel = deviceInfo.getBatteryLevel(),
            )
        }
}
