package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/** View binding of step_vertical_item_app_databinding: a DIY onboarding step row (OnboardingStepsAdapter). */
public final class StepVerticalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvStepName;

  @NonNull
  public final ImageView rivStepImage;

  @NonNull
  public final View viewDashTop;

  @NonNull
  public final View viewDashBottom;

  private StepVerticalItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStepNumber,
      @NonNull TextView tvStepName, @NonNull ImageView rivStepImage, @NonNull View viewDashTop,
      @NonNull View viewDashBottom) {
    this.rootView = rootView;
    this.tvStepNumber = tvStepNumber;
    this.tvStepName = tvStepName;
    this.rivStepImage = rivStepImage;
    this.viewDashTop = viewDashTop;
    this.viewDashBottom = viewDashBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_vertical_item_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepVerticalItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvStepNumber;
      TextView tvStepNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvStepNumber == null) {
        break missingId;
      }

      id = R.id.tvStepName;
      TextView tvStepName = ViewBindings.findChildViewById(rootView, id);
      if (tvStepName == null) {
        break missingId;
      }

      id = R.id.rivStepImage;
      ImageView rivStepImage = ViewBindings.findChildViewById(rootView, id);
      if (rivStepImage == null) {
        break missingId;
      }

      id = R.id.viewDashTop;
      View viewDashTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDashTop == null) {
        break missingId;
      }

      id = R.id.viewDashBottom;
      View viewDashBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDashBottom == null) {
        break missingId;
      }

      return new StepVerticalItemBinding((LinearLayout) rootView, tvStepNumber, tvStepName,
          rivStepImage, viewDashTop, viewDashBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
