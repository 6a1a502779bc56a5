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

/**
 * Holds the views of the step cta item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class StepCtaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvStepName;

  @NonNull
  public final TextView tvStepCta;

  @NonNull
  public final TextView tvStepDesc;

  @NonNull
  public final ImageView rivStepImage;

  private StepCtaItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStepNumber, @NonNull TextView tvStepName, @NonNull TextView tvStepCta, @NonNull TextView tvStepDesc, @NonNull ImageView rivStepImage) {
    this.rootView = rootView;
    this.tvStepNumber = tvStepNumber;
    this.tvStepName = tvStepName;
    this.tvStepCta = tvStepCta;
    this.tvStepDesc = tvStepDesc;
    this.rivStepImage = rivStepImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepCtaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepCtaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_cta_item_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepCtaItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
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

      id = R.id.tvStepCta;
      TextView tvStepCta = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCta == null) {
        break missingId;
      }

      id = R.id.tvStepDesc;
      TextView tvStepDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDesc == null) {
        break missingId;
      }

      id = R.id.rivStepImage;
      ImageView rivStepImage = ViewBindings.findChildViewById(rootView, id);
      if (rivStepImage == null) {
        break missingId;
      }

      return new StepCtaItemBinding((LinearLayout) rootView, tvStepNumber, tvStepName, tvStepCta, tvStepDesc, rivStepImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
