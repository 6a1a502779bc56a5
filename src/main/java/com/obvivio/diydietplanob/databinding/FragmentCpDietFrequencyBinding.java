package com.obvivio.diydietplanob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Spinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the fragment cp diet frequency layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FragmentCpDietFrequencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dietPreferenceInput;

  @NonNull
  public final TextView beverageQuestion;

  @NonNull
  public final TextView eatOutQuestion;

  @NonNull
  public final TextView stayWithQuestion;

  @NonNull
  public final TextView dietPreferenceQuestion;

  @NonNull
  public final Group groupQuestionFrequency;

  @NonNull
  public final Spinner spinnerBeverageCount;

  @NonNull
  public final Spinner spinnerEatOutCount;

  @NonNull
  public final Spinner spinnerStayWith;

  @NonNull
  public final ConstraintLayout clBeverage;

  private FragmentCpDietFrequencyBinding(@NonNull LinearLayout rootView, @NonNull EditText dietPreferenceInput, @NonNull TextView beverageQuestion, @NonNull TextView eatOutQuestion, @NonNull TextView stayWithQuestion, @NonNull TextView dietPreferenceQuestion, @NonNull Group groupQuestionFrequency, @NonNull Spinner spinnerBeverageCount, @NonNull Spinner spinnerEatOutCount, @NonNull Spinner spinnerStayWith, @NonNull ConstraintLayout clBeverage) {
    this.rootView = rootView;
    this.dietPreferenceInput = dietPreferenceInput;
    this.beverageQuestion = beverageQuestion;
    this.eatOutQuestion = eatOutQuestion;
    this.stayWithQuestion = stayWithQuestion;
    this.dietPreferenceQuestion = dietPreferenceQuestion;
    this.groupQuestionFrequency = groupQuestionFrequency;
    this.spinnerBeverageCount = spinnerBeverageCount;
    this.spinnerEatOutCount = spinnerEatOutCount;
    this.spinnerStayWith = spinnerStayWith;
    this.clBeverage = clBeverage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCpDietFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCpDietFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cp_diet_frequency_diydietplanob_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCpDietFrequencyBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.dietPreferenceInput;
      EditText dietPreferenceInput = ViewBindings.findChildViewById(rootView, id);
      if (dietPreferenceInput == null) {
        break missingId;
      }

      id = R.id.beverageQuestion;
      TextView beverageQuestion = ViewBindings.findChildViewById(rootView, id);
      if (beverageQuestion == null) {
        break missingId;
      }

      id = R.id.eatOutQuestion;
      TextView eatOutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (eatOutQuestion == null) {
        break missingId;
      }

      id = R.id.stayWithQuestion;
      TextView stayWithQuestion = ViewBindings.findChildViewById(rootView, id);
      if (stayWithQuestion == null) {
        break missingId;
      }

      id = R.id.dietPreferenceQuestion;
      TextView dietPreferenceQuestion = ViewBindings.findChildViewById(rootView, id);
      if (dietPreferenceQuestion == null) {
        break missingId;
      }

      id = R.id.groupQuestionFrequency;
      Group groupQuestionFrequency = ViewBindings.findChildViewById(rootView, id);
      if (groupQuestionFrequency == null) {
        break missingId;
      }

      id = R.id.spinnerBeverageCount;
      Spinner spinnerBeverageCount = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBeverageCount == null) {
        break missingId;
      }

      id = R.id.spinnerEatOutCount;
      Spinner spinnerEatOutCount = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEatOutCount == null) {
        break missingId;
      }

      id = R.id.spinnerStayWith;
      Spinner spinnerStayWith = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStayWith == null) {
        break missingId;
      }

      id = R.id.clBeverage;
      ConstraintLayout clBeverage = ViewBindings.findChildViewById(rootView, id);
      if (clBeverage == null) {
        break missingId;
      }

      return new FragmentCpDietFrequencyBinding((LinearLayout) rootView, dietPreferenceInput, beverageQuestion, eatOutQuestion, stayWithQuestion, dietPreferenceQuestion, groupQuestionFrequency, spinnerBeverageCount, spinnerEatOutCount, spinnerStayWith, clBeverage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
