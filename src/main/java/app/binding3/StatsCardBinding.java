/*
 * Binds a stats card whose ConstraintLayout root must already exist, because only bind is offered
 * and no inflate method. bind looks up eleven required children by id in a fixed order and throws
 * naming the first absent one. Otherwise it passes them to the private constructor, which stores
 * several under field names that differ from their ids: stats_title_text goes into
 * tvGratificationTitle, stats_subtitle_text into tvGratificationDesc, stats_label_text into
 * btnSetReminder and stats_caption_text into tvWaterTip.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatsCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Filled from the view with id stats_title_text, passed in as the titleText parameter.
   */
  @NonNull
  public final AppCompatTextView tvGratificationTitle;

  @NonNull
  public final AppCompatTextView tvGratificationDesc;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView unitText;

  /**
   * Typed AppCompatTextView and filled from stats_label_text, so it is not a Button subclass.
   */
  @NonNull
  public final AppCompatTextView btnSetReminder;

  /**
   * Filled from the view with id stats_caption_text.
   */
  @NonNull
  public final AppCompatTextView tvWaterTip;

  /**
   * The four dividers are plain Views, so their lookups cannot fail on view type.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  private StatsCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView unitText,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView captionText,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull View dividerLeft,
      @NonNull View dividerRight) {
    this.rootView = rootView;
    this.icon = icon;
    // The fields are matched by parameter position. Reordering the arguments in bind's constructor
    // call would put views into the wrong fields, and since every text view shares one type, the
    // compiler would not catch it.
    this.tvGratificationTitle = titleText;
    this.tvGratificationDesc = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.btnSetReminder = labelText;
    this.tvWaterTip = captionText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The icon is checked first, and each later id is reached only when all earlier views were
      // found.
      id = com.obvivio.basic.R.id.stats_icon;
      // Assigned to an ImageView, so a view of another class under stats_icon throws
      // ClassCastException instead of the missing-view error.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.stats_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.stats_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.stats_value_text;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.stats_unit_text;
      AppCompatTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.stats_label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.stats_caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.stats_divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.stats_divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.stats_divider_left;
      View dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.stats_divider_right;
      View dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all eleven
      // lookups succeed.
      return new StatsCardBinding((ConstraintLayout) rootView, icon, titleText, subtitleText,
          valueText, unitText, labelText, captionText, dividerTop, dividerBottom, dividerLeft,
          dividerRight);
    }
    // For example, if only stats_divider_left is absent, id holds that value and the message names
    // its resource. stats_divider_right is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
