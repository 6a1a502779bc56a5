/*
 * Gives typed access to a LinearLayout holding a button, a radio group and two text views. bind
 * resolves them by id in the order optionsButton, radioGroup, questionText, text, and stops at the
 * first absent one. inflate builds the tree detached, attaches it only on request, then calls
 * bind. Field names differ from their ids, so map them by the assignments in bind and the
 * constructor.
 */
package app.ui.binding8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import app.binding3.ImageTextLayoutBinding;

public final class RadioOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnSubmit;

  /**
   * Same object as root, set from the cast root view rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioGroup rgFailureReasons;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView helperText;

  /**
   * The button becomes btnSubmit and the radio group becomes rgFailureReasons; the other arguments
   * keep their names.
   */
  private RadioOptionsBinding(@NonNull LinearLayout root, @NonNull Button button,
      @NonNull LinearLayout container, @NonNull RadioGroup radioGroup,
      @NonNull TextView questionText, @NonNull TextView helperText) {
    this.root = root;
    this.btnSubmit = button;
    this.container = container;
    this.rgFailureReasons = radioGroup;
    this.questionText = questionText;
    this.helperText = helperText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_options_binding8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.optionsButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast only after the button lookup succeeds. A root that is not a LinearLayout
      // therefore fails with ClassCastException only once optionsButton is found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // The helperText field comes from the generic id text, not from an id named after it.
      id = R.id.text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      return new RadioOptionsBinding((LinearLayout) rootView, button, container, radioGroup,
          questionText, helperText);
    }
    // id is the last id assigned, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
