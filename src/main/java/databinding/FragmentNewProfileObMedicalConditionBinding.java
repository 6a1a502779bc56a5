package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the fragment new profile ob medical condition layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FragmentNewProfileObMedicalConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llProfileObMedConditions;

  @NonNull
  public final View chipGroup;

  @NonNull
  public final View gProfileObMedConditions;

  @NonNull
  public final ConstraintLayout clProfileObMedConditions;

  @NonNull
  public final LinearLayout llContent;

  private FragmentNewProfileObMedicalConditionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llProfileObMedConditions, @NonNull View chipGroup, @NonNull View gProfileObMedConditions, @NonNull ConstraintLayout clProfileObMedConditions, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.llProfileObMedConditions = llProfileObMedConditions;
    this.chipGroup = chipGroup;
    this.gProfileObMedConditions = gProfileObMedConditions;
    this.clProfileObMedConditions = clProfileObMedConditions;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewProfileObMedicalConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewProfileObMedicalConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_profile_ob_medical_condition_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewProfileObMedicalConditionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.llProfileObMedConditions;
      LinearLayout llProfileObMedConditions = ViewBindings.findChildViewById(rootView, id);
      if (llProfileObMedConditions == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      View chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.gProfileObMedConditions;
      View gProfileObMedConditions = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObMedConditions == null) {
        break missingId;
      }

      id = R.id.clProfileObMedConditions;
      ConstraintLayout clProfileObMedConditions = ViewBindings.findChildViewById(rootView, id);
      if (clProfileObMedConditions == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      return new FragmentNewProfileObMedicalConditionBinding((LinearLayout) rootView, llProfileObMedConditions, chipGroup, gProfileObMedConditions, clProfileObMedConditions, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
