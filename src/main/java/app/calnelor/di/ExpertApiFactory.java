/*
 * Dagger factory that supplies a FlowQuestionApi by calling provideApiService on the held
 * ApiServiceModule and passing the result through Preconditions.d; get() and the static provide
 * share that path.
 */
package app.calnelor.di;

import app.api.FlowQuestionApi;

import dagger.internal.Preconditions;

public final class ExpertApiFactory implements dagger.internal.Factory<FlowQuestionApi> {

    private final ApiServiceModule module;

    public ExpertApiFactory(ApiServiceModule module) {
        this.module = module;
    }

    @Override
    public FlowQuestionApi get() {
        return provide(module);
    }

    public static FlowQuestionApi provide(ApiServiceModule instance) {
        return Preconditions.d(instance.provideApiService());
    }
}
