/*
 * Builds the SavedItemsRepo through ContextModule.INSTANCE from the Context and SnapApi, and
 * returns it after i_2.d.
 */
package app.di.context;

import android.content.Context;

import dagger.internal.e_2;
import dagger.internal.i_2;

import clipboard.SavedItemsRepo;
import snap.api2.SnapApi;

public final class ServiceProviderFactory implements e_2<SavedItemsRepo> {
  public static SavedItemsRepo provideService(Context context, SnapApi service) {
    return i_2.d(ContextModule.INSTANCE.provideSavedItemsRepo(context, service));
  }
}
