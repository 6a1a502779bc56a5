package com.obvivio.diydietplanob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the fragment diy dp text input layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FragmentDiyDpTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText answerInput;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final ImageView questionImage;

  @NonNull
  public final TextView tvQuestionSubtitle;

  @NonNull
  public final TextView tvQuestionHint;

  private FragmentDiyDpTextInputBinding(@NonNull LinearLayout rootView, @NonNull EditText answerInput, @NonNull TextView questionTitle, @NonNull ImageView questionImage, @NonNull TextView tvQuestionSubtitle, @NonNull TextView tvQuestionHint) {
    this.rootView = rootView;
    this.answerInput = answerInput;
    this.questionTitle = questionTitle;
    this.questionImage = questionImage;
    this.tvQuestionSubtitle = tvQuestionSubtitle;
    this.tvQuestionHint = tvQuestionHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyDpTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyDpTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diy_dp_text_input_diydietplanob_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyDpTextInputBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.answerInput;
      EditText answerInput = ViewBindings.findChildViewById(rootView, id);
      if (answerInput == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.questionImage;
      ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.tvQuestionSubtitle;
      TextView tvQuestionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvQuestionHint;
      TextView tvQuestionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionHint == null) {
        break missingId;
      }

      return new FragmentDiyDpTextInputBinding((LinearLayout) rootView, answerInput, questionTitle, questionImage, tvQuestionSubtitle, tvQuestionHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
