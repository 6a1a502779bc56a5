/*
 * Wraps a layout with a LinearLayout root holding an EditText and a nested LinearLayout container.
 * inflate creates the tree and passes it to bind. bind finds the two children by id, text field
 * first, and returns the binding or throws naming whichever was missing first.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class InputFieldBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputText;

  /**
   * A second LinearLayout distinct from the root: the root comes from the argument, while this one
   * is found by id.
   */
  @NonNull
  public final LinearLayout inputContainer;

  private InputFieldBinding2(@NonNull LinearLayout rootView, @NonNull EditText inputText,
      @NonNull LinearLayout inputContainer) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.inputContainer = inputContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_field2, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFieldBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.inputFieldText;
      EditText inputText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // Reached only once the text field was found, so a layout missing both views reports the
      // text field id.
      id = R.id.inputFieldContainer;
      LinearLayout inputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      return new InputFieldBinding2((LinearLayout) rootView, inputText, inputContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
