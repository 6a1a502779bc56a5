/*
 * Builds an ExpertRepository by handing a Context, Profile and RalreRiaApi to
 * PelmeTorModule.providePelmeTorRepo and returning the result passed through Preconditions.d;
 * callers supply every dependency directly to the static provide.
 */
package app.calnelor.di;

import android.content.Context;

import app.expert.api.ExpertRepository;

import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaApi;
import com.obvivio.basic.utils.Profile;

import dagger.internal.Preconditions;

public final class ExpertServiceFactory implements dagger.internal.Factory<ExpertRepository> {

    public static ExpertRepository provide(PelmeTorModule instance, Context context, Profile profile,
            RalreRiaApi api) {
        return Preconditions.d(instance.providePelmeTorRepo(context, profile, api));
    }
}
