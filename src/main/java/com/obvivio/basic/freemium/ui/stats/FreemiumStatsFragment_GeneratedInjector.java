package com.obvivio.basic.freemium.ui.stats;

/**
 * Implemented by the fragment component. Hilt_FreemiumStatsFragment casts its generated component
 * to this type to inject FreemiumStatsFragment.
 */
public interface FreemiumStatsFragment_GeneratedInjector {
  void injectFreemiumStatsFragment(FreemiumStatsFragment freemiumStatsFragment);
}
