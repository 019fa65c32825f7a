/*
 * View model that builds a fixed information menu once, in its constructor: three sections, each
 * pairing a string id with a list of InformationItem values. getItems returns that same instance
 * on every call.
 */
package com.au.melvono.safetynavi.feature.ui.information.top;

import androidx.lifecycle.ViewModel;
import kotlin.collections.CollectionsKt;
import app.res.StringIds;

public final class InformationTopViewModel
  extends ViewModel {

  private final InformationTopUiModel items;

  public InformationTopViewModel() {
    // Sections are listed in this order: the spot section with SPOT, the area/timer section with
    // AREA then TIMER, and the battery section with BATTERY.
    items = new InformationTopUiModel(
      CollectionsKt.listOf(new InformationContentsUiModel[]{
        new InformationContentsUiModel(StringIds.spotSection, CollectionsKt.listOf(InformationItem.SPOT)),
        new InformationContentsUiModel(
          StringIds.areaTimerSection,
          CollectionsKt.listOf(new InformationItem[]{InformationItem.AREA, InformationItem.TIMER})
        ),
        new InformationContentsUiModel(StringIds.batterySection, CollectionsKt.listOf(InformationItem.BATTERY))
      })
    );
  }

  public final InformationTopUiModel getItems() {
    return items;
  }
}
