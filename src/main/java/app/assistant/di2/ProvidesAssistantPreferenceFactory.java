/*
 * Static provider that returns the module's getPreference() result, passed through i_2.d, as the
 * AssistantPreference binding for the assistant graph.
 */
package app.assistant.di2;

import com.obvivio.basic.assistant.AssistantPreference;

import dagger.internal.e_2;
import dagger.internal.i_2;

public final class ProvidesAssistantPreferenceFactory implements e_2<AssistantPreference> {
    public static AssistantPreference provideAssistantPreference(Answer module) {
        return i_2.d(module.getPreference());
    }
}
