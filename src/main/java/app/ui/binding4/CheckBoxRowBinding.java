/*
 * Holds typed references to a row whose LinearLayout root contains a button, a check box, a title
 * and a subtitle. Only bind is offered, so the caller supplies an inflated view. bind resolves the
 * four children by id in a fixed order and fails on the first one absent, so no partly built
 * binding is returned.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;


public final class CheckBoxRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private CheckBoxRowBinding(@NonNull LinearLayout root, @NonNull MaterialButton button,
      @NonNull MaterialCheckBox checkBox, @NonNull MaterialTextView titleText,
      @NonNull AppCompatTextView subtitleText) {
    this.root = root;
    this.button = button;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckBoxRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The ids checked here are row_button, check_box, row_title_text and subtitle_text, and they
    // do not match the field names one for one. Renaming an id in the layout means changing the
    // matching lookup below.
    missingId: {
      id = R.id.row_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.check_box;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.row_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is taken as a plain LinearLayout; a root of another type throws
      // ClassCastException.
      return new CheckBoxRowBinding((LinearLayout) rootView, button, checkBox, titleText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
