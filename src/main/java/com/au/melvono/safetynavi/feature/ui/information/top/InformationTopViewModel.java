package com.au.melvono.safetynavi.feature.ui.information.top;

import androidx.lifecycle.ViewModel;
import collections.ext.CollectionUtils;
import app.res.StringIds;

public final class InformationTopViewModel
  extends ViewModel {

  private final InformationTopUiModel items;

  /**
   * Three fixed sections, in this order: spot, then area and timer together, then battery. Built
   * once; getItems always returns this same instance.
   */
  public InformationTopViewModel() {
    items = new InformationTopUiModel(
      CollectionUtils.listOf(new InformationContent[]{
        new InformationContent(StringIds.spotSection, CollectionUtils.singletonList(InformationItem.SPOT)),
        new InformationContent(
          StringIds.areaTimerSection,
          CollectionUtils.listOf(new InformationItem[]{InformationItem.AREA, InformationItem.TIMER})
        ),
        new InformationContent(StringIds.batterySection, CollectionUtils.singletonList(InformationItem.BATTERY))
      })
    );
  }

  public final InformationTopUiModel getItems() {
    return items;
  }
}
