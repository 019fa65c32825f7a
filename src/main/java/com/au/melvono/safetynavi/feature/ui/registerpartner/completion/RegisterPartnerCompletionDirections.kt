/*
 * Offers no navigation actions: a private constructor and an empty companion object.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.completion

public class RegisterPartnerCompletionDirections private constructor() {
  public companion object
}
