package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding for the reminder options screen: a toolbar with a shadow under it, the permission prompt container and the scrolling list of reminder rows.
 */
public final class NestedScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewShadowTop;

  @NonNull
  public final FrameLayout flContainerPermission;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout llReminderOptions;

  private NestedScrollBinding(@NonNull final LinearLayout rootView, @NonNull final Toolbar toolbar, @NonNull final View viewShadowTop, @NonNull final FrameLayout flContainerPermission, @NonNull final NestedScrollView scrollView, @NonNull final LinearLayout llReminderOptions) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewShadowTop = viewShadowTop;
    this.flContainerPermission = flContainerPermission;
    this.scrollView = scrollView;
    this.llReminderOptions = llReminderOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedScrollBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedScrollBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.reminder_options_nested_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedScrollBinding bind(@NonNull final View rootView) {
    final Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    final View viewShadowTop = ViewBindings.findChildViewById(rootView, R.id.viewShadowTop);
    if (viewShadowTop == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.viewShadowTop)));
    }
    final FrameLayout flContainerPermission = ViewBindings.findChildViewById(rootView, R.id.flContainerPermission);
    if (flContainerPermission == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.flContainerPermission)));
    }
    final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
    if (scrollView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.scrollView)));
    }
    final LinearLayout llReminderOptions = ViewBindings.findChildViewById(rootView, R.id.llReminderOptions);
    if (llReminderOptions == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.llReminderOptions)));
    }
    return new NestedScrollBinding((LinearLayout) rootView, toolbar, viewShadowTop, flContainerPermission, scrollView, llReminderOptions);
  }
}
