/*
 * Typed holder for the medicine form screen, a layout rooted at a FrameLayout. It holds a save
 * button, a scrolling content area with text inputs and their layouts, a switch, a toolbar, helper
 * texts, dividers and two included sections. inflate builds the tree and passes it to bind. bind
 * looks up each view in a fixed order; for the two sections it binds the found sub-tree with that
 * section's own binding, so those fields hold nested bindings rather than raw views. A missing
 * required view stops binding with an exception, so a half-filled holder is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvivio.basic.widgets.CustomTextInputLayout;

import com.obvivio.basic.R;

public final class MedicineFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * This is a nested binding over the days section sub-tree. Its own fields give access to the
   * picker, list, spinner and the other views inside that section.
   */
  @NonNull
  public final MedicineDaysBinding daysSection;

  /**
   * This is also a nested binding, produced by GlucoseScore.bind on the view found under the
   * reminders section id.
   */
  @NonNull
  public final GlucoseScore remindersSection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Switch enableSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText doseInput;

  @NonNull
  public final TextInputEditText timeInput;

  @NonNull
  public final TextInputEditText notesInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout doseLayout;

  @NonNull
  public final TextInputLayout timeLayout;

  /**
   * The field is typed as the custom input layout class, so the view at frequency_layout must be
   * that class or a subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomTextInputLayout frequencyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  private MedicineFormBinding(@NonNull FrameLayout rootView, @NonNull Button saveButton,
      @NonNull ConstraintLayout contentLayout, @NonNull MedicineDaysBinding daysSection,
      @NonNull GlucoseScore remindersSection, @NonNull ScrollView scrollView,
      @NonNull Switch enableSwitch, @NonNull Toolbar toolbar, @NonNull TextInputEditText nameInput,
      @NonNull TextInputEditText doseInput, @NonNull TextInputEditText timeInput,
      @NonNull TextInputEditText notesInput, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputLayout doseLayout, @NonNull TextInputLayout timeLayout,
      @NonNull CustomTextInputLayout frequencyLayout, @NonNull TextView emptyText,
      @NonNull TextView helperText, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.daysSection = daysSection;
    this.remindersSection = remindersSection;
    this.scrollView = scrollView;
    this.enableSwitch = enableSwitch;
    this.toolbar = toolbar;
    this.nameInput = nameInput;
    this.doseInput = doseInput;
    this.timeInput = timeInput;
    this.notesInput = notesInput;
    this.nameLayout = nameLayout;
    this.doseLayout = doseLayout;
    this.timeLayout = timeLayout;
    this.frequencyLayout = frequencyLayout;
    this.emptyText = emptyText;
    this.helperText = helperText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicineFormBinding inflate(@NonNull LayoutInflater inflater) {
    // This behaves like the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicineFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the inflated root itself, while a non-null parent
    // still supplies its layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.medicine_form, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicineFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.days_section;
      View daysSection = ViewBindings.findChildViewById(rootView, id);
      if (daysSection == null) {
        break missingId;
      }
      // The section is bound right after it is found. So a view missing inside the section throws
      // from MedicineDaysBinding.bind with that binding's own message, before later form views
      // such as scroll_view are checked. The break label here does not catch that exception.
      MedicineDaysBinding binding_daysSection = MedicineDaysBinding.bind(daysSection);

      id = R.id.reminders_section;
      View remindersSection = ViewBindings.findChildViewById(rootView, id);
      if (remindersSection == null) {
        break missingId;
      }
      // The reminders section follows the same pattern. GlucoseScore.bind runs ahead of the
      // remaining lookups, so anything it throws surfaces before a missing scroll_view or any
      // later view.
      GlucoseScore binding_remindersSection = GlucoseScore.bind(remindersSection);

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.enable_switch;
      Switch enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.form_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.dose_input;
      TextInputEditText doseInput = ViewBindings.findChildViewById(rootView, id);
      if (doseInput == null) {
        break missingId;
      }

      id = R.id.time_input;
      TextInputEditText timeInput = ViewBindings.findChildViewById(rootView, id);
      if (timeInput == null) {
        break missingId;
      }

      id = R.id.notes_input;
      TextInputEditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.dose_layout;
      TextInputLayout doseLayout = ViewBindings.findChildViewById(rootView, id);
      if (doseLayout == null) {
        break missingId;
      }

      id = R.id.time_layout;
      TextInputLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.frequency_layout;
      CustomTextInputLayout frequencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (frequencyLayout == null) {
        break missingId;
      }

      id = R.id.form_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      // The holder is built only after all twenty lookups and both section bindings succeed. The
      // root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new MedicineFormBinding((FrameLayout) rootView, saveButton, contentLayout,
          binding_daysSection, binding_remindersSection, scrollView, enableSwitch, toolbar,
          nameInput, doseInput, timeInput, notesInput, nameLayout, doseLayout, timeLayout,
          frequencyLayout, emptyText, helperText, dividerOne, dividerTwo, dividerThree);
    }
    // getResourceName yields the package:type/entry name of the absent id. For example, a missing
    // time_layout is reported under that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
