/*
 * Wraps the views of the banner question layout in one object, so callers reach them through typed
 * final fields instead of repeated lookups. inflate builds the layout from its resource and hands
 * the layout's root to bind. bind looks up thirteen child views by id in a fixed order, builds a
 * nested binding for the section header row, and stops at the first view it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.autoswipebanner.presentation.CustomAutoLorriLio;
import com.obvivio.basic.R;

/**
 * Every field is final and is set only by the private constructor, so an instance exists only
 * after bind has found all the required views.
 */
public final class BannerQuestionBinding implements ViewBinding {
@NonNull private final ConstraintLayout root;

@NonNull
public final CustomAutoLorriLio lorriLio;

/**
 * Holds the binding built from the section header view, not the view itself; the header's own
 * children are reached through it.
 */
@NonNull
public final ImageTextRowBinding3 sectionHeader;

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
 * Found by its own id, like the buttons; bind does not check that the seven buttons sit inside
 * this group.
 */
@NonNull
public final RadioGroup optionsGroup;

/**
 * Looked up under the id title, not titleText.
 */
@NonNull
public final TextView titleText;

@NonNull
public final TextView footerText;

private BannerQuestionBinding(@NonNull ConstraintLayout rootView,
    @NonNull CustomAutoLorriLio lorriLio, @NonNull ImageTextRowBinding3 sectionHeader,
    @NonNull ProgressBar progressBar, @NonNull RadioButton radioOption1,
    @NonNull RadioButton radioOption2, @NonNull RadioButton radioOption3,
    @NonNull RadioButton radioOption4, @NonNull RadioButton radioOption5,
    @NonNull RadioButton radioOption6, @NonNull RadioButton radioOption7,
    @NonNull RadioGroup optionsGroup, @NonNull TextView titleText, @NonNull TextView footerText) {
  this.root = rootView;
  this.lorriLio = lorriLio;
  this.sectionHeader = sectionHeader;
  this.progressBar = progressBar;
  this.radioOption1 = radioOption1;
  this.radioOption2 = radioOption2;
  this.radioOption3 = radioOption3;
  this.radioOption4 = radioOption4;
  this.radioOption5 = radioOption5;
  this.radioOption6 = radioOption6;
  this.radioOption7 = radioOption7;
  this.optionsGroup = optionsGroup;
  this.titleText = titleText;
  this.footerText = footerText;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return root;
}

/**
 * Precondition: parent must be non-null when attachToParent is true, because it is used directly
 * for addView.
 */
@NonNull
public static BannerQuestionBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflates with attach set to false even when attaching. Passing parent supplies its layout
  // params, and the call then returns the layout's own root rather than parent, which is the view
  // bind needs.
  View root = inflater.inflate(R.layout.banner_question, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static BannerQuestionBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  // The labeled block lets every missing view exit to the same error path below, with id still
  // holding the id that was last tried.
  missingId: {
    id = R.id.lorriLio;
    CustomAutoLorriLio lorriLio = ViewBindings.findChildViewById(rootView, id);
    if (lorriLio == null) {
      break missingId;
    }

    id = R.id.sectionHeader;
    View sectionHeader = ViewBindings.findChildViewById(rootView, id);
    if (sectionHeader == null) {
      break missingId;
    }
    // The nested bind runs right after the header is found, so a failure inside it surfaces before
    // the remaining views are looked up.
    ImageTextRowBinding3 binding_sectionHeader = ImageTextRowBinding3.bind(sectionHeader);

    id = R.id.progressBar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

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
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      break missingId;
    }

    id = R.id.footerText;
    TextView footerText = ViewBindings.findChildViewById(rootView, id);
    if (footerText == null) {
      break missingId;
    }

    // The root is cast rather than looked up; if the layout's root is not a ConstraintLayout, this
    // throws ClassCastException even though all the children were found.
    return new BannerQuestionBinding((ConstraintLayout) rootView, lorriLio, binding_sectionHeader,
        progressBar, radioOption1, radioOption2, radioOption3, radioOption4, radioOption5,
        radioOption6, radioOption7, optionsGroup, titleText, footerText);
  }
  // Example: if radioOption3 is absent, the break leaves id equal to R.id.radioOption3, and
  // getResourceName turns it into the full package:type/entry name used in the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
