/*
 * Holds typed, non-null references to every required view of a dashboard layout whose root is a
 * LinearLayout, so callers read fields instead of repeating id lookups. Instances come only from
 * bind. It looks up each required child id in a fixed order, wraps two included sub-layouts in
 * their own bindings, and passes everything to the private constructor. If a required view is
 * absent, bind stops at that view and throws a NullPointerException naming its resource, so a
 * returned binding has every field set.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.obvivio.basic.R;
import com.obvivio.basic.cgm.customview.HorizontalSwipeRV;
import com.obvivio.cgm.chart.CgmCombinedChart;
import com.obvivio.common_ui.custom_ob_view.CustomOBView;

/**
 * Every field is final and set once in the constructor, so a binding does not change after bind
 * returns. It implements ViewBinding, so code that only knows that interface can still reach the
 * root through getRoot.
 */
public final class CgmDashboardBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the rootView passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final MaterialButton stopButton;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * This is the binding of an included sub-layout rather than a single view; its own fields give
   * access to the views inside that include.
   */
  @NonNull
  public final ActionSheetBinding rowHeader;

  @NonNull
  public final MaterialCheckBox enableCheckBox;

  @NonNull
  public final MaterialCheckBox notifyCheckBox;

  @NonNull
  public final CgmCombinedChart glucoseChart;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * These are ConstraintLayout Group helpers: the visibility set on a group is applied to every
   * view it references, so setting a referenced view's visibility directly can be overridden by
   * its group.
   */
  @NonNull
  public final Group primaryGroup;

  @NonNull
  public final Group secondaryGroup;

  @NonNull
  public final Group tertiaryGroup;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final CustomOBView topCard;

  @NonNull
  public final CustomOBView bottomCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSecondary;

  @NonNull
  public final HorizontalSwipeRV swipeList;

  /**
   * Second included sub-layout, found and wrapped in ImageCardBinding2 the same way as rowHeader.
   */
  @NonNull
  public final ImageCardBinding2 summaryRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView hintText;

  /**
   * Declared as AppCompatTextView, unlike the other text fields, so the views under these ids must
   * be AppCompatTextView instances or subclasses for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final AppCompatTextView tagText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView averageText;

  @NonNull
  public final TextView summaryText;

  /**
   * Private, so instances come only from bind, which has already checked every argument. Arguments
   * map one to one onto the same-named fields.
   */
  private CgmDashboardBinding(@NonNull LinearLayout root, @NonNull MaterialButton startButton,
      @NonNull MaterialButton stopButton, @NonNull MaterialButton resetButton,
      @NonNull MaterialButton saveButton, @NonNull MaterialButton cancelButton,
      @NonNull ActionSheetBinding rowHeader, @NonNull MaterialCheckBox enableCheckBox,
      @NonNull MaterialCheckBox notifyCheckBox, @NonNull CgmCombinedChart glucoseChart,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull View dividerTop,
      @NonNull View dividerBottom, @NonNull Group primaryGroup, @NonNull Group secondaryGroup,
      @NonNull Group tertiaryGroup, @NonNull ImageView iconStart, @NonNull ImageView iconEnd,
      @NonNull LottieAnimationView loadingAnimation, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull CustomOBView topCard,
      @NonNull CustomOBView bottomCard, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarSecondary, @NonNull HorizontalSwipeRV swipeList,
      @NonNull ImageCardBinding2 summaryRow, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView descriptionText,
      @NonNull TextView captionText, @NonNull TextView timeText, @NonNull TextView dateText,
      @NonNull TextView statusText, @NonNull TextView unitText, @NonNull TextView hintText,
      @NonNull AppCompatTextView badgeText, @NonNull AppCompatTextView tagText,
      @NonNull AppCompatTextView noteText, @NonNull TextView minText, @NonNull TextView maxText,
      @NonNull TextView averageText, @NonNull TextView summaryText) {
    // No checks are done here; the non-null values rely on bind returning early for any missing
    // view before reaching this constructor.
    this.root = root;
    this.startButton = startButton;
    this.stopButton = stopButton;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.rowHeader = rowHeader;
    this.enableCheckBox = enableCheckBox;
    this.notifyCheckBox = notifyCheckBox;
    this.glucoseChart = glucoseChart;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.primaryGroup = primaryGroup;
    this.secondaryGroup = secondaryGroup;
    this.tertiaryGroup = tertiaryGroup;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.loadingAnimation = loadingAnimation;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
    this.progressBar = progressBar;
    this.progressBarSecondary = progressBarSecondary;
    this.swipeList = swipeList;
    this.summaryRow = summaryRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.captionText = captionText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.unitText = unitText;
    this.hintText = hintText;
    this.badgeText = badgeText;
    this.tagText = tagText;
    this.noteText = noteText;
    this.minText = minText;
    this.maxText = maxText;
    this.averageText = averageText;
    this.summaryText = summaryText;
  }

  /**
   * Returns the same LinearLayout on every call: the view bind received, not a new one.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Takes a view tree that is already inflated and returns a binding over it, never null. Lookups
   * run in field order, so when several views are absent the exception names only the first one in
   * that order, and correcting it can expose the next.
   */
  @NonNull
  public static CgmDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break jumps past the return to the failure code below the block, with id still holding the
    // id just looked up. The block's only normal exit is the return, so reaching the code after it
    // means a required view was not found.
    missingId: {
      // Each step stores the id before the lookup. Without that order, the exception would name
      // the previously found view instead of the missing one.
      id = R.id.dashboardStartButton;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of the wrong class under this id throws ClassCastException here, not the missing-view
      // exception.
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.dashboardStopButton;
      MaterialButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.dashboardResetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.dashboardSaveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.dashboardCancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dashboardRowHeader;
      // Looked up as a plain View because the id belongs to the root of an included layout;
      // ActionSheetBinding.bind below resolves the views inside it.
      View rowHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowHeader == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups. If the included layout lacks one of
      // its own required views, that exception escapes from here, and the views after this point
      // are not checked.
      ActionSheetBinding binding_rowHeader = ActionSheetBinding.bind(rowHeader);

      id = R.id.dashboardEnableCheckBox;
      MaterialCheckBox enableCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (enableCheckBox == null) {
        break missingId;
      }

      id = R.id.dashboardNotifyCheckBox;
      MaterialCheckBox notifyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (notifyCheckBox == null) {
        break missingId;
      }

      id = R.id.dashboardGlucoseChart;
      CgmCombinedChart glucoseChart = ViewBindings.findChildViewById(rootView, id);
      if (glucoseChart == null) {
        break missingId;
      }

      id = R.id.dashboardHeaderLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.dashboardContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dashboardFooterLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.dashboardDividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.dashboardDividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dashboardPrimaryGroup;
      Group primaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (primaryGroup == null) {
        break missingId;
      }

      id = R.id.dashboardSecondaryGroup;
      Group secondaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGroup == null) {
        break missingId;
      }

      id = R.id.dashboardTertiaryGroup;
      Group tertiaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryGroup == null) {
        break missingId;
      }

      id = R.id.dashboardIconStart;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.dashboardIconEnd;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.dashboardLoadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.dashboardLeftPanel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.dashboardRightPanel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.dashboardTopCard;
      CustomOBView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.dashboardBottomCard;
      CustomOBView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.dashboardProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.dashboardProgressBarSecondary;
      ProgressBar progressBarSecondary = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSecondary == null) {
        break missingId;
      }

      id = R.id.dashboardSwipeList;
      HorizontalSwipeRV swipeList = ViewBindings.findChildViewById(rootView, id);
      if (swipeList == null) {
        break missingId;
      }

      id = R.id.dashboardSummaryRow;
      // Same pattern as rowHeader: found as a plain View, then wrapped. A failure inside
      // ImageCardBinding2.bind propagates out unchanged.
      View summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }
      ImageCardBinding2 binding_summaryRow = ImageCardBinding2.bind(summaryRow);

      id = R.id.dashboardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dashboardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.dashboardDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dashboardCaptionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.dashboardTimeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.dashboardDateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dashboardStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.dashboardUnitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.dashboardHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.dashboardBadgeText;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.dashboardTagText;
      AppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.dashboardNoteText;
      AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.dashboardMinText;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.dashboardMaxText;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.dashboardAverageText;
      TextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      // Last lookup; only when this one succeeds have all required views been found.
      id = R.id.dashboardSummaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is cast to LinearLayout, which throws
      // ClassCastException if the top-level view is another type. The cast happens after all
      // lookups, so a wrong root type surfaces only once every child was found.
      return new CgmDashboardBinding((LinearLayout) rootView, startButton, stopButton, resetButton,
          saveButton, cancelButton, binding_rowHeader, enableCheckBox, notifyCheckBox, glucoseChart,
          headerLayout, contentLayout, footerLayout, dividerTop, dividerBottom, primaryGroup,
          secondaryGroup, tertiaryGroup, iconStart, iconEnd, loadingAnimation, leftPanel,
          rightPanel, topCard, bottomCard, progressBar, progressBarSecondary, swipeList,
          binding_summaryRow, titleText, subtitleText, descriptionText, captionText, timeText,
          dateText, statusText, unitText, hintText, badgeText, tagText, noteText, minText, maxText,
          averageText, summaryText);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message is readable. For example, if only dashboardStopButton is absent, the block exits
    // with id equal to R.id.dashboardStopButton, and the message ends in id/dashboardStopButton.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers catching by type must catch
    // that class; no partly built binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
