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

/**
 * Holds the views of the scroll_chips layout, with a NestedScrollView as the root.
 */
public final class ScrollChipsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button scrollActionButton;

  @NonNull
  public final Chip scrollChipFirst;

  @NonNull
  public final ChipGroup scrollChipGroup;

  @NonNull
  public final Chip scrollChipFourth;

  @NonNull
  public final Chip scrollChipSecond;

  @NonNull
  public final Chip scrollChipThird;

  @NonNull
  public final HorizontalScrollView scrollChips;

  @NonNull
  public final TextView scrollCaptionText;

  @NonNull
  public final FrameLayout scrollFrameContainer;

  @NonNull
  public final TextView scrollFooterText;

  /**
   * A ConstraintLayout Group only toggles visibility of the views it references; it is looked up
   * like any other child here.
   */
  @NonNull
  public final Group scrollGroupSecondary;

  @NonNull
  public final ImageView scrollImageView;

  @NonNull
  public final LinearLayout scrollLinearLayoutBottom;

  @NonNull
  public final LinearLayout scrollLinearLayoutTop;

  @NonNull
  public final CircularProgressIndicator scrollProgressIndicator;

  @NonNull
  public final RecyclerView scrollRecyclerView;

  @NonNull
  public final TextView scrollSubtitleText;

  @NonNull
  public final TextView scrollTitleText;

  @NonNull
  public final Group scrollGroupPrimary;

  @NonNull
  public final TextView scrollHeaderText;

  private ScrollChipsBinding(@NonNull NestedScrollView rootView, @NonNull Button scrollActionButton,
      @NonNull Chip scrollChipFirst, @NonNull ChipGroup scrollChipGroup,
      @NonNull Chip scrollChipFourth, @NonNull Chip scrollChipSecond, @NonNull Chip scrollChipThird,
      @NonNull HorizontalScrollView scrollChips, @NonNull TextView scrollCaptionText,
      @NonNull FrameLayout scrollFrameContainer, @NonNull TextView scrollFooterText,
      @NonNull Group scrollGroupSecondary, @NonNull ImageView scrollImageView,
      @NonNull LinearLayout scrollLinearLayoutBottom, @NonNull LinearLayout scrollLinearLayoutTop,
      @NonNull CircularProgressIndicator scrollProgressIndicator,
      @NonNull RecyclerView scrollRecyclerView, @NonNull TextView scrollSubtitleText,
      @NonNull TextView scrollTitleText,
      @NonNull Group scrollGroupPrimary, @NonNull TextView scrollHeaderText) {
    this.rootView = rootView;
    this.scrollActionButton = scrollActionButton;
    this.scrollChipFirst = scrollChipFirst;
    this.scrollChipGroup = scrollChipGroup;
    this.scrollChipFourth = scrollChipFourth;
    this.scrollChipSecond = scrollChipSecond;
    this.scrollChipThird = scrollChipThird;
    this.scrollChips = scrollChips;
    this.scrollCaptionText = scrollCaptionText;
    this.scrollFrameContainer = scrollFrameContainer;
    this.scrollFooterText = scrollFooterText;
    this.scrollGroupSecondary = scrollGroupSecondary;
    this.scrollImageView = scrollImageView;
    this.scrollLinearLayoutBottom = scrollLinearLayoutBottom;
    this.scrollLinearLayoutTop = scrollLinearLayoutTop;
    this.scrollProgressIndicator = scrollProgressIndicator;
    this.scrollRecyclerView = scrollRecyclerView;
    this.scrollSubtitleText = scrollSubtitleText;
    this.scrollTitleText = scrollTitleText;
    this.scrollGroupPrimary = scrollGroupPrimary;
    this.scrollHeaderText = scrollHeaderText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The view is inflated unattached so parent still supplies layout params; a null parent with
   * attachToParent true throws at addView.
   */
  @NonNull
  public static ScrollChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all twenty child views in order and stops at the first absent one, so the error names
   * only that id even if several are missing.
   */
  @NonNull
  public static ScrollChipsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.scroll_action_button;
      Button scrollActionButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollActionButton == null) {
        break missingId;
      }

      id = R.id.scroll_chip_group;
      ChipGroup scrollChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (scrollChipGroup == null) {
        break missingId;
      }

      // The chips are looked up from the root, not from the chip group, so they are found wherever
      // they sit below the root.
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
      CircularProgressIndicator scrollProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollProgressIndicator == null) {
        break missingId;
      }

      id = R.id.scroll_frame_container;
      FrameLayout scrollFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollFrameContainer == null) {
        break missingId;
      }

      id = R.id.scroll_group_primary;
      Group scrollGroupPrimary = ViewBindings.findChildViewById(rootView, id);
      if (scrollGroupPrimary == null) {
        break missingId;
      }

      id = R.id.scroll_group_secondary;
      Group scrollGroupSecondary = ViewBindings.findChildViewById(rootView, id);
      if (scrollGroupSecondary == null) {
        break missingId;
      }

      id = R.id.scroll_chips;
      HorizontalScrollView scrollChips = ViewBindings.findChildViewById(rootView, id);
      if (scrollChips == null) {
        break missingId;
      }

      id = R.id.scroll_image_view;
      ImageView scrollImageView = ViewBindings.findChildViewById(rootView, id);
      if (scrollImageView == null) {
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
      RecyclerView scrollRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scrollRecyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_header_text;
      TextView scrollHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (scrollHeaderText == null) {
        break missingId;
      }

      id = R.id.scroll_caption_text;
      TextView scrollCaptionText = ViewBindings.findChildViewById(rootView, id);
      if (scrollCaptionText == null) {
        break missingId;
      }

      id = R.id.scroll_footer_text;
      TextView scrollFooterText = ViewBindings.findChildViewById(rootView, id);
      if (scrollFooterText == null) {
        break missingId;
      }

      id = R.id.scroll_subtitle_text;
      TextView scrollSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (scrollSubtitleText == null) {
        break missingId;
      }

      id = R.id.scroll_title_text;
      TextView scrollTitleText = ViewBindings.findChildViewById(rootView, id);
      if (scrollTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound view is not a
      // NestedScrollView, after all child lookups have succeeded.
      return new ScrollChipsBinding((NestedScrollView) rootView, scrollActionButton,
          scrollChipFirst, scrollChipGroup, scrollChipFourth, scrollChipSecond, scrollChipThird,
          scrollChips, scrollCaptionText, scrollFrameContainer, scrollFooterText,
          scrollGroupSecondary, scrollImageView, scrollLinearLayoutBottom, scrollLinearLayoutTop,
          scrollProgressIndicator, scrollRecyclerView, scrollSubtitleText, scrollTitleText,
          scrollGroupPrimary, scrollHeaderText);
    }
    // Reached only by a break, so id holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
