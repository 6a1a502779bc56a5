/*
 * Binds a scrolling form rooted in a NestedScrollView that contains a submit button, a checkbox, a
 * notes field, a clear button, two section layouts and a helper text. inflate builds the view from
 * R.layout.form_scroll4 and delegates to bind. bind fetches each child by id in sequence and
 * throws with the resource name of the first id it does not find. The root is held twice, as
 * scrollRoot behind getRoot and as the public contentScroll, and both are the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FormScrollBinding4 implements ViewBinding {
  @NonNull
  private final NestedScrollView scrollRoot;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final EditText notesInput;

  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final AppCompatTextView helperText;

  private FormScrollBinding4(@NonNull NestedScrollView scrollRoot,
      @NonNull AppCompatButton submitButton, @NonNull CheckBox rememberCheckBox,
      @NonNull NestedScrollView contentScroll, @NonNull EditText notesInput,
      @NonNull AppCompatImageButton clearButton, @NonNull LinearLayout firstSection,
      @NonNull LinearLayout secondSection, @NonNull AppCompatTextView helperText) {
    this.scrollRoot = scrollRoot;
    this.submitButton = submitButton;
    this.rememberCheckBox = rememberCheckBox;
    this.contentScroll = contentScroll;
    this.notesInput = notesInput;
    this.clearButton = clearButton;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.helperText = helperText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return scrollRoot;
  }

  @NonNull
  public static FormScrollBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the view is attached by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_scroll4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding4 bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in order and stop at the first null, leaving id at that entry; e.g. with
    // both sections absent, only formScrollFirstSection is reported because it is tried first.
    missingId: {
      id = R.id.formScrollSubmitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.formScrollRememberCheckBox;
      CheckBox rememberCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root of another type throws ClassCastException
      // after the button and checkbox are found and before any later missing child can be
      // reported.
      NestedScrollView contentScroll = (NestedScrollView) rootView;

      id = R.id.formScrollNotesInput;
      EditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = R.id.formScrollClearButton;
      AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.formScrollFirstSection;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.formScrollSecondSection;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.formScrollHelperText;
      AppCompatTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      return new FormScrollBinding4((NestedScrollView) rootView, submitButton, rememberCheckBox,
          contentScroll, notesInput, clearButton, firstSection, secondSection, helperText);
    }
    // Reached only through a break; e.g. a missing helper text leaves id at formScrollHelperText,
    // so the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
