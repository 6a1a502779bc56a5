package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Holds the views of the plan flipper layout (a plan card's rotating social proofs and the line above them), found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class PlanFlipperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdapterViewFlipper avfPlanSocialProof;

  @NonNull
  public final View socialProofTopLine;

  private PlanFlipperBinding(@NonNull FrameLayout rootView, @NonNull AdapterViewFlipper avfPlanSocialProof, @NonNull View socialProofTopLine) {
    this.rootView = rootView;
    this.avfPlanSocialProof = avfPlanSocialProof;
    this.socialProofTopLine = socialProofTopLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plan_flipper_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanFlipperBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.avfPlanSocialProof;
      AdapterViewFlipper avfPlanSocialProof = ViewBindings.findChildViewById(rootView, id);
      if (avfPlanSocialProof == null) {
        break missingId;
      }

      id = R.id.socialProofTopLine;
      View socialProofTopLine = ViewBindings.findChildViewById(rootView, id);
      if (socialProofTopLine == null) {
        break missingId;
      }

      return new PlanFlipperBinding((FrameLayout) rootView, avfPlanSocialProof, socialProofTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
