/*
 * Static provider that returns the module's getApi() result, passed through i_2.d, as the
 * RiaPersonalityApi binding.
 */
package app.assistant.di2;

import dagger.internal.e_2;
import dagger.internal.i_2;

import ria.RiaPersonalityApi;

public final class ProvidesAssistantDataFactory implements e_2<RiaPersonalityApi> {
    public static RiaPersonalityApi provideAssistantData(Answer module) {
        return i_2.d(module.getApi());
    }
}
