package testsupport

import app.api.UserRemoteSource
import app.api.auth.AuthApi
import app.api.auth.AuthRemoteSource
import androidx.test.core.app.ApplicationProvider
import app.bff.BffAccount
import app.user.UserLocalDataSource
import app.login.LoginLocalSource
import model.relation.Relation
import com.au.melvono.safetynavi.familyshare.SafetyNaviApplication
import javax.inject.Provider
import app.format.AppEnvironment
import app.format.AppUriBuilder
import app.format.WebPageHostProvider
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.au.melvono.safetynavi.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.result.Result
import android.content.Context
import com.au.melvono.safetynavi.familyshare.MainActivity
import auth.error.HeaderKey
import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import di.NetworkModule
import headers.store.HeaderFlowStore
import headers.store.HeaderStore
import kotlinx.coroutines.runBlocking
import maintenance.CommonErrorRepositoryImpl
import org.junit.rules.ExternalResource
import partner.PartnerRemoteSource
import sms.DefaultSmsSendModeProvider
import retrofit2.Retrofit
import standin.server.StandInServer

/**
 * The stand-in server on a free port and the app's Retrofit stack built by NetworkModule's
 * providers, pointed at it through the endpoint setting.
 */
class StandInNetwork : ExternalResource() {
    lateinit var server: StandInServer
    lateinit var retrofit: Retrofit
    val errors = CommonErrorRepositoryImpl()

    override fun before() {
        // The login store's one DataStore outlives a test's application: each test starts with no role.
        runBlocking {
            HeaderStore.instance.sendRequest(HeaderKey.AUTHORIZATION_TOKEN)
            LoginLocalSource(ApplicationProvider.getApplicationContext()).updateRoleMode(Relation.NONE)
        }
        server = StandInServer.start(0)
        System.setProperty(AppEnvironment.ENDPOINT_SETTING, server.endpoint())
        retrofit = NetworkModule.provideRetrofit(
            setOf(
                NetworkModule.provideMaintenanceInterceptor(errors),
                NetworkModule.provideRepositoryInterceptor(HeaderStore.instance),
                NetworkModule.provideSyncInterceptor(HeaderFlowStore.instance),
            ),
            NetworkModule.provideDefaultInterceptors(),
            AppUriBuilder(WebPageHostProvider()),
        )
    }

    override fun after() {
        server.stop()
        System.clearProperty(AppEnvironment.ENDPOINT_SETTING)
    }

    inline fun <reified T> api(): T = retrofit.create(T::class.java)

    /** Sets a request header as the app's header controller does. */
    suspend fun header(key: HeaderKey, value: String) = HeaderStore.instance.postRequest(key, value)

    /**
     * Signs in with the sign-in token of [account] from device [uuid]: update issues the access
     * token (sent from then on as the Bearer header), then login returns the account.
     */
    suspend fun signIn(account: String, uuid: String = "device-$account"): BffAccount {
        val auth = AuthRemoteSource(api<AuthApi>())
        val token = AuToken("auone-$account", "oidc-$account")
        header(HeaderKey.UUID, uuid)
        val update = auth.update(token, "fcm-$account").ok()
        header(HeaderKey.AUTHORIZATION_TOKEN, "Bearer ${update.token}")
        return auth.login(token).ok()
    }

    /** Signs [account] in and gives it the verified phone number [phone] (code read from the server's SMS log). */
    suspend fun member(account: String, phone: String): BffUser {
        signIn(account)
        val users = UserRemoteSource(api(), DefaultSmsSendModeProvider)
        users.registerPhoneNumber(phone).ok()
        users.verifyPhoneNumber(server.backend().smsCode(phone)).ok()
        return signIn(account).users.single()
    }

    /**
     * Signs [account] in (see [member]) and keeps its user as the app's current user, where the
     * app's login keeps it: the UserLocalDataSource singleton of the application's component.
     */
    suspend fun appMember(account: String, phone: String): BffUser = member(account, phone).also { appUsers().setUser(it) }

    /**
     * The alert settings as the launcher reaches them: [account] (paid) on a parent's stable launch,
     * the sign-in giving that account (the start logs in again: user and partnerships), then My
     * page's notification setting row.
     */
    fun launchAlertSettings(account: String, compose: ComposeTestRule): MainActivity {
        runBlocking { server.backend().markPaid(signIn(account).users.single().id, "SMARTPASS") }
        return launchMain(account = account).also {
            it.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_my_page
            compose.awaitText("Notification settings")
            compose.onNodeWithText("Notification settings").performScrollTo().performClick()
            compose.awaitText("Spot alerts")
        }
    }

    /** The app's UserLocalDataSource: the singleton of the application's component. */
    fun appUsers(): UserLocalDataSource {
        val component = ApplicationProvider.getApplicationContext<SafetyNaviApplication>().generatedComponent()
        val users = component.javaClass.getDeclaredField("userLocalDataSourceProvider").apply { isAccessible = true }
        return (users.get(component) as Provider<*>).get() as UserLocalDataSource
    }

    /**
     * alice registers bob (as a partner on [platform]) by phone number and bob approves; alice is
     * signed in after. Returns the partnership id.
     */
    suspend fun partnership(platform: BffPlatform = BffPlatform.V2_ANDROID): String {
        val partners = PartnerRemoteSource(api())
        val bob = member("bob", BOB_PHONE)
        member("alice", ALICE_PHONE)
        partners.registerPartner(BffPartner("Bob", null, platform, BOB_PHONE, UserIcon.TYPE2)).ok()
        signIn("bob")
        val id = partners.fetchPartnerships(bob.id).ok().single().partnershipId
        partners.approvePartner(id, BOB_PHONE).ok()
        signIn("alice")
        return id
    }

    companion object {
        const val ALICE_PHONE = "09011110001"
        const val BOB_PHONE = "09022220002"
    }
}

/** The value of a success; a failure fails the test with its exception. */
fun <T> Result<T>.ok(): T = when (this) {
    is Result.Success -> value
    is Result.Failure -> throw AssertionError("call failed: $value", value)
}
