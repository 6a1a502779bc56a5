/*
 * Holds typed references to the streak_dashboard layout. Its FrameLayout root contains nested
 * ConstraintLayouts, three guidelines, icons, a hexagon mask view, a RecyclerView, a square frame,
 * several text views, a separator, a ViewStub and three included sub-layouts. bind resolves
 * twenty-five children in a fixed order and wraps each included layout in its own binding class
 * through that class's bind. The private constructor stores the results. The inflate overloads
 * create the tree and delegate to bind, so an instance exists only when every looked-up view was
 * found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.streaks.HexagonMaskView;
import com.obvivio.basic.widgets.SquareFrameLayout;

public final class StreakDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Holds the binding built by ButtonGuideBinding.bind from the view found under header_include,
   * not the raw included view.
   */
  @NonNull
  public final ButtonGuideBinding headerInclude;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline middleGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView flameIcon;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final HexagonMaskView hexagonMask;

  /**
   * Binding built by LoadingStatusBinding.bind from the view found under footer_include.
   */
  @NonNull
  public final LoadingStatusBinding footerInclude;

  @NonNull
  public final RecyclerView streakList;

  @NonNull
  public final SquareFrameLayout squareFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView dayOneText;

  @NonNull
  public final AppCompatTextView dayTwoText;

  @NonNull
  public final AppCompatTextView dayThreeText;

  @NonNull
  public final AppCompatTextView dayFourText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearImageBinding sectionInclude;

  /**
   * A ViewStub removes itself from its parent when inflated, so after that this field no longer
   * refers to a view in the displayed tree.
   */
  @NonNull
  public final ViewStub placeholderStub;

  private StreakDashboardBinding(@NonNull FrameLayout rootFrame, @NonNull Button doneButton,
      @NonNull ConstraintLayout headerLayout, @NonNull ButtonGuideBinding headerInclude,
      @NonNull ConstraintLayout bodyLayout, @NonNull FrameLayout overlayFrame,
      @NonNull Guideline startGuide, @NonNull Guideline middleGuide, @NonNull Guideline endGuide,
      @NonNull ImageView badgeIcon, @NonNull ImageView flameIcon, @NonNull ImageView lockIcon,
      @NonNull HexagonMaskView hexagonMask, @NonNull LoadingStatusBinding footerInclude,
      @NonNull RecyclerView streakList, @NonNull SquareFrameLayout squareFrame,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView dayOneText, @NonNull AppCompatTextView dayTwoText,
      @NonNull AppCompatTextView dayThreeText, @NonNull AppCompatTextView dayFourText,
      @NonNull TextView footerText, @NonNull View separatorView,
      @NonNull LinearImageBinding sectionInclude, @NonNull ViewStub placeholderStub) {
    this.rootFrame = rootFrame;
    this.doneButton = doneButton;
    this.headerLayout = headerLayout;
    this.headerInclude = headerInclude;
    this.bodyLayout = bodyLayout;
    this.overlayFrame = overlayFrame;
    this.startGuide = startGuide;
    this.middleGuide = middleGuide;
    this.endGuide = endGuide;
    this.badgeIcon = badgeIcon;
    this.flameIcon = flameIcon;
    this.lockIcon = lockIcon;
    this.hexagonMask = hexagonMask;
    this.footerInclude = footerInclude;
    this.streakList = streakList;
    this.squareFrame = squareFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dayOneText = dayOneText;
    this.dayTwoText = dayTwoText;
    this.dayThreeText = dayThreeText;
    this.dayFourText = dayFourText;
    this.footerText = footerText;
    this.separatorView = separatorView;
    this.sectionInclude = sectionInclude;
    this.placeholderStub = placeholderStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static StreakDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the tree is created detached and the root's layout attributes
    // are not applied as layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreakDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the FrameLayout root, which bind casts. A given
    // parent still supplies layout parameters, and it must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.streak_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreakDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Every required lookup first stores its ID in id. The first null breaks out of this block
    // with id still set, so only that one view is named in the exception and no later lookup runs.
    missingId: {
      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_include;
      // Looked up as a plain View because only its presence is checked here; the typed wrapper
      // comes from the nested bind on the next step.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, that exception comes from
      // this call rather than from the missing-ID message below, and views such as body_layout are
      // never checked.
      ButtonGuideBinding binding_headerInclude = ButtonGuideBinding.bind(headerInclude);

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.overlay_frame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.middle_guide;
      Guideline middleGuide = ViewBindings.findChildViewById(rootView, id);
      if (middleGuide == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.flame_icon;
      ImageView flameIcon = ViewBindings.findChildViewById(rootView, id);
      if (flameIcon == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.hexagon_mask;
      HexagonMaskView hexagonMask = ViewBindings.findChildViewById(rootView, id);
      if (hexagonMask == null) {
        break missingId;
      }

      id = R.id.footer_include;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // Same nested pattern as the header: the included view is wrapped by
      // LoadingStatusBinding.bind before streak_list is searched.
      LoadingStatusBinding binding_footerInclude = LoadingStatusBinding.bind(footerInclude);

      id = R.id.streak_list;
      RecyclerView streakList = ViewBindings.findChildViewById(rootView, id);
      if (streakList == null) {
        break missingId;
      }

      id = R.id.square_frame;
      SquareFrameLayout squareFrame = ViewBindings.findChildViewById(rootView, id);
      if (squareFrame == null) {
        break missingId;
      }

      // The lookup uses the ID streak_title_text, while the field is titleText, so renaming the
      // field alone does not change which view is found.
      id = R.id.streak_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.day_one_text;
      AppCompatTextView dayOneText = ViewBindings.findChildViewById(rootView, id);
      if (dayOneText == null) {
        break missingId;
      }

      id = R.id.day_two_text;
      AppCompatTextView dayTwoText = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoText == null) {
        break missingId;
      }

      id = R.id.day_three_text;
      AppCompatTextView dayThreeText = ViewBindings.findChildViewById(rootView, id);
      if (dayThreeText == null) {
        break missingId;
      }

      id = R.id.day_four_text;
      AppCompatTextView dayFourText = ViewBindings.findChildViewById(rootView, id);
      if (dayFourText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.section_include;
      View sectionInclude = ViewBindings.findChildViewById(rootView, id);
      if (sectionInclude == null) {
        break missingId;
      }
      // Third included layout, wrapped by LinearImageBinding.bind; placeholder_stub is looked up
      // only after this call returns.
      LinearImageBinding binding_sectionInclude = LinearImageBinding.bind(sectionInclude);

      id = R.id.placeholder_stub;
      // Found only while the stub is still in the tree, since a ViewStub leaves its parent once
      // inflated.
      ViewStub placeholderStub = ViewBindings.findChildViewById(rootView, id);
      if (placeholderStub == null) {
        break missingId;
      }

      // Passes the three wrapper bindings in place of the raw included views. The root must be a
      // FrameLayout or the cast throws ClassCastException.
      return new StreakDashboardBinding((FrameLayout) rootView, doneButton, headerLayout,
          binding_headerInclude, bodyLayout, overlayFrame, startGuide, middleGuide, endGuide,
          badgeIcon, flameIcon, lockIcon, hexagonMask, binding_footerInclude, streakList,
          squareFrame, titleText, subtitleText, dayOneText, dayTwoText, dayThreeText, dayFourText,
          footerText, separatorView, binding_sectionInclude, placeholderStub);
    }
    // Reachable only through a break. The ID of the first missing view becomes its resource name,
    // so a missing day_three_text yields a message ending in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
