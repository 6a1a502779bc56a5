/*
 * Implemented by the activity component; IFHomeActivityBase.inject() casts generatedComponent() to
 * this type.
 */
package com.obvivio.lordevel.presentation.activities;

public interface IFHomeActivityInjector {

    void injectHomeActivity(IFHomeActivity activity);
}
