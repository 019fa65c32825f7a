/*
 * Runs the steps needed after family registration: updating the role, clearing cached app
 * contents, restarting, deciding whether the step is skipped, and sending an ad SMS under a rate
 * limit. sendAdSms reads the current user and asks canSendSms whether the counters in
 * SmsRestrictionRepository allow a send. Only after a successful send does it increment the count,
 * store the time and store the number, and canSendSms reads those values on the next call.
 */
package app.launch

import app.appinfo.repository.AppContentsRepository
import app.clock.Clock
import app.repository.ad.AdRepository
import app.user.repository.UserRepository2
import kotlinx.coroutines.flow.first
import model.relation.Relation
import repository.login.LoginRepository
import sms.restriction.SmsRestrictionRepository
import usecase.CheckUseCase
import javax.inject.Inject

/**
 * 家族登録設定後に必要となる処理
 */
class IdentificationDoneUseCaseImpl @Inject constructor(
    private val loginRepository: LoginRepository,
    private val userRepository: UserRepository2,
    private val adRepository: AdRepository,
    private val appContentsRepository: AppContentsRepository,
    private val restrictionRepository: SmsRestrictionRepository,
    private val dateProvider: Clock,
    private val checkUseCase: CheckUseCase,
) : IdentificationDoneUseCase {

    /**
     * ロールを更新
     */
    override suspend fun changeRole(relation: Relation) {
        this@IdentificationDoneUseCaseImpl.loginRepository.updateRoleMode(relation)
    }

    /**
     * アプリコンテンツのキャッシュを削除する
     */
    override suspend fun clearAppContents() {
        this@IdentificationDoneUseCaseImpl.appContentsRepository.clearAppContents()
    }

    /**
     * When there is no phone number, or the rate limit blocks the send, this returns Success
     * rather than Failure, so a skipped send looks the same to the caller as a sent one.
     */
    override suspend fun sendAdSms(): app.result.Result<Unit> {
        val user = this.userRepository.getCurrentUser()
        val phone = user.phoneNumber ?: run {
            return app.result.Result.Success(Unit)
        }
        if (!this.canSendSms(phone)) {
            return app.result.Result.Success(Unit)
        }
        // A Failure is returned unchanged without touching the counter, time or number, so a
        // failed send does not use up the allowance.
        when (val result = this@IdentificationDoneUseCaseImpl.adRepository.sendAdSms(user)) {
            is app.result.Result.Failure -> {
                return result
            }

            is app.result.Result.Success -> {
                // 回数を増やす
                this@IdentificationDoneUseCaseImpl.restrictionRepository.incrementTransmissionCount()

                // 送信日時を保存する
                val now = this@IdentificationDoneUseCaseImpl.dateProvider.now2()
                this@IdentificationDoneUseCaseImpl.restrictionRepository.setLastTransmission(now)

                // 送信成功した電話番号を保存する
                this@IdentificationDoneUseCaseImpl.restrictionRepository.setNumber(phone)
                return result
            }
        }
    }

    override suspend fun restartApplication() = checkUseCase.requestRestart()

    /**
     * スキップするか
     */
    override suspend fun isChildRole(): Boolean {
        // 子としてログインしている場合は不要
        val relation = this.loginRepository.observeRoleMode().first()
        // Returns true when the current role is CHILD or when any user is stored; it returns false
        // only for a non-child role with no stored user.
        if (relation == Relation.CHILD) {
            return true
        }
        // ユーザ情報が存在する時
        if (this.userRepository.hasUser()) {
            return true
        }
        return false
    }

    /**
     * A send is allowed while the count is below the maximum; after that, it is allowed once the
     * reset interval in minutes has passed since the last send, or when the number differs from
     * the last one sent. Example: with max 3, count 3, last send at 10:00 and an interval of 60,
     * the result is true only after 11:00 or for a new number.
     */
    suspend fun canSendSms(phone: String): Boolean {
        if (this.restrictionRepository.getTransmissionCount() < this.restrictionRepository.getMaxTransmissions()) {
            return true
        }
        // A null last time skips the time check and goes straight to the phone comparison.
        val lastSentTime = this.restrictionRepository.getLastTransmission()

        // 日時制限を確認
        lastSentTime?.plusMinutes(this.restrictionRepository.getResetInterval())?.let {
            // isBefore is strict, so at exactly the last send time plus the interval the time
            // check still fails.
            if (it.isBefore(this.dateProvider.now2())) {
                // 保存された時間よりも、今が新しいのであればOK
                return true
            }
        }

        val savedPhone = this.restrictionRepository.getNumber()

        // 電話番号変更時のみ送信可能
        return phone != savedPhone

    }
}
