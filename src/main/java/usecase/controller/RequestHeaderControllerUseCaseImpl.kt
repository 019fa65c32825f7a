/*
 * Fills an API request-header store. setUp launches a collector on the login token flow in the
 * injected worker scope. It then blocks until the static UUID, app version, device model, OS
 * version and platform headers are posted. Token changes keep updating the authorization header
 * while the scope is active.
 */
package usecase.controller

import app.appinfo.repository.AppInfoRepository
import app.request.ApiRequestSender
import app.token.TokenSource
import auth.error.HeaderKey
import device.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import repository.login.LoginRepository
import javax.inject.Inject

class RequestHeaderControllerUseCaseImpl @Inject constructor(
    applicationWorkerScope: CoroutineScope,
    private val requestHeaderRepository: ApiRequestSender,
    private val deviceInfoRepository: DeviceInfo,
    private val appInfoRepository: AppInfoRepository,
    private val loginRepository: LoginRepository,
    private val uuidRepository: TokenSource
) : RequestHeaderControllerUseCase {

    private val scope = applicationWorkerScope

    private fun observeEvents() {
        loginRepository.observeToken().onEach {
            // A null or blank token calls sendRequest with only the key. Any other token is posted
            // with a Bearer prefix, so abc becomes Bearer abc.
            if (it.isNullOrBlank().not()) {
                val converted = "Bearer $it"
                requestHeaderRepository.postRequest(HeaderKey.AUTHORIZATION_TOKEN, converted)
            } else {
                requestHeaderRepository.sendRequest(HeaderKey.AUTHORIZATION_TOKEN)
            }
        }.launchIn(scope)
    }

    private suspend fun loadParam() {
        val uuid = uuidRepository.loadToken()
        requestHeaderRepository.postRequest(HeaderKey.UUID, uuid)

        // Only the text before the first underscore is sent, so 2.3.1_beta becomes 2.3.1. A name
        // without an underscore is sent whole.
        val appVersion = appInfoRepository.getAppVersionName().split("_")
        requestHeaderRepository.postRequest(HeaderKey.APP_VERSION, appVersion[0])

        val deviceModel = deviceInfoRepository.getModel()
        requestHeaderRepository.postRequest(HeaderKey.DEVICE_MODEL, deviceModel)

        val deviceOsVersion = deviceInfoRepository.getOsVersion()
        requestHeaderRepository.postRequest(HeaderKey.DEVICE_OS_VERSION, deviceOsVersion)

        val devicePlatform = "Android"
        requestHeaderRepository.postRequest(HeaderKey.DEVICE_PLATFORM, devicePlatform)

    }

    override suspend fun setUp() {
        observeEvents()
        // setUp returns only after every static header is posted. The token collector was launched
        // first and runs on its own in the scope.
        runBlocking {
            loadParam()
        }
    }

    companion object

}
