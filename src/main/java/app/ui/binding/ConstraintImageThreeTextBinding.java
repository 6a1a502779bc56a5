/*
 * Gives typed access to an icon and three text views under a ConstraintLayout root that has
 * already been inflated. bind resolves each child by resource id in a fixed order and stops at the
 * first one not found, throwing a NullPointerException that names its id. When all four are
 * present, bind wraps them in this immutable holder, whose getRoot hands back the same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ConstraintImageThreeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvValue;

  private ConstraintImageThreeTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView detailText) {
    this.rootView = rootView;
    this.ivIcon = icon;
    this.tvTitle = titleText;
    this.tvInfo = subtitleText;
    // tvInfo holds the view found under R.id.subtitleText, and tvValue holds the one under
    // R.id.detailText.
    this.tvValue = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintImageThreeTextBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ConstraintImageThreeTextBinding((ConstraintLayout) rootView, icon, titleText,
          subtitleText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
