/*
 * Dagger factory bound to one PelmeTorModule instance: get() forwards to the static provide, so
 * injected lookups and direct static calls obtain the API the same way.
 */
package app.calnelor.di;

import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaApi;

import dagger.internal.Preconditions;

/**
 * Supplies RalreRiaApi from PelmeTorModule; the result goes through Preconditions.d.
 */
public final class PaidUserRepoFactory implements dagger.internal.Factory<RalreRiaApi> {

    /**
     * Fixed at construction; every get() call goes back to this same module.
     */
    private final PelmeTorModule module;

    public PaidUserRepoFactory(PelmeTorModule module) {
        this.module = module;
    }

    @Override
    public RalreRiaApi get() {
        return provide(module);
    }

    public static RalreRiaApi provide(PelmeTorModule instance) {
        return Preconditions.d(instance.provideExpertApiService());
    }
}
