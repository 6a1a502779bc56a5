package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the coordinator form layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CoordinatorFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final TextView tvHowWasExperience;

  @NonNull
  public final IncludedHeaderBinding includedHeader;

  @NonNull
  public final NestedScrollView svOptions;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final View ibClose;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  private CoordinatorFormBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopIcon, @NonNull TextView tvHowWasExperience, @NonNull IncludedHeaderBinding includedHeader, @NonNull NestedScrollView svOptions, @NonNull TextView inputText, @NonNull RadioGroup optionGroup, @NonNull View ibClose, @NonNull Button actionButton, @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.ivTopIcon = ivTopIcon;
    this.tvHowWasExperience = tvHowWasExperience;
    this.includedHeader = includedHeader;
    this.svOptions = svOptions;
    this.inputText = inputText;
    this.optionGroup = optionGroup;
    this.ibClose = ibClose;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_form_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorFormBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.ivTopIcon;
      ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.tvHowWasExperience;
      TextView tvHowWasExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvHowWasExperience == null) {
        break missingId;
      }

      id = R.id.includedHeader;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      IncludedHeaderBinding binding_includedHeader = IncludedHeaderBinding.bind(includedHeader);

      id = R.id.svOptions;
      NestedScrollView svOptions = ViewBindings.findChildViewById(rootView, id);
      if (svOptions == null) {
        break missingId;
      }

      id = R.id.inputText;
      TextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.optionGroup;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.ibClose;
      View ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new CoordinatorFormBinding((LinearLayout) rootView, ivTopIcon, tvHowWasExperience, binding_includedHeader, svOptions, inputText, optionGroup, ibClose, actionButton, titleText, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
