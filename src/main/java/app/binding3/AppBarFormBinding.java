/*
 * Holds typed references to the thirteen named views of the app_bar_form layout, which has a
 * ConstraintLayout root. Both inflate overloads end in bind. bind looks up each view by ID in a
 * fixed order and then either builds the binding or throws, naming the first ID it could not find.
 * The fields are final and set once in the private constructor, so a binding always refers to the
 * view tree passed to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvivio.basic.R;

public final class AppBarFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final AppCompatEditText inputField;

  /**
   * A ConstraintLayout Group, which applies visibility and elevation to the views it references
   * rather than drawing content of its own.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView summaryText;

  private AppBarFormBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatButton button, @NonNull TextView headerText,
      @NonNull AppCompatEditText inputField, @NonNull Group group, @NonNull Spinner spinner,
      @NonNull TextInputEditText textInput, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView subtitle, @NonNull TextView caption, @NonNull Toolbar toolbar,
      @NonNull TextView footerText, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.button = button;
    this.headerText = headerText;
    this.inputField = inputField;
    this.group = group;
    this.spinner = spinner;
    this.textInput = textInput;
    this.textInputLayout = textInputLayout;
    this.subtitle = subtitle;
    this.caption = caption;
    this.toolbar = toolbar;
    this.footerText = footerText;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; same as the three-argument form with null and false.
   */
  @NonNull
  public static AppBarFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater while attaching nothing lets the layout's layout_ attributes
   * become params for that parent type; addView then attaches only when asked, so attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static AppBarFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as a NullPointerException, after the root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * The ConstraintLayout cast runs only at construction, after every lookup succeeds, so a root of
   * another type fails with ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public static AppBarFormBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw; lookups run top to bottom, so only the first absent ID is reported. If
    // formButton is absent, id stays R.id.formButton and the eleven later lookups never run.
    missingId: {
      id = R.id.formAppBarLayout;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null on no match; the target type is inferred from the variable, so a
      // view of another class with this ID fails with ClassCastException.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.formButton;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.formHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.formInputField;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.formGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.formSpinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.formTextInput;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.formTextInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.formSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.formCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.formToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.formFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.formSummaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      return new AppBarFormBinding((ConstraintLayout) rootView, appBarLayout, button, headerText,
          inputField, group, spinner, textInput, textInputLayout, subtitle, caption, toolbar,
          footerText, summaryText);
    }
    // Turns the numeric ID into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
