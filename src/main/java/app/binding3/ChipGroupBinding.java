/*
 * Holds typed references to the views of chip_group_layout under a LinearLayout root: seven Chip
 * views, a ChipGroup and two TextViews. You can get an instance in two ways: call inflate to
 * create the layout, or pass an existing view to bind. Both ways build the instance in bind,
 * because inflate always ends by calling it. bind looks up each required view in a fixed order and
 * stops at the first one it cannot find, and it turns that id into a resource name for the
 * exception message. The fields are final, so an instance never changes after it is built, and
 * getRoot returns the view the lookups ran against.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.obvivio.basic.R;

public final class ChipGroupBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as LinearLayout because bind
   * casts the root to that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipFirst;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipSecond;

  @NonNull
  public final Chip chipThird;

  @NonNull
  public final Chip chipFourth;

  @NonNull
  public final Chip chipFifth;

  @NonNull
  public final Chip chipSixth;

  @NonNull
  public final Chip chipSeventh;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView summaryText;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so a built instance
   * holds no null field.
   */
  private ChipGroupBinding(@NonNull LinearLayout rootView, @NonNull Chip chipFirst,
      @NonNull ChipGroup chipGroup, @NonNull Chip chipSecond, @NonNull Chip chipThird,
      @NonNull Chip chipFourth, @NonNull Chip chipFifth, @NonNull Chip chipSixth,
      @NonNull Chip chipSeventh, @NonNull TextView titleText, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.chipFirst = chipFirst;
    this.chipGroup = chipGroup;
    this.chipSecond = chipSecond;
    this.chipThird = chipThird;
    this.chipFourth = chipFourth;
    this.chipFifth = chipFifth;
    this.chipSixth = chipSixth;
    this.chipSeventh = chipSeventh;
    this.titleText = titleText;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root itself rather than the
    // parent. When attachToParent is true the root is added with addView instead, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.chip_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id in lookup order. For example, if both
   * chip_third and chip_seventh are absent, the message names chip_third, because the block is
   * left at that check and later lookups never run.
   */
  @NonNull
  public static ChipGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Assigning id before each lookup, not after the check, is what lets the fallthrough below
      // report the failing view. Moving the assignment after the check would report the previous,
      // successful id instead.
      id = R.id.chip_first;
      Chip chipFirst = ViewBindings.findChildViewById(rootView, id);
      if (chipFirst == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chip_second;
      Chip chipSecond = ViewBindings.findChildViewById(rootView, id);
      if (chipSecond == null) {
        break missingId;
      }

      id = R.id.chip_third;
      Chip chipThird = ViewBindings.findChildViewById(rootView, id);
      if (chipThird == null) {
        break missingId;
      }

      id = R.id.chip_fourth;
      Chip chipFourth = ViewBindings.findChildViewById(rootView, id);
      if (chipFourth == null) {
        break missingId;
      }

      id = R.id.chip_fifth;
      Chip chipFifth = ViewBindings.findChildViewById(rootView, id);
      if (chipFifth == null) {
        break missingId;
      }

      id = R.id.chip_sixth;
      Chip chipSixth = ViewBindings.findChildViewById(rootView, id);
      if (chipSixth == null) {
        break missingId;
      }

      id = R.id.chip_seventh;
      Chip chipSeventh = ViewBindings.findChildViewById(rootView, id);
      if (chipSeventh == null) {
        break missingId;
      }

      id = R.id.chip_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.chip_summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all ten
      // children were found.
      return new ChipGroupBinding((LinearLayout) rootView, chipFirst, chipGroup, chipSecond,
          chipThird, chipFourth, chipFifth, chipSixth, chipSeventh, titleText, summaryText);
    }
    // getResourceName maps the numeric id back to its package:type/name form, so the message is
    // readable; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
