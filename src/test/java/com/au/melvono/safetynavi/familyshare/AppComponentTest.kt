package com.au.melvono.safetynavi.familyshare

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.au.melvono.safetynavi.domainmodel.net.MaintenanceError
import com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone.RegisterPartnerInformationSmartphoneViewModel
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppTestRunner

/**
 * The application from the manifest gets its component from DaggerAppComponent through the Hilt
 * glue, and an activity of the build gets its activity component, and its Hilt view models, from it.
 */
@RunWith(AppTestRunner::class)
class AppComponentTest {

    @Test
    fun applicationAndActivityAreInjectedThroughTheGlue() {
        val app = ApplicationProvider.getApplicationContext<SafetyNaviApplication>()
        assertTrue(app.generatedComponent() is AppComponent)
        assertNotNull(app.initializers)
        assertNotNull(app.controllerHelper.requestHeaderController)
        assertNotNull(app.commonErrorUseCase)
        assertNotNull(app.updateUseCase)

        val intent = MaintenanceActivity.createIntent(app, MaintenanceError("Maintenance", "Back soon"))
        val activity = Robolectric.buildActivity(MaintenanceActivity::class.java, intent).setup().get()
        assertTrue((activity as GeneratedComponentManager<*>).generatedComponent() is AppComponent.ActivityC)
        assertNotNull(ViewModelProvider(activity)[RegisterPartnerInformationSmartphoneViewModel::class.java])
    }
}
