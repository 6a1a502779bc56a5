/*
 * Wraps an already-inflated LinearLayout row holding a radio button and two text views. Only bind
 * is offered, so the caller inflates the view and passes it in. bind finds the radio button, then
 * the first text, then the second, and throws naming the first id it cannot find.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RadioRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private RadioRowBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatRadioButton radioButton, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootLayout = rootLayout;
    this.radioButton = radioButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RadioRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null; e.g. if only the second text is missing, the first two pass
    // and id is radioRowSecondText when the break leaves the block.
    missingId: {
      id = R.id.radioRowRadioButton;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioRowFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.radioRowSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; another type throws ClassCastException once
      // all three children are found.
      return new RadioRowBinding((LinearLayout) rootView, radioButton, firstText, secondText);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
