package com.au.melvono.safetynavi.familyshare;

import yl.d_2;

/**
 * Combines the service injectors with the entry points of this component.
 */
public abstract class FamilyShareServiceEntryPoints implements com.au.melvono.safetynavi.familyshare.service.AnshinMessagingServiceInjector,
        com.au.melvono.safetynavi.feature.ui.service.logging.LoggingServiceInjector, d_2, fm.a_2 {}
