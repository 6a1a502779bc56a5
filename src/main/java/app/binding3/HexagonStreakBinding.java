/*
 * Binds a hexagon streak layout: a ConstraintLayout root containing an inner ConstraintLayout,
 * four guidelines, two image views, a hexagon mask view, a square frame and three text views.
 * inflate creates R.layout.hexagon_streak and passes its root to bind. bind resolves all twelve
 * children by id in declaration order and stops at the first one not found, throwing with that
 * id's resource name. Fields are set only when all twelve lookups succeed, so a returned binding
 * holds no null view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.streaks.HexagonMaskView;
import com.obvivio.basic.widgets.SquareFrameLayout;

public final class HexagonStreakBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Inner ConstraintLayout found by R.id.hexagon_streak_layout. It is a separate view from the
   * private root.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Guidelines are views in the tree, so they are required like any other child. A layout lacking
   * any of the four fails bind.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  /**
   * findChildViewById's result is typed by the assignment. A view with this id but of another
   * class therefore throws ClassCastException at the lookup line, not at the null check.
   */
  @NonNull
  public final HexagonMaskView hexagonMask;

  @NonNull
  public final SquareFrameLayout frame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView footerText;

  private HexagonStreakBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineEnd, @NonNull ImageView icon, @NonNull ImageView badge,
      @NonNull HexagonMaskView hexagonMask, @NonNull SquareFrameLayout frame,
      @NonNull TextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.layout = layout;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.icon = icon;
    this.badge = badge;
    this.hexagonMask = hexagonMask;
    this.frame = frame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HexagonStreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.hexagon_streak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HexagonStreakBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    // Lookups run in the same order as the constructor parameters. A layout missing both the badge
    // and the title reports only R.id.hexagon_badge, because the badge is checked first.
    missingId: {
      id = R.id.hexagon_streak_layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.hexagon_guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.hexagon_guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.hexagon_guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.hexagon_guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.hexagon_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.hexagon_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.hexagon_mask;
      HexagonMaskView hexagonMask = ViewBindings.findChildViewById(rootView, id);
      if (hexagonMask == null) {
        break missingId;
      }

      id = R.id.hexagon_frame;
      SquareFrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // titleText is a plain TextView, while subtitle and footer must be AppCompatTextView or the
      // assignment fails.
      id = R.id.hexagon_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.hexagon_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hexagon_footer;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all twelve children are known to
      // exist.
      return new HexagonStreakBinding((ConstraintLayout) rootView, layout, guidelineTop,
          guidelineBottom, guidelineStart, guidelineEnd, icon, badge, hexagonMask, frame, titleText,
          subtitleText, footerText);
    }
    // getResourceName converts the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
