package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * <p>This class holds a reference to the following view: {@link ScrollView}</p>
 */
public final class ScrollEditTextBinding implements ViewBinding {
  /**
   * <p>The root view of the referenced file.</p>
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final LinearLayout fieldContainer;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatEditText inputField;

  /**
   * The constructor takes inputField first, matching the order of the lookups in bind instead of
   * the field order.
   */
  private ScrollEditTextBinding(@NonNull ScrollView root, @NonNull AppCompatEditText inputField,
      @NonNull LinearLayout fieldContainer, @NonNull AppCompatTextView labelText) {
    this.root = root;
    this.inputField = inputField;
    this.fieldContainer = fieldContainer;
    this.labelText = labelText;
  }

  /**
   * <p>This method returns the root view of the referenced file.</p>
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * <p>This method inflates the XML and will optionally attach it to a parent.</p>
   * @param inflater This is the LayoutInflater usually obtained in the activity or fragment.
   * @param parent This is the parent view when inflating the XML file.
   * @param attachToParent If true, the inflated view is added to the parent.
   * @return ScrollEditTextBinding
   */
  @NonNull
  public static ScrollEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and the attach step below runs only when attachToParent is
    // true.
    View rootView = inflater.inflate(R.layout.scroll_edit_text, parent, false);
    if (attachToParent) {
      // parent must not be null here.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * <p>This method binds the individual fields of the class to specific views with the corresponding ID
   * found in the XML.</p>
   * @param rootView This is the inflated XML layout file.
   * @return ScrollEditTextBinding
   */
  @NonNull
  public static ScrollEditTextBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out to the error below.
    missingId: {
      // id is updated before each lookup so that the exception names the view that was actually
      // missing.
      id = R.id.input_field;
      AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.field_container;
      LinearLayout fieldContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fieldContainer == null) {
        break missingId;
      }

      id = R.id.label_text;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other type of root view throws ClassCastException.
      return new ScrollEditTextBinding((ScrollView) rootView, inputField, fieldContainer,
          labelText);
    }
    // Only reached through a break, and id is the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
