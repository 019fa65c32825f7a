/*
 * Two nested final classes implement this empty interface; each is a singleton, with a private
 * constructor and one static instance. They carry no state, so only their type and identity
 * distinguish them.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop;

public interface HistoryTopEntryPoints {
  final class HistoryTopSecondEntryPoint implements HistoryTopEntryPoints {
    /**
     * The single shared instance; the private constructor below stops others from being made.
     */
    public static final HistoryTopSecondEntryPoint instance = new HistoryTopSecondEntryPoint();

    private HistoryTopSecondEntryPoint() {
    }
  }

  final class HistoryTopFirstEntryPoint implements HistoryTopEntryPoints {
    public static final HistoryTopFirstEntryPoint instance = new HistoryTopFirstEntryPoint();

    private HistoryTopFirstEntryPoint() {
    }
  }
}
