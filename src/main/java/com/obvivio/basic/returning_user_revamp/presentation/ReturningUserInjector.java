/*
 * Injection contract the base activity casts its generated component to, then calls.
 */
package com.obvivio.basic.returning_user_revamp.presentation;

public interface ReturningUserInjector {
    void inject(ReturningUserActivityV2 activity);
}
