/*
 * Wraps an already-inflated view tree whose root must be a ConstraintLayout, and exposes two
 * checkable icons and their two labels as typed fields. No inflate method is given, so the caller
 * inflates the layout and passes its root to bind. bind finds each child by id and returns a
 * binding with every field set, or throws.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.CheckableImageView;
import com.obvivio.basic.R;

public final class CheckableIconsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableImageView firstIcon;

  @NonNull
  public final CheckableImageView secondIcon;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  private CheckableIconsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageView firstIcon, @NonNull CheckableImageView secondIcon,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableIconsLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // The ids are checked in a fixed order and the first failure ends the block, so only one
    // missing id is ever reported. For example, with both the second icon and the first label
    // absent, the message names secondCheckableIcon.
    missingId: {
      id = R.id.firstCheckableIcon;
      CheckableImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondCheckableIcon;
      CheckableImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.firstIconLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondIconLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root of another type therefore
      // fails with ClassCastException rather than the missing-id message.
      return new CheckableIconsLayoutBinding((ConstraintLayout) rootView, firstIcon, secondIcon,
          firstLabel, secondLabel);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
