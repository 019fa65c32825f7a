/*
 * Builds randomized sample values for partnerships, search repetitions, points of interest, search
 * areas and search times. The public create functions take default arguments that call the private
 * sample pickers, so a call without arguments draws fresh random values while callers can pin any
 * field. Nothing is cached between calls, and there is no required call order.
 */
package app.sample

import app.bff.DurationHour
import app.bff.EndTime
import app.bff.LoginProvider
import app.bff.RegisterStatus
import app.bff.RepetitionType
import app.bff.Weekday
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import java.time.LocalDateTime
import kotlin.random.Random

object SampleData {

    /**
     * The telephone number is fixed for every partner; only the name, icon and platform vary.
     */
    private fun createPartner(name: String, icon: UserIcon, platform: BffPlatform) = BffPartner(
        nickName = name,
        platform = platform,
        telNo = "09012341234",
        icon = icon
    )

    /**
     * Default arguments are evaluated on each call, so every omitted one gets a new random value;
     * registerStatus is drawn uniformly from all enum constants.
     */
    fun createPartnership(
        name: String = samplePartnerName(),
        icon: UserIcon = sampleUserIcon(),
        platform: BffPlatform = samplePlatform(),
        partnershipId: String = "",
        registerStatus: RegisterStatus = RegisterStatus.values().random(),
    ) = BffPartnership(
        partnershipId,
        createPartner(name, icon, platform),
        registerStatus,
        ArrayList<LoginProvider>().apply {
            // Each login provider is kept on an independent coin flip, so the list may be empty or
            // hold every provider, always in enum declaration order.
            LoginProvider.values().forEach {
                if (Random.nextBoolean()) add(it)
            }
        },
    )

    /**
     * startDateTime is read from the clock at call time, so it differs between calls even when
     * type and daysOfWeek are pinned.
     */
    fun createSearchRepetition(
        type: RepetitionType = RepetitionType.values().random(),
        daysOfWeek: List<Weekday> = ArrayList<Weekday>().apply {
            // The same independent coin flip is applied per weekday, so the default may be an
            // empty list.
            Weekday.values().forEach {
                if (Random.nextBoolean()) add(it)
            }
        },
    ) = BffSearchRepetition(
        type = type,
        startDateTime = LocalDateTime.now(),
        daysOfWeek = daysOfWeek,
    )


    /**
     * The address text and coordinate are drawn independently, so they need not describe the same
     * place; isHome is a coin flip.
     */
    fun createAddress() = Poi.Address(
        address = sampleAddress(),
        coordinate = sampleCoordinate(),
        source = "",
        isHome = Random.nextBoolean(),
    )

    fun sampleAddress() = listOf(
        "神奈川県横浜市花見台4丁目",
        "兵庫県加東市桜台269番地3号",
        "東京都渋谷区代々木4丁目144番地7号",
        "高知県土佐市甲原159番地15号",
        "北海道幌泉郡えりも町笛舞914番地7号",
        "福岡県糸島市二丈浜窪489番地14号",
    ).random()

    private fun sampleCoordinate() = listOf(
        Coordinate(35.681317, 139.768067),
        Coordinate(35.6812362, 139.7671248),
        Coordinate(35.665784316657, 139.71122913634)
    ).random()

    /**
     * Equivalent to createPartnership with every default, so each call returns a newly randomized
     * partnership.
     */
    fun defaultPartnership(): BffPartnership = createPartnership()

    private fun sampleUserIcon() = UserIcon.values().random()

    private fun samplePartnerName() = listOf<String>(
        "直人",
        "山田 太郎",
        "野田　江川富士一二三四五",
    ).random()


    private fun samplePlatform() = BffPlatform.values().random()

    /**
     * Two of the three entries are times and one is null, so about one call in three yields no
     * time.
     */
    private fun sampleTime() = listOf<String?>(
        "1:00",
        "20:00",
        null,
    ).random()

    /**
     * A spot and an address are both built before one is chosen, so each call uses random draws
     * for both.
     */
    fun samplePoi() = listOf(
        createSpot(),
        createAddress(),
    ).random()

    fun sampleSpotName() = listOf(
        "東京ディズニーランド",
        "表参道",
        "earth music & ecology natural store(アースミュージックアンドエコロジーナチュラルストア)ニッケパークタウン店",
    ).random()


    /**
     * The name, coordinate and address are each drawn independently of one another.
     */
    fun createSpot() = Poi.Spot(
        name = sampleSpotName(),
        coordinate = sampleCoordinate(),
        source = "",
        address = sampleAddress(),
    )

    /**
     * The range is inclusive at both ends, so the radius is any whole number from 50 through 2000.
     */
    fun createSearchArea() = BffSearchArea(
        poi = samplePoi(),
        radius = (50..2000).random(),
    )

    fun defaultSearchRepetition() = createSearchRepetition()

    /**
     * weekdays is always 18:00, while weekend comes from sampleTime and may be null; duration and
     * endTime are uniform over their enum constants.
     */
    fun createSearchTime() = BffSearchTime(
        weekdays = "18:00",
        weekend = sampleTime(),
        duration = DurationHour.values().random(),
        endTime = EndTime.values().random()
    )
}
