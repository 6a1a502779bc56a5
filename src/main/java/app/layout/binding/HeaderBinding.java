package app.layout.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binding of the list header that RefreshableListBinding includes (its listHeader): the header itself (viewHeader,
 * the root) and an optional progress bar (headerProgress, null where the header holds none). Only bind is offered.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewHeader;

  @Nullable
  public final ProgressBar headerProgress;

  private HeaderBinding(@NonNull View rootView, @NonNull View viewHeader, @Nullable ProgressBar headerProgress) {
    this.rootView = rootView;
    this.viewHeader = viewHeader;
    this.headerProgress = headerProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The progress bar is optional, so a header without one binds with a null field.
    ProgressBar headerProgress = ViewBindings.findChildViewById(rootView, R.id.headerProgress);
    return new HeaderBinding(rootView, rootView, headerProgress);
  }
}
