package com.obvivio.valbevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the radio button questions layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RadioButtonQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText optionEditText;

  @NonNull
  public final TextView selectedOptionText;

  @NonNull
  public final LinearLayout optionsListView;

  @NonNull
  public final QuestionHeaderLayoutBinding questionHeaderLayout;

  private RadioButtonQuestionsBinding(@NonNull LinearLayout rootView, @NonNull EditText optionEditText, @NonNull TextView selectedOptionText, @NonNull LinearLayout optionsListView, @NonNull QuestionHeaderLayoutBinding questionHeaderLayout) {
    this.rootView = rootView;
    this.optionEditText = optionEditText;
    this.selectedOptionText = selectedOptionText;
    this.optionsListView = optionsListView;
    this.questionHeaderLayout = questionHeaderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioButtonQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_button_questions_valbevel_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonQuestionsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.optionEditText;
      EditText optionEditText = ViewBindings.findChildViewById(rootView, id);
      if (optionEditText == null) {
        break missingId;
      }

      id = R.id.selectedOptionText;
      TextView selectedOptionText = ViewBindings.findChildViewById(rootView, id);
      if (selectedOptionText == null) {
        break missingId;
      }

      id = R.id.optionsListView;
      LinearLayout optionsListView = ViewBindings.findChildViewById(rootView, id);
      if (optionsListView == null) {
        break missingId;
      }

      id = R.id.questionHeaderLayout;
      View questionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionHeaderLayout == null) {
        break missingId;
      }
      QuestionHeaderLayoutBinding binding_questionHeaderLayout = QuestionHeaderLayoutBinding.bind(questionHeaderLayout);

      return new RadioButtonQuestionsBinding((LinearLayout) rootView, optionEditText, selectedOptionText, optionsListView, binding_questionHeaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
