/*
 * Wraps the button_row layout: a LinearLayout root with one AppCompatButton and three text views,
 * reached through public final fields. inflate creates the layout and hands it to bind. bind looks
 * up the children by ID in order and fails with a NullPointerException naming the first one not
 * found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonRowBinding6 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  private ButtonRowBinding6(@NonNull LinearLayout rootLayout, @NonNull AppCompatButton actionButton,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull AppCompatTextView thirdText) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ButtonRowBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params for
    // that parent while adding the view is left to the next step. parent must be non-null when
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding6 bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the throw below can name it after a break.
    int id;
    missingId: {
      id = R.id.button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.row_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.row_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.row_third_text;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ButtonRowBinding6((LinearLayout) rootView, actionButton, firstText, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
