/*
 * Implements SettingRepository as a thin layer over three repositories. Command checks go to
 * CommandRepository, and adding, updating and deleting area settings go to
 * InformationSettingRepository. Partnerships come from PartnerRepository, kept only when
 * registered on a legacy platform.
 */
package app.domain

import app.bff.BffCommandId
import app.bff.RegisterStatus
import app.data.CommandRepository
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import repository.information.InformationSettingRepository
import repository.partner.PartnerRepository
import javax.inject.Inject

class PartnershipRepository @Inject constructor(
    private val informationSettingRepository: InformationSettingRepository,
    private val commandRepository: CommandRepository,
    private val partnerRepository: PartnerRepository,
) : SettingRepository {

    override suspend fun checkCommand(commandId: String): Result<BffCommand> =
        commandRepository.fetchCommand(commandId)

    override suspend fun add(setting: BffAreaSetting): Result<BffCommandId> =
        informationSettingRepository.saveAreaSetting(setting)

    override suspend fun update(setting: BffAreaSetting): Result<BffCommandId> =
        informationSettingRepository.updateAreaSetting(setting)

    override suspend fun delete(setting: BffAreaSetting): Result<BffCommandId> =
        informationSettingRepository.removeAreaSetting(setting)

    /**
     * This is a getter, so every read fetches the partnerships again and refilters them. Nothing
     * is cached.
     */
    override val partnerships: List<BffPartnership> get() =
        partnerRepository.getPartnerships()
            .filter {
                // Both conditions must hold. A REGISTERED partner on V2_ANDROID is dropped, and so
                // is a MAMORINO partner with any status other than REGISTERED.
                checkLegacyPlatform(it.partner.platform) && it.registerStatus == RegisterStatus.REGISTERED
            }

    companion object {
        /**
         * The when is an expression with no else branch. A newly added BffPlatform value will not
         * compile here until it is placed under true or false.
         */
        private fun checkLegacyPlatform(platform: BffPlatform): Boolean = when (platform) {
            // Only these three platforms count as legacy.
            BffPlatform.MAMORINO,
            BffPlatform.AFP,
            BffPlatform.V1_SMARTPHONE,
            -> true

            BffPlatform.WEB,
            BffPlatform.V2_IOS,
            BffPlatform.V2_ANDROID,
            BffPlatform.V2_SMARTPHONE,
            BffPlatform.UNKNOWN,
            -> false
        }
    }
}
