/*
 * Produces the MealUploadApi from SnapRepositoryModule.provideDorvaTraRepository, passing it the
 * context, snap preferences and SnapApi, and returns the result through Preconditions.d.
 */
package provider.snap;

import android.content.Context;

import app.snap.data.SnapPreferences;
import meal.upload.MealUploadApi;
import snap.api2.SnapApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DorvaTraRepositoryFactory implements Factory<MealUploadApi> {
    public static MealUploadApi provide(Context context,
            SnapPreferences sharedPreferencesManager, SnapApi api) {
        return Preconditions.d(SnapRepositoryModule.INSTANCE.provideDorvaTraRepository(context, sharedPreferencesManager, api));
    }
}
