/*
 * Binds a row layout whose root is a LinearLayout, holding two images, four text views and a
 * divider view. There is no inflate here, so the tree must be inflated elsewhere and passed to
 * bind. bind looks up every child by id and either returns the holder or throws, naming the first
 * id not found.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class LinearRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  /**
   * Holds the view found under resIdRowDivider.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView detailText;

  private LinearRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageEnd,
      @NonNull ImageView imageStart, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull TextView unitText, @NonNull View view, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.imageEnd = imageEnd;
    this.imageStart = imageStart;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.unitText = unitText;
    this.view = view;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root of this row layout, not a parent containing it, because ids are
   * searched only below the given view.
   */
  @NonNull
  public static LinearRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Lookups run end image, start image, title, subtitle, detail, unit, divider, so when
      // several are missing the earliest in this order is reported.
      id = R.id.resIdRowImageEnd;
      ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = R.id.resIdRowImageStart;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.resIdRowTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdRowSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.resIdRowDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.resIdRowUnitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.resIdRowDivider;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Constructor arguments follow field order, not lookup order, so subtitleText comes before
      // titleText here. The root cast throws if the root is not a LinearLayout.
      return new LinearRowBinding((LinearLayout) rootView, imageEnd, imageStart, subtitleText,
          titleText, unitText, view, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
