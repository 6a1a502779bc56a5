/*
 * Binds the edit-text row layout, whose views are inflated straight into a caller's parent, so the
 * parent itself becomes the binding root. inflate requires the parent, adds the layout's views to
 * it and then runs bind on that parent. bind finds the input and the three text views by ID, or
 * throws naming the first one absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class EditTextRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text3;

  /**
   * Parameters are stored under other field names: et_value goes to input, text_hint to text2,
   * tv_cut_off_message to text1 and tv_title to text3.
   */
  private EditTextRowBinding(@NonNull View rootView, @NonNull EditText etValue,
      @NonNull TextView textHint, @NonNull TextView tvCutOffMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.input = etValue;
    this.text2 = textHint;
    this.text1 = tvCutOffMessage;
    this.text3 = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextRowBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.et_value;
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.tv_cut_off_message;
      TextView tvCutOffMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCutOffMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EditTextRowBinding(rootView, etValue, textHint, tvCutOffMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditTextRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent", before anything is inflated, since
    // the layout is added into parent and parent is then bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent rather than the layout root,
    // which is why bind receives parent.
    inflater.inflate(R.layout.edit_text_row_binding3, parent);
    return bind(parent);
  }
}
