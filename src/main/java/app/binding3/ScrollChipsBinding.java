/*
 * Binds a layout rooted at a NestedScrollView. It holds a chip row inside a HorizontalScrollView,
 * two ConstraintLayout Group helpers, a progress indicator, a RecyclerView, an image, two
 * LinearLayouts, a frame container, an action button and five text views. inflate creates the tree
 * from scroll_chips and hands the root to bind, which resolves twenty children by id one after
 * another. bind then passes them, with the cast root, to the private constructor. The fields are
 * public final, read directly by callers and never reassigned after construction.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.obvivio.basic.R;

public final class ScrollChipsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button actionButton;

  /**
   * All four chips are looked up from the root rather than from chipGroup, so each one is bound
   * only by its own id.
   */
  @NonNull
  public final Chip scrollChipFirst;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip scrollChipFourth;

  @NonNull
  public final Chip scrollChipSecond;

  @NonNull
  public final Chip scrollChipThird;

  @NonNull
  public final HorizontalScrollView scrollChips;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final FrameLayout scrollFrameContainer;

  @NonNull
  public final TextView scrollFooterText;

  @NonNull
  public final Group groupSecondary;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout scrollLinearLayoutBottom;

  @NonNull
  public final LinearLayout scrollLinearLayoutTop;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  /**
   * bind finds this field under the scroll_title_text id, so a missing view for bodyText is
   * reported with that id name.
   */
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Group groupPrimary;

  @NonNull
  public final TextView scrollHeaderText;

  /**
   * Twenty-one positional parameters, many sharing a type: five TextViews, four Chips, two Groups
   * and two LinearLayouts. Swapping two same-typed arguments still compiles but binds fields to
   * the wrong views, so the call in bind must keep this exact order.
   */
  private ScrollChipsBinding(@NonNull NestedScrollView rootView, @NonNull Button actionButton,
      @NonNull Chip scrollChipFirst, @NonNull ChipGroup chipGroup,
      @NonNull Chip scrollChipFourth, @NonNull Chip scrollChipSecond, @NonNull Chip scrollChipThird,
      @NonNull HorizontalScrollView scrollChips, @NonNull TextView captionText,
      @NonNull FrameLayout scrollFrameContainer, @NonNull TextView scrollFooterText,
      @NonNull Group groupSecondary, @NonNull ImageView imageView,
      @NonNull LinearLayout scrollLinearLayoutBottom, @NonNull LinearLayout scrollLinearLayoutTop,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull RecyclerView recyclerView, @NonNull TextView subtitleText,
      @NonNull TextView bodyText,
      @NonNull Group groupPrimary, @NonNull TextView scrollHeaderText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.scrollChipFirst = scrollChipFirst;
    this.chipGroup = chipGroup;
    this.scrollChipFourth = scrollChipFourth;
    this.scrollChipSecond = scrollChipSecond;
    this.scrollChipThird = scrollChipThird;
    this.scrollChips = scrollChips;
    this.captionText = captionText;
    this.scrollFrameContainer = scrollFrameContainer;
    this.scrollFooterText = scrollFooterText;
    this.groupSecondary = groupSecondary;
    this.imageView = imageView;
    this.scrollLinearLayoutBottom = scrollLinearLayoutBottom;
    this.scrollLinearLayoutTop = scrollLinearLayoutTop;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.groupPrimary = groupPrimary;
    this.scrollHeaderText = scrollHeaderText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the layout's own NestedScrollView root. Attaching
    // afterward needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.scroll_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollChipsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Lookup order decides which id the error names. The action button is tried first and the
      // title text last, so a layout missing both reports scroll_action_button.
      id = R.id.scroll_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.scroll_chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      // The chip group is checked before the chips, so a layout lacking scroll_chip_group fails
      // there even if all four chips exist.
      id = R.id.scroll_chip_first;
      Chip scrollChipFirst = ViewBindings.findChildViewById(rootView, id);
      if (scrollChipFirst == null) {
        break missingId;
      }

      id = R.id.scroll_chip_second;
      Chip scrollChipSecond = ViewBindings.findChildViewById(rootView, id);
      if (scrollChipSecond == null) {
        break missingId;
      }

      id = R.id.scroll_chip_third;
      Chip scrollChipThird = ViewBindings.findChildViewById(rootView, id);
      if (scrollChipThird == null) {
        break missingId;
      }

      id = R.id.scroll_chip_fourth;
      Chip scrollChipFourth = ViewBindings.findChildViewById(rootView, id);
      if (scrollChipFourth == null) {
        break missingId;
      }

      id = R.id.scroll_progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.scroll_frame_container;
      FrameLayout scrollFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollFrameContainer == null) {
        break missingId;
      }

      // Both Group helpers are required, and a missing one stops binding just as a missing visible
      // view would.
      id = R.id.scroll_group_primary;
      Group groupPrimary = ViewBindings.findChildViewById(rootView, id);
      if (groupPrimary == null) {
        break missingId;
      }

      id = R.id.scroll_group_secondary;
      Group groupSecondary = ViewBindings.findChildViewById(rootView, id);
      if (groupSecondary == null) {
        break missingId;
      }

      id = R.id.scroll_chips;
      HorizontalScrollView scrollChips = ViewBindings.findChildViewById(rootView, id);
      if (scrollChips == null) {
        break missingId;
      }

      id = R.id.scroll_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.scroll_linear_layout_top;
      LinearLayout scrollLinearLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollLinearLayoutTop == null) {
        break missingId;
      }

      id = R.id.scroll_linear_layout_bottom;
      LinearLayout scrollLinearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (scrollLinearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.scroll_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_header_text;
      TextView scrollHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (scrollHeaderText == null) {
        break missingId;
      }

      id = R.id.scroll_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.scroll_footer_text;
      TextView scrollFooterText = ViewBindings.findChildViewById(rootView, id);
      if (scrollFooterText == null) {
        break missingId;
      }

      id = R.id.scroll_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.scroll_title_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The NestedScrollView cast happens only here, after all twenty lookups, so a missing child
      // is always reported by id before a wrong root type can raise ClassCastException.
      return new ScrollChipsBinding((NestedScrollView) rootView, actionButton,
          scrollChipFirst, chipGroup, scrollChipFourth, scrollChipSecond, scrollChipThird,
          scrollChips, captionText, scrollFrameContainer, scrollFooterText,
          groupSecondary, imageView, scrollLinearLayoutBottom, scrollLinearLayoutTop,
          progressIndicator, recyclerView, subtitleText, bodyText,
          groupPrimary, scrollHeaderText);
    }
    // Reached only by a break. id is the last value assigned, which is the first lookup that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
