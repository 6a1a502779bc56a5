/*
 * Holds typed references to the twelve child views of the card_details layout and to its
 * ConstraintLayout root, so callers reach them without repeated lookups. Either inflate overload
 * creates the view tree and hands it to bind. bind looks up each child by ID in a fixed order and
 * builds the instance only when all of them are found. A missing child stops the lookup at the
 * first gap and surfaces as a NullPointerException naming that ID's resource name. The fields are
 * final and set once in the private constructor, so a binding always reflects the tree it was
 * bound to.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class DetailCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final AppCompatTextView primaryLabel;

  @NonNull
  public final AppCompatTextView secondaryLabel;

  private DetailCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull AppCompatImageView startIcon,
      @NonNull AppCompatImageView endIcon, @NonNull LinearLayout infoRow,
      @NonNull LinearLayout detailRow, @NonNull NestedScrollView scrollView,
      @NonNull ProgressBar progressBar, @NonNull TextView valueText, @NonNull TextView captionText,
      @NonNull AppCompatTextView primaryLabel, @NonNull AppCompatTextView secondaryLabel) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.infoRow = infoRow;
    this.detailRow = detailRow;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.valueText = valueText;
    this.captionText = captionText;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a given parent supply layout params without adding
    // the view. Attaching is then done by hand so the tree is complete before bind runs, and a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and the block is left early, id
    // still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.card_title_text;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.card_start_icon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.card_end_icon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.card_info_row;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.card_detail_row;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = R.id.card_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.card_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.card_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.card_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.card_primary_label;
      AppCompatTextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.card_secondary_label;
      AppCompatTextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // every child was found.
      return new DetailCardBinding((ConstraintLayout) rootView, titleText, iconImage, startIcon,
          endIcon, infoRow, detailRow, scrollView, progressBar, valueText, captionText,
          primaryLabel, secondaryLabel);
    }
    // getResourceName turns the int ID into a readable package:type/name string for the message.
    // For example, a card whose value text is absent fails at card_value_text after the first
    // eight lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
