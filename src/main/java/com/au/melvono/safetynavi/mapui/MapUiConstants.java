package com.au.melvono.safetynavi.mapui;

public class MapUiConstants {
  /**
   * Compile-time constants are inlined into callers, so changing them needs callers recompiled.
   */
  public static final int ZERO_VALUE = 0;
  public static final int ONE_VALUE = 1;
  /** The binding ids under their data-binding names: _all and the one variable. */
  public static final int all = ZERO_VALUE;
  public static final int viewModel = ONE_VALUE;
}
