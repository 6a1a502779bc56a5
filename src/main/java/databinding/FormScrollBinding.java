package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the form scroll layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FormScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout radioGroup;

  @NonNull
  public final CheckBox dontHaveOptionView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final CheckBox otherOptionView;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText etQuestionOther;

  @NonNull
  public final RadioGroup rgOptionSelection;

  @NonNull
  public final NestedScrollView scrollContainer;

  private FormScrollBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout radioGroup, @NonNull CheckBox dontHaveOptionView, @NonNull RecyclerView recyclerView, @NonNull View divider, @NonNull CheckBox otherOptionView, @NonNull TextView inputText, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView helpText, @NonNull ImageView logoImage, @NonNull Button submitButton, @NonNull EditText etQuestionOther, @NonNull RadioGroup rgOptionSelection, @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.dontHaveOptionView = dontHaveOptionView;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.otherOptionView = otherOptionView;
    this.inputText = inputText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.helpText = helpText;
    this.logoImage = logoImage;
    this.submitButton = submitButton;
    this.etQuestionOther = etQuestionOther;
    this.rgOptionSelection = rgOptionSelection;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_scroll_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.radioGroup;
      LinearLayout radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.dontHaveOptionView;
      CheckBox dontHaveOptionView = ViewBindings.findChildViewById(rootView, id);
      if (dontHaveOptionView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.otherOptionView;
      CheckBox otherOptionView = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionView == null) {
        break missingId;
      }

      id = R.id.inputText;
      TextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.helpText;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.etQuestionOther;
      EditText etQuestionOther = ViewBindings.findChildViewById(rootView, id);
      if (etQuestionOther == null) {
        break missingId;
      }

      id = R.id.rgOptionSelection;
      RadioGroup rgOptionSelection = ViewBindings.findChildViewById(rootView, id);
      if (rgOptionSelection == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      return new FormScrollBinding((LinearLayout) rootView, radioGroup, dontHaveOptionView, recyclerView, divider, otherOptionView, inputText, firstLabel, secondLabel, helpText, logoImage, submitButton, etQuestionOther, rgOptionSelection, scrollContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
