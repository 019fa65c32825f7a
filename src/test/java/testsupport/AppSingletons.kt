package testsupport

import androidx.test.core.app.ApplicationProvider
import com.au.melvono.safetynavi.familyshare.SafetyNaviApplication

/**
 * The app component's one instance of [T] (DaggerAppComponent's `<name>Provider` field), the one its
 * screens get injected: for state the app keeps in memory, such as the signed-in user.
 */
inline fun <reified T> appSingleton(): T {
    val component = ApplicationProvider.getApplicationContext<SafetyNaviApplication>().generatedComponent()
    val name = T::class.java.simpleName.replaceFirstChar { it.lowercase() } + "Provider"
    // A type that a module's @Provides makes is held under the method's name.
    val field = (runCatching { component.javaClass.getDeclaredField(name) }.getOrNull()
        ?: component.javaClass.getDeclaredField("provide" + T::class.java.simpleName + "Provider")).apply { isAccessible = true }
    val provider = field.get(component)
    return provider.javaClass.getMethod("get").apply { isAccessible = true }.invoke(provider) as T
}

/** What the vendor map holds now: the overlay store that its converter draws into. */
fun shownMapOverlays(): app.map2.OperatorRepository =
    app.navimap.SysazoMapConverter::class.java.getDeclaredField("operatorRepository").apply { isAccessible = true }
        .get(appSingleton<app.navimap.SysazoMapConverter>()) as app.map2.OperatorRepository
