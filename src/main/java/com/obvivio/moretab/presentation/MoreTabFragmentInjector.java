/*
 * Implemented by the fragment component; MoreTabFragmentBase.injectFragment() casts
 * generatedComponent() to this type.
 */
package com.obvivio.moretab.presentation;

public interface MoreTabFragmentInjector {

    void injectMoreTabFragment(MoreTabFragment moreTabFragment);
}
