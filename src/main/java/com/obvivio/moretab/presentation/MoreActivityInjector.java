/*
 * Implemented by the activity component; MoreActivityBase.inject() casts generatedComponent() to
 * this type.
 */
package com.obvivio.moretab.presentation;

public interface MoreActivityInjector {

    void injectMoreActivity(MoreActivity moreActivity);
}
