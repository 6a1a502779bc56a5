/*
 * Wraps the survey question layout so callers reach its fourteen child views through typed final
 * fields. inflate builds the layout from its resource and passes the result to bind. bind fetches
 * each child by id in a fixed order (check box, image, progress bar, seven radio buttons, the
 * radio group, title, subtitle, footer) and stops at the first one that is missing. Only when
 * every lookup succeeds does it cast the root and call the private constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Instances are immutable holders: each field is set once by the constructor, and nothing here
 * changes which view it refers to.
 */
public final class SurveyQuestionBinding implements ViewBinding {
@NonNull private final ConstraintLayout root;

/**
 * Typed as AppCompatCheckBox, so the view under id checkBox must be that class or a subclass for
 * the assignment in bind to succeed.
 */
@NonNull
public final AppCompatCheckBox checkBox;

@NonNull
public final ImageView image;

@NonNull
public final ProgressBar progressBar;

@NonNull
public final RadioButton radioOption1;

@NonNull
public final RadioButton radioOption2;

@NonNull
public final RadioButton radioOption3;

@NonNull
public final RadioButton radioOption4;

@NonNull
public final RadioButton radioOption5;

@NonNull
public final RadioButton radioOption6;

@NonNull
public final RadioButton radioOption7;

/**
 * Looked up apart from the buttons; bind does not verify that the buttons belong to this group.
 */
@NonNull
public final RadioGroup optionsGroup;

@NonNull
public final TextView title;

/**
 * Typed as AppCompatTextView, while title and footer are plain TextView; the view type in the
 * layout must match for bind to succeed.
 */
@NonNull
public final AppCompatTextView subtitle;

@NonNull
public final TextView footer;

private SurveyQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox checkBox,
    @NonNull ImageView image, @NonNull ProgressBar progressBar, @NonNull RadioButton radioOption1,
    @NonNull RadioButton radioOption2, @NonNull RadioButton radioOption3,
    @NonNull RadioButton radioOption4, @NonNull RadioButton radioOption5,
    @NonNull RadioButton radioOption6, @NonNull RadioButton radioOption7,
    @NonNull RadioGroup optionsGroup, @NonNull TextView title,
    @NonNull AppCompatTextView subtitle, @NonNull TextView footer) {
  this.root = rootView;
  this.checkBox = checkBox;
  this.image = image;
  this.progressBar = progressBar;
  this.radioOption1 = radioOption1;
  this.radioOption2 = radioOption2;
  this.radioOption3 = radioOption3;
  this.radioOption4 = radioOption4;
  this.radioOption5 = radioOption5;
  this.radioOption6 = radioOption6;
  this.radioOption7 = radioOption7;
  this.optionsGroup = optionsGroup;
  this.title = title;
  this.subtitle = subtitle;
  this.footer = footer;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return root;
}

/**
 * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
 */
@NonNull
public static SurveyQuestionBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Attach is false here so that inflate returns the layout's root; with true it would return
  // parent, and bind would search the wrong view.
  View root = inflater.inflate(R.layout.survey_question, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static SurveyQuestionBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  // Each step sets id before its lookup, so a break leaves id naming the view that failed.
  missingId: {
    id = R.id.checkBox;
    AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
    if (checkBox == null) {
      break missingId;
    }

    id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      break missingId;
    }

    id = R.id.progressBar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

    // The seven radio buttons are checked one by one. For example, if radioOption5 is missing,
    // options 1 to 4 have been found and id is R.id.radioOption5 when control reaches the throw.
    id = R.id.radioOption1;
    RadioButton radioOption1 = ViewBindings.findChildViewById(rootView, id);
    if (radioOption1 == null) {
      break missingId;
    }

    id = R.id.radioOption2;
    RadioButton radioOption2 = ViewBindings.findChildViewById(rootView, id);
    if (radioOption2 == null) {
      break missingId;
    }

    id = R.id.radioOption3;
    RadioButton radioOption3 = ViewBindings.findChildViewById(rootView, id);
    if (radioOption3 == null) {
      break missingId;
    }

    id = R.id.radioOption4;
    RadioButton radioOption4 = ViewBindings.findChildViewById(rootView, id);
    if (radioOption4 == null) {
      break missingId;
    }

    id = R.id.radioOption5;
    RadioButton radioOption5 = ViewBindings.findChildViewById(rootView, id);
    if (radioOption5 == null) {
      break missingId;
    }

    id = R.id.radioOption6;
    RadioButton radioOption6 = ViewBindings.findChildViewById(rootView, id);
    if (radioOption6 == null) {
      break missingId;
    }

    id = R.id.radioOption7;
    RadioButton radioOption7 = ViewBindings.findChildViewById(rootView, id);
    if (radioOption7 == null) {
      break missingId;
    }

    id = R.id.optionsGroup;
    RadioGroup optionsGroup = ViewBindings.findChildViewById(rootView, id);
    if (optionsGroup == null) {
      break missingId;
    }

    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      break missingId;
    }

    id = R.id.subtitle;
    AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      break missingId;
    }

    id = R.id.footer;
    TextView footer = ViewBindings.findChildViewById(rootView, id);
    if (footer == null) {
      break missingId;
    }

    // The root is cast last, after all the lookups, so a wrong root type shows up as
    // ClassCastException only when every child was present.
    return new SurveyQuestionBinding((ConstraintLayout) rootView, checkBox, image, progressBar,
        radioOption1, radioOption2, radioOption3, radioOption4, radioOption5, radioOption6,
        radioOption7, optionsGroup, title, subtitle, footer);
  }
  // getResourceName turns the int id into a readable package:type/entry name for the exception
  // text.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
