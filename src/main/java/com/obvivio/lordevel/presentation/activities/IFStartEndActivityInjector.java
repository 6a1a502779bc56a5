/*
 * Implemented by the activity component; IFStartEndActivityBase.inject() casts
 * generatedComponent() to this type.
 */
package com.obvivio.lordevel.presentation.activities;

public interface IFStartEndActivityInjector {

    void injectStartEndActivity(IFStartEndActivity startEndActivity);
}
