package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/** View binding of diy_ob_landing_activity: the DIY onboarding landing's header image and its bottom sheet. */
public final class DiyObLandingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout flObStepsLayout;

  @NonNull
  public final DiyObLandingAppBarBinding appBar;

  private DiyObLandingBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout flObStepsLayout, @NonNull DiyObLandingAppBarBinding appBar) {
    this.rootView = rootView;
    this.icon = icon;
    this.flObStepsLayout = flObStepsLayout;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyObLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyObLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diy_ob_landing_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyObLandingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.flObStepsLayout;
      FrameLayout flObStepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (flObStepsLayout == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      DiyObLandingAppBarBinding binding_appBar = DiyObLandingAppBarBinding.bind(appBar);

      return new DiyObLandingBinding((CoordinatorLayout) rootView, icon, flObStepsLayout,
          binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
