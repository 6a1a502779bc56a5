/*
 * Inflates or binds the detail screen layout and keeps the ConstraintLayout root plus thirty child
 * views in final fields: buttons, a content container, icons, six rows, a scroll area, a toolbar,
 * text views, a separator and three LinearLayout sections. Both inflate overloads end in bind,
 * which looks up every child by ID in a fixed order and builds the binding only when all are
 * found. The first absent ID stops the lookup and is reported by resource name in a
 * NullPointerException, so the binding is either complete or not created at all.
 */
package hh0;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

/**
 * Type-safe view binding for detail screen.
 *
 * <p>Provides compile-time safety when accessing views.
 *
 * @see ScreenLayouts#detailScreen
 * @see ScreenViewIds for view IDs
 */
public final class DetailScreenBinding implements ViewBinding {

  /**
   * The layout's root view, returned by getRoot; bind obtains it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout root;

  // Buttons
  @NonNull
  public final MaterialButton primaryButton;
  @NonNull
  public final MaterialButton secondaryButton;
  @NonNull
  public final MaterialButton tertiaryButton;
  /**
   * closeButton is the fourth button checked in bind, so a layout lacking it fails before the
   * container or any icon is looked up.
   */
  @NonNull
  public final MaterialButton closeButton;

  // Container views
  @NonNull
  public final ConstraintLayout contentContainer;

  // Icon views
  @NonNull
  public final AppCompatImageView leadingIcon;
  @NonNull
  public final AppCompatImageView trailingIcon;
  @NonNull
  public final AppCompatImageView badgeIcon;
  @NonNull
  public final AppCompatImageView menuIcon;

  // Rows
  @NonNull
  public final LinearLayoutCompat rowOne;
  @NonNull
  public final LinearLayoutCompat rowTwo;
  @NonNull
  public final LinearLayoutCompat rowThree;
  @NonNull
  public final LinearLayoutCompat rowFour;
  @NonNull
  public final LinearLayoutCompat rowFive;
  @NonNull
  public final LinearLayoutCompat rowSix;

  // Scroll view
  @NonNull
  public final NestedScrollView scrollArea;

  // App bar
  @NonNull
  public final MaterialToolbar toolbar;

  // Text views
  @NonNull
  public final MaterialTextView titleText;
  @NonNull
  public final MaterialTextView subtitleText;
  @NonNull
  public final MaterialTextView bodyText;
  @NonNull
  public final MaterialTextView captionText;
  @NonNull
  public final MaterialTextView labelText;
  @NonNull
  public final MaterialTextView valueText;
  @NonNull
  public final MaterialTextView hintText;
  @NonNull
  public final MaterialTextView footerText;
  /**
   * Every text view, including this one, is required by bind; a layout variant without it cannot
   * be bound.
   */
  @NonNull
  public final MaterialTextView errorText;

  // Separator
  @NonNull
  public final View separator;

  /**
   * The three LinearLayout sections are looked up last in bind, after the separator, so a missing
   * one is reported only when every other view exists.
   */
  @NonNull
  public final LinearLayout llPrePermissionList;

  @NonNull
  public final LinearLayout llPostPermissionStatus;

  @NonNull
  public final LinearLayout llConnectHcManagePermissionDenied;

  /**
   * Takes the root followed by thirty views in the same order bind looks them up. Several views
   * share a type, so swapping two arguments of the same type would compile and silently bind the
   * wrong view.
   */
  private DetailScreenBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton,
      @NonNull MaterialButton tertiaryButton,
      @NonNull MaterialButton closeButton,
      @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatImageView leadingIcon,
      @NonNull AppCompatImageView trailingIcon,
      @NonNull AppCompatImageView badgeIcon,
      @NonNull AppCompatImageView menuIcon,
      @NonNull LinearLayoutCompat rowOne,
      @NonNull LinearLayoutCompat rowTwo,
      @NonNull LinearLayoutCompat rowThree,
      @NonNull LinearLayoutCompat rowFour,
      @NonNull LinearLayoutCompat rowFive,
      @NonNull LinearLayoutCompat rowSix,
      @NonNull NestedScrollView scrollArea,
      @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView bodyText,
      @NonNull MaterialTextView captionText,
      @NonNull MaterialTextView labelText,
      @NonNull MaterialTextView valueText,
      @NonNull MaterialTextView hintText,
      @NonNull MaterialTextView footerText,
      @NonNull MaterialTextView errorText,
      @NonNull View separator,
      @NonNull LinearLayout llPrePermissionList,
      @NonNull LinearLayout llPostPermissionStatus,
      @NonNull LinearLayout llConnectHcManagePermissionDenied) {
    // Assignment order differs from parameter order, but each of the thirty-one fields is set
    // exactly once, as final fields require.
    this.root = root;
    this.llPrePermissionList = llPrePermissionList;
    this.llPostPermissionStatus = llPostPermissionStatus;
    this.llConnectHcManagePermissionDenied = llConnectHcManagePermissionDenied;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.badgeIcon = badgeIcon;
    this.menuIcon = menuIcon;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.scrollArea = scrollArea;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.errorText = errorText;
    this.separator = separator;
  }

  /**
   * Returns the same ConstraintLayout instance that bind cast from its argument, typed more
   * narrowly than the ViewBinding interface requires.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates binding from layout without attaching to parent.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root stays detached and no
    // parent supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates binding from layout.
   */
  @NonNull
  public static DetailScreenBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, so a non-null parent only supplies layout parameters. The
    // explicit addView below keeps the inflated root, not the parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.detail_screen_hh0, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds views from inflated layout.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View view) {
    // Reassigned before each of the thirty lookups so that, after a break out of the block, it
    // still holds the ID that failed.
    int id;

    // Each break skips the rest of the block straight to the error path, so lookups after the
    // first missing view are never made.
    missingId: {
      // Buttons
      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(view, id);
      if (primaryButton == null) break missingId;

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(view, id);
      if (secondaryButton == null) break missingId;

      id = R.id.tertiaryButton;
      MaterialButton tertiaryButton = ViewBindings.findChildViewById(view, id);
      if (tertiaryButton == null) break missingId;

      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(view, id);
      if (closeButton == null) break missingId;

      // Container
      id = R.id.contentContainer;
      // The content container is searched under the root like any other child and is a separate
      // ConstraintLayout from the root itself.
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(view, id);
      if (contentContainer == null) break missingId;

      // Icons
      id = R.id.leadingIcon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(view, id);
      if (leadingIcon == null) break missingId;

      id = R.id.trailingIcon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(view, id);
      if (trailingIcon == null) break missingId;

      id = R.id.badgeIcon;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(view, id);
      if (badgeIcon == null) break missingId;

      id = R.id.menuIcon;
      AppCompatImageView menuIcon = ViewBindings.findChildViewById(view, id);
      if (menuIcon == null) break missingId;

      // Rows
      id = R.id.rowOne;
      // The six rows are checked in order from one to six, so a layout missing rows three and five
      // reports rowThree.
      LinearLayoutCompat rowOne = ViewBindings.findChildViewById(view, id);
      if (rowOne == null) break missingId;

      id = R.id.rowTwo;
      LinearLayoutCompat rowTwo = ViewBindings.findChildViewById(view, id);
      if (rowTwo == null) break missingId;

      id = R.id.rowThree;
      LinearLayoutCompat rowThree = ViewBindings.findChildViewById(view, id);
      if (rowThree == null) break missingId;

      id = R.id.rowFour;
      LinearLayoutCompat rowFour = ViewBindings.findChildViewById(view, id);
      if (rowFour == null) break missingId;

      id = R.id.rowFive;
      LinearLayoutCompat rowFive = ViewBindings.findChildViewById(view, id);
      if (rowFive == null) break missingId;

      id = R.id.rowSix;
      LinearLayoutCompat rowSix = ViewBindings.findChildViewById(view, id);
      if (rowSix == null) break missingId;

      // Scroll view
      id = R.id.scrollArea;
      NestedScrollView scrollArea = ViewBindings.findChildViewById(view, id);
      if (scrollArea == null) break missingId;

      // Toolbar
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) break missingId;

      // Text views
      id = R.id.titleText;
      // Text views are checked in declaration order, title first, so a missing title is reported
      // even if later text views are also absent.
      MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) break missingId;

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) break missingId;

      id = R.id.bodyText;
      MaterialTextView bodyText = ViewBindings.findChildViewById(view, id);
      if (bodyText == null) break missingId;

      id = R.id.captionText;
      MaterialTextView captionText = ViewBindings.findChildViewById(view, id);
      if (captionText == null) break missingId;

      id = R.id.labelText;
      MaterialTextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) break missingId;

      id = R.id.valueText;
      MaterialTextView valueText = ViewBindings.findChildViewById(view, id);
      if (valueText == null) break missingId;

      id = R.id.hintText;
      MaterialTextView hintText = ViewBindings.findChildViewById(view, id);
      if (hintText == null) break missingId;

      id = R.id.footerText;
      MaterialTextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) break missingId;

      id = R.id.errorText;
      MaterialTextView errorText = ViewBindings.findChildViewById(view, id);
      if (errorText == null) break missingId;

      // Separator
      id = R.id.separator;
      // Stored under the local name sep and passed as the separator argument.
      View sep = ViewBindings.findChildViewById(view, id);
      if (sep == null) break missingId;

      // Permission sections
      id = R.id.llPrePermissionList;
      LinearLayout llPrePermissionList = ViewBindings.findChildViewById(view, id);
      if (llPrePermissionList == null) break missingId;

      id = R.id.llPostPermissionStatus;
      LinearLayout llPostPermissionStatus = ViewBindings.findChildViewById(view, id);
      if (llPostPermissionStatus == null) break missingId;

      // This is the last lookup: if only this view is missing, the error names
      // R.id.llConnectHcManagePermissionDenied after all twenty-nine earlier views were found.
      id = R.id.llConnectHcManagePermissionDenied;
      LinearLayout llConnectHcManagePermissionDenied = ViewBindings.findChildViewById(view, id);
      if (llConnectHcManagePermissionDenied == null) break missingId;

      // The root is cast to ConstraintLayout only here, after all lookups succeed, so a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new DetailScreenBinding(
          (ConstraintLayout) view,
          primaryButton,
          secondaryButton,
          tertiaryButton,
          closeButton,
          contentContainer,
          leadingIcon,
          trailingIcon,
          badgeIcon,
          menuIcon,
          rowOne,
          rowTwo,
          rowThree,
          rowFour,
          rowFive,
          rowSix,
          scrollArea,
          toolbar,
          titleText,
          subtitleText,
          bodyText,
          captionText,
          labelText,
          valueText,
          hintText,
          footerText,
          errorText,
          sep,
          llPrePermissionList,
          llPostPermissionStatus,
          llConnectHcManagePermissionDenied);
    }
    // Reached only via break. getResourceName turns the failed numeric ID into its full resource
    // name for the message; for example, a toolbar missing after the scroll area was found yields
    // the name of R.id.toolbar.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
