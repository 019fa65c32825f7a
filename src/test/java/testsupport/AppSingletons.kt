package testsupport

import androidx.test.core.app.ApplicationProvider
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider

/**
 * The app component's singleton of [type] (e.g. the user store that the start chain fills at
 * login), read from the provider field DaggerAppComponent keeps for it.
 */
fun <T> appSingleton(type: Class<T>): T {
    val component = ApplicationProvider.getApplicationContext<android.app.Application>()
        .let { (it as GeneratedComponentManager<*>).generatedComponent() }
    val field = component.javaClass.getDeclaredField(type.simpleName.replaceFirstChar { it.lowercase() } + "Provider")
    field.isAccessible = true
    return type.cast((field.get(component) as Provider<*>).get())
}
