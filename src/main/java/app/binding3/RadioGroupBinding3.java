/*
 * Binds an existing ConstraintLayout-rooted view that holds a selectable radio group and a
 * description text. bind finds both by id and either returns the binding or throws naming
 * whichever one is missing. No inflate method is offered, so the view must already be built.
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

public final class RadioGroupBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final HMERadioGroup optionGroup;

  @NonNull
  public final TextView descriptionText;

  private RadioGroupBinding3(@NonNull ConstraintLayout rootLayout,
      @NonNull HMERadioGroup optionGroup, @NonNull TextView descriptionText) {
    this.rootLayout = rootLayout;
    this.optionGroup = optionGroup;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RadioGroupBinding3 bind(@NonNull View rootView) {
    int id;
    // The group is checked before the text, so when both are missing the exception reports
    // radioGroupOptionGroup.
    missingId: {
      id = R.id.radioGroupOptionGroup;
      HMERadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.radioGroupDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root cast happens only after both lookups pass; a root that is not a ConstraintLayout
      // then throws ClassCastException.
      return new RadioGroupBinding3((ConstraintLayout) rootView, optionGroup, descriptionText);
    }
    // Maps the id left by the failed step to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
