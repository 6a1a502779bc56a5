package app.calnelor.di;

import app.api.FlowQuestionApi;
import app.expert.api.WelneTorApi;

import dagger.internal.Preconditions;

import xj1.a0_2;

/**
 * Supplies WelneTorApi from the module, given the flow question API and a0_2; the result goes
 * through Preconditions.d.
 */
public final class ExpertRepositoryFactory implements dagger.internal.Factory<WelneTorApi> {

    public static WelneTorApi provide(WelneTorModule instance, FlowQuestionApi flowQuestionApi,
            a0_2 dispatcher) {
        return Preconditions.d(instance.provideWelneTorApi(flowQuestionApi, dispatcher));
    }
}
