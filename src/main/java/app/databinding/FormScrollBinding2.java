package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Holds the views of the weight target question: current and target weight fields with their
 * error labels, the medical conditions picker and the feedback header; every field is non-null
 * after construction.
 */
public final class FormScrollBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clWeightMedicalConditions;

  @NonNull
  public final TextView tvCurrentWeight;

  @NonNull
  public final EditText nameField;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView tvTargetWeight;

  @NonNull
  public final EditText phoneField;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final Group groupTargetWeight;

  @NonNull
  public final FeedbackHeaderBinding sectionHeader;

  @NonNull
  public final TextView tvMedicalConditions;

  @NonNull
  public final TextView tvMedicalConditionsSubtext;

  @NonNull
  public final TextView emailField;

  private FormScrollBinding2(@NonNull ScrollView rootView, @NonNull ConstraintLayout clWeightMedicalConditions, @NonNull TextView tvCurrentWeight, @NonNull EditText nameField, @NonNull TextView secondLabel, @NonNull TextView tvTargetWeight, @NonNull EditText phoneField, @NonNull TextView seventhLabel, @NonNull Group groupTargetWeight, @NonNull FeedbackHeaderBinding sectionHeader, @NonNull TextView tvMedicalConditions, @NonNull TextView tvMedicalConditionsSubtext, @NonNull TextView emailField) {
    this.rootView = rootView;
    this.clWeightMedicalConditions = clWeightMedicalConditions;
    this.tvCurrentWeight = tvCurrentWeight;
    this.nameField = nameField;
    this.secondLabel = secondLabel;
    this.tvTargetWeight = tvTargetWeight;
    this.phoneField = phoneField;
    this.seventhLabel = seventhLabel;
    this.groupTargetWeight = groupTargetWeight;
    this.sectionHeader = sectionHeader;
    this.tvMedicalConditions = tvMedicalConditions;
    this.tvMedicalConditionsSubtext = tvMedicalConditionsSubtext;
    this.emailField = emailField;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScrollBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScrollBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_scroll2_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding2 bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.clWeightMedicalConditions;
      ConstraintLayout clWeightMedicalConditions = ViewBindings.findChildViewById(rootView, id);
      if (clWeightMedicalConditions == null) {
        break missingId;
      }

      id = R.id.tvCurrentWeight;
      TextView tvCurrentWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentWeight == null) {
        break missingId;
      }

      id = R.id.nameField;
      EditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.tvTargetWeight;
      TextView tvTargetWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetWeight == null) {
        break missingId;
      }

      id = R.id.phoneField;
      EditText phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.seventhLabel;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R.id.groupTargetWeight;
      Group groupTargetWeight = ViewBindings.findChildViewById(rootView, id);
      if (groupTargetWeight == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      View sectionHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderView == null) {
        break missingId;
      }
      FeedbackHeaderBinding sectionHeader = FeedbackHeaderBinding.bind(sectionHeaderView);

      id = R.id.tvMedicalConditions;
      TextView tvMedicalConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalConditions == null) {
        break missingId;
      }

      id = R.id.tvMedicalConditionsSubtext;
      TextView tvMedicalConditionsSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalConditionsSubtext == null) {
        break missingId;
      }

      id = R.id.emailField;
      TextView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      return new FormScrollBinding2((ScrollView) rootView, clWeightMedicalConditions, tvCurrentWeight, nameField, secondLabel, tvTargetWeight, phoneField, seventhLabel, groupTargetWeight, sectionHeader, tvMedicalConditions, tvMedicalConditionsSubtext, emailField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
