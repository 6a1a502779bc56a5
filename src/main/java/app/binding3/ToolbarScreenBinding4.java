package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.basic.R;

/**
 * InsightActivity's screen binding: the app bar and its toolbar, and the bottom bar below the
 * fragment container (R.id.container) that the food analysis resizes while it scrolls.
 */
public final class ToolbarScreenBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout bottomBar;

  private ToolbarScreenBinding4(@NonNull LinearLayout rootLayout, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar, @NonNull FrameLayout bottomBar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ToolbarScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_screen4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarScreenAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbarScreenToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarScreenBottomBar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      return new ToolbarScreenBinding4((LinearLayout) rootView, appBar, toolbar, bottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
