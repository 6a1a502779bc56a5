package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Holds the views of the activity rtcv3 intro layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivityRtcv3IntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutLoadingBinding layoutLoading;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final LayoutIntentStepsBinding layoutIntentSteps;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LayoutIntroContentBinding layoutIntroContent;

  private ActivityRtcv3IntroBinding(@NonNull LinearLayout rootView, @NonNull LayoutLoadingBinding layoutLoading, @NonNull Button btnProceed, @NonNull LayoutIntentStepsBinding layoutIntentSteps, @NonNull ImageView ivClose, @NonNull LayoutIntroContentBinding layoutIntroContent) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.btnProceed = btnProceed;
    this.layoutIntentSteps = layoutIntentSteps;
    this.ivClose = ivClose;
    this.layoutIntroContent = layoutIntroContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRtcv3IntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRtcv3IntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rtcv3_intro_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRtcv3IntroBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.layoutLoading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_layoutLoading = LayoutLoadingBinding.bind(layoutLoading);

      id = R.id.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.layoutIntentSteps;
      View layoutIntentSteps = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntentSteps == null) {
        break missingId;
      }
      LayoutIntentStepsBinding binding_layoutIntentSteps = LayoutIntentStepsBinding.bind(layoutIntentSteps);

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutIntroContent;
      View layoutIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntroContent == null) {
        break missingId;
      }
      LayoutIntroContentBinding binding_layoutIntroContent = LayoutIntroContentBinding.bind(layoutIntroContent);

      return new ActivityRtcv3IntroBinding((LinearLayout) rootView, binding_layoutLoading, btnProceed, binding_layoutIntentSteps, ivClose, binding_layoutIntroContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
