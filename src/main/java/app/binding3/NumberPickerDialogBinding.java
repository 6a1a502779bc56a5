/*
 * Binds a dialog layout whose FrameLayout root holds a button, an edit text, two NumberPicker
 * widgets, a button bar, two text views and five views kept as plain View. Only bind is offered,
 * so the caller inflates the layout and passes its root. bind looks up twelve children by id in a
 * fixed order, takes the root itself as pickerContainer, and builds the binding only when every
 * lookup returns a view. Field names are not derived from the ids, so check in bind which id fills
 * a field before changing it.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class NumberPickerDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Filled from the view with id dialog_cancel_btn.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final EditText valueInput;

  /**
   * The same object as rootLayout, because bind assigns the cast root view here instead of looking
   * up a child.
   */
  @NonNull
  public final FrameLayout pickerContainer;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final View divider3;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final View divider4;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final View divider5;

  private NumberPickerDialogBinding(@NonNull FrameLayout rootLayout,
      @NonNull Button confirmButton, @NonNull View divider1, @NonNull View divider2,
      @NonNull EditText valueInput, @NonNull FrameLayout pickerContainer,
      @NonNull NumberPicker hourPicker, @NonNull LinearLayout buttonBar, @NonNull View divider3,
      @NonNull NumberPicker minutePicker, @NonNull View divider4,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView messageText,
      @NonNull View divider5) {
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.valueInput = valueInput;
    this.pickerContainer = pickerContainer;
    this.hourPicker = hourPicker;
    this.buttonBar = buttonBar;
    this.divider3 = divider3;
    this.minutePicker = minutePicker;
    this.divider4 = divider4;
    this.titleText = titleText;
    this.messageText = messageText;
    this.divider5 = divider5;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NumberPickerDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_cancel_btn;
      // A typed lookup like this one throws ClassCastException at the assignment if the view under
      // the id is of another class. A null result instead breaks out to the throw below.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_divider_horizontal_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.dialog_divider_horizontal_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dialog_edit_input;
      EditText valueInput = ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      // This cast runs after four lookups, so a root that is not a FrameLayout fails with
      // ClassCastException only once dialog_edit_input has been found.
      FrameLayout pickerContainer = (FrameLayout) rootView;

      id = R.id.dialog_hour_picker;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.dialog_popup_button_bar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.dialog_popup_divider_end;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.dialog_popup_divider_start;
      // minutePicker comes from the id dialog_popup_divider_start and must be a NumberPicker.
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.dialog_popup_divider_update;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.dialog_popup_error_hint;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dialog_popup_first_name;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.dialog_popup_last_name;
      // Kept as plain View, so any view class with the id dialog_popup_last_name satisfies it.
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      return new NumberPickerDialogBinding((FrameLayout) rootView, confirmButton, divider1,
          divider2, valueInput, pickerContainer, hourPicker, buttonBar, divider3, minutePicker,
          divider4, titleText, messageText, divider5);
    }
    // For a null dialog_hour_picker lookup, the message reads "Missing required view with ID:
    // <package>:id/dialog_hour_picker".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
