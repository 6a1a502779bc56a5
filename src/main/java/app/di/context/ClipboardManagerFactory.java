/*
 * Returns the ClipboardManager that ContextModule.INSTANCE provides for the given Context, passed
 * through i_2.d.
 */
package app.di.context;

import android.content.ClipboardManager;
import android.content.Context;

import dagger.internal.e_2;
import dagger.internal.i_2;

public final class ClipboardManagerFactory implements e_2<ClipboardManager> {
  public static ClipboardManager provideClipboardManager(Context context) {
    return i_2.d(ContextModule.INSTANCE.provideClipboardManager(context));
  }
}
