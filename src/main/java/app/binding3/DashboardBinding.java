/*
 * Binds the dashboard layout to typed fields: fourteen child views plus one nested
 * TruncatedTextRowBinding for the header section. The inflate methods create the tree and call
 * bind. bind checks each required id in declaration order and either builds the binding through
 * the private constructor or throws for the first id it finds absent. Every field is final and
 * non-null once construction succeeds, so callers can use them without null checks.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class DashboardBinding implements ViewBinding {
  /**
   * Holds the ConstraintLayout passed to bind, which getRoot returns to the caller for attaching.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayout topRow;

  /**
   * The header is its own sub-layout. Its inner views are reached through this nested binding, not
   * through fields of this class.
   */
  @NonNull
  public final TruncatedTextRowBinding headerSection;

  @NonNull
  public final LinearLayout bottomRow;

  /**
   * Lottie view bound from dashboard_animation. Playback is left entirely to callers.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * Typed as plain View, so a view of any class under dashboard_divider satisfies the lookup
   * without a cast failure.
   */
  @NonNull
  public final View dividerView;

  private DashboardBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull FrameLayout contentFrame,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull LinearLayout topRow, @NonNull TruncatedTextRowBinding headerSection,
      @NonNull LinearLayout bottomRow, @NonNull LottieAnimationView animationView,
      @NonNull RecyclerView listView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView footerText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentFrame = contentFrame;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.topRow = topRow;
    this.headerSection = headerSection;
    this.bottomRow = bottomRow;
    this.animationView = animationView;
    this.listView = listView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false gives the root layout params that suit
    // parent. The explicit addView then attaches it only when asked. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(com.obvivio.basic.R.layout.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several views are absent. Only
      // the first missing one reaches the exception.
      id = com.obvivio.basic.R.id.dashboard_primary_button;
      // The result is assigned to a Button, so a view of an unrelated class under this id causes a
      // ClassCastException instead of the missing-view error.
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_header_section;
      View headerSectionView = ViewBindings.findChildViewById(rootView, id);
      if (headerSectionView == null) {
        break missingId;
      }
      // The nested binding is built only once its root view is found. Exceptions from
      // TruncatedTextRowBinding.bind are not caught and reach the caller directly.
      TruncatedTextRowBinding headerSection = TruncatedTextRowBinding.bind(headerSectionView);

      id = com.obvivio.basic.R.id.dashboard_bottom_row;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_animation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_list;
      // The list is bound only. The adapter and layout manager are left for callers to set.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.dashboard_divider;
      // The divider is checked last, so it is reported only when every earlier view is present.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all the
      // lookups have succeeded.
      return new DashboardBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          contentFrame, firstIcon, secondIcon, thirdIcon, topRow, headerSection, bottomRow,
          animationView, listView, titleText, subtitleText, footerText, dividerView);
    }
    // For example, if only dashboard_footer_text is absent, id holds that value when the block is
    // left. The message then reads "Missing required view with ID: " followed by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
