/*
 * Gives typed access to one option row: an icon, a RadioButton, and title and subtitle texts
 * inside a LinearLayout root. Instances come only from bind, which finds the four children below a
 * root that is already inflated. bind either builds the holder or throws, naming the first child
 * it lacks.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RadioOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Bound from the view with id tvOptionTitle, not tvTitle, so a change to that id has to be
   * matched in bind.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  private RadioOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RadioButton radioButton, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.radioButton = radioButton;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is ivIcon, radioButton, tvOptionTitle, tvSubTitle. For example, with only
   * tvSubTitle absent, id ends as tvSubTitle's value and the message ends in id/tvSubTitle.
   */
  @NonNull
  public static RadioOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvOptionTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root cast comes last, after all four children are found.
      return new RadioOptionBinding((LinearLayout) rootView, ivIcon, radioButton, tvTitle,
          tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
