package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.obvivio.valbevel.cutomviews.CustomSectionProgressView;
import app.ui.binding4.ListScreenBinding2;

/**
 * Holds the progress screen views plus four nested bindings for included layouts; all are required
 * and resolved in bind.
 */
public final class ProgressScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CustomSectionProgressView progressView;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LottieEmptyStateBinding sectionOne;

  @NonNull
  public final ShimmerLoadingBinding sectionTwo;

  @NonNull
  public final ListScreenBinding2 sectionThree;

  @NonNull
  public final DateTickerDashboardBinding sectionFour;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final View separator;

  private ProgressScreenBinding(@NonNull FrameLayout rootLayout, @NonNull Button actionButton,
      @NonNull FrameLayout contentFrame, @NonNull ConstraintLayout headerLayout,
      @NonNull CustomSectionProgressView progressView, @NonNull FrameLayout overlayFrame,
      @NonNull ImageView logoImage, @NonNull ImageView iconImage,
      @NonNull LottieEmptyStateBinding sectionOne, @NonNull ShimmerLoadingBinding sectionTwo,
      @NonNull ListScreenBinding2 sectionThree, @NonNull DateTickerDashboardBinding sectionFour,
      @NonNull LinearLayout footerLayout, @NonNull ProgressBar loadingBar,
      @NonNull TextView statusText, @NonNull Toolbar toolbar, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView hintText, @NonNull View separator) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.contentFrame = contentFrame;
    this.headerLayout = headerLayout;
    this.progressView = progressView;
    this.overlayFrame = overlayFrame;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.footerLayout = footerLayout;
    this.loadingBar = loadingBar;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is not attached until the check below.
    View root = inflater.inflate(R.layout.progress_screen_binding5, parent, false);
    // A true attachToParent with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in field order and stop at the first missing view, leaving id on that view for
    // the error message.
    missingId: {
      id = R.id.progressActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // contentFrame is the root itself rather than a child lookup, so it and rootLayout refer to
      // the same FrameLayout.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      CustomSectionProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Each included section is first found as a plain View, then handed to its own binding's
      // bind, which can throw for views missing inside that section.
      id = R.id.sectionOne;
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }
      // A failure inside LottieEmptyStateBinding.bind propagates directly and does not pass
      // through the missing-id message below.
      LottieEmptyStateBinding binding_sectionOne = LottieEmptyStateBinding.bind(sectionOne);

      id = R.id.sectionTwo;
      View sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }
      ShimmerLoadingBinding binding_sectionTwo = ShimmerLoadingBinding.bind(sectionTwo);

      id = R.id.sectionThree;
      View sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }
      ListScreenBinding2 binding_sectionThree = ListScreenBinding2.bind(sectionThree);

      id = R.id.sectionFour;
      View sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }
      DateTickerDashboardBinding binding_sectionFour = DateTickerDashboardBinding.bind(sectionFour);

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.progressToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout top element; the earlier cast for contentFrame
      // already fails first if it is not.
      return new ProgressScreenBinding((FrameLayout) rootView, actionButton, contentFrame,
          headerLayout, progressView, overlayFrame, logoImage, iconImage, binding_sectionOne,
          binding_sectionTwo, binding_sectionThree, binding_sectionFour, footerLayout, loadingBar,
          statusText, toolbar, subtitleText, hintText, separator);
    }
    // Reached only by a break, so id names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
