/*
 * Binds an already inflated ConstraintLayout holding an HMERadioGroup and two text views. There is
 * no inflate method, so callers inflate the layout elsewhere and pass its root to bind. bind
 * resolves the radio group, then the title, then the description, and throws a
 * NullPointerException naming the first absent view; otherwise it returns a binding exposing them
 * as final fields.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.hme_selectable_button.HMERadioGroup;
import com.obvivio.basic.R;

public final class RadioGroupBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final HMERadioGroup radioGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  private RadioGroupBinding2(@NonNull ConstraintLayout rootLayout,
      @NonNull HMERadioGroup radioGroup, @NonNull TextView titleText,
      @NonNull TextView descriptionText) {
    this.rootLayout = rootLayout;
    this.radioGroup = radioGroup;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RadioGroupBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.radioGroupSelector;
      HMERadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioGroupTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.radioGroupDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed, so a missing
      // child is reported before a wrong root type could raise ClassCastException.
      return new RadioGroupBinding2((ConstraintLayout) rootView, radioGroup, titleText,
          descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
