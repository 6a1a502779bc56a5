/*
 * Gives typed access to a ConstraintLayout layout that holds an HMERadioGroup and its title text.
 * Instances come only from bind, since the constructor is private. bind takes a view that is
 * already inflated and finds both children below it.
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

public final class RadioGroupLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HMERadioGroup radioGroup;

  @NonNull
  public final TextView tvRadioGroupLabelTitle;

  private RadioGroupLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull HMERadioGroup radioGroup, @NonNull TextView tvRadioGroupLabelTitle) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.tvRadioGroupLabelTitle = tvRadioGroupLabelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * radioGroup is looked up before the title, so when both are absent the error names radioGroup.
   * The returned holder keeps the root cast to ConstraintLayout, which throws ClassCastException
   * for any other root type.
   */
  @NonNull
  public static RadioGroupLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.radioGroup;
      HMERadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tvRadioGroupLabelTitle;
      TextView tvRadioGroupLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioGroupLabelTitle == null) {
        break missingId;
      }

      return new RadioGroupLabelBinding((ConstraintLayout) rootView, radioGroup,
          tvRadioGroupLabelTitle);
    }
    // Turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
