package com.au.melvono.safetynavi.familyshare;

import dagger.hilt.android.components.ServiceComponent;

/**
 * Combines the service injectors with the entry points of this component.
 */
public abstract class FamilyShareServiceEntryPoints implements com.au.melvono.safetynavi.familyshare.service.AnshinMessagingServiceInjector,
        com.au.melvono.safetynavi.feature.ui.service.logging.LoggingServiceInjector, ServiceComponent, dagger.hilt.internal.GeneratedComponent {}
