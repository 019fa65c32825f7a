/*
 * Empty final class with no fields or methods, holding no state or behavior.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm;

public final class PermissionAlarmPlaceholder {}
