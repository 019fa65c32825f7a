package com.au.melvono.safetynavi.familyshare;

/**
 * Combines the map widget injectors with the entry points of this component.
 */
public abstract class MapWidgetEntryPoints implements com.au.melvono.safetynavi.mapui.widget.CompassViewInjector,
        com.au.melvono.safetynavi.mapui.widget.CopyrightInjector, com.au.melvono.safetynavi.mapui.widget.CurrentLocationViewInjector,
        com.au.melvono.safetynavi.mapui.widget.LevelGuideViewInjector, com.au.melvono.safetynavi.mapui.widget.ScaleInfoViewInjector,
        com.au.melvono.safetynavi.mapui.widget.ZoomControllerInjector, dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {}
