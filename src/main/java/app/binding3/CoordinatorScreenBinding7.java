/*
 * Binds the coordinator_screen7 layout, whose root is a CoordinatorLayout, to 27 typed view
 * references. Either inflate overload builds the layout and passes its root to bind. bind looks up
 * every child by id in a fixed order and, only when all are present, hands them to the private
 * constructor in a different positional order. The holder never changes after construction. A
 * single absent id aborts the whole binding with a NullPointerException naming that id, so no
 * partial binding is returned.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class CoordinatorScreenBinding7 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ImageView cover;

  /**
   * Bound by id like any other child, so contentGroup, loadingGroup and emptyGroup must each be
   * declared in the layout or bind fails.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  /**
   * Unlike the ConstraintLayout in ConstraintCardBinding, this container is a separate child found
   * by R.id.resIdContainer, not the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The eight dividers are plain View fields with distinct ids resIdDivider1 through
   * resIdDivider8; each is required, so removing any divider from the layout breaks binding.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView detailLabel;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView detailValue;

  /**
   * Filled from R.id.resIdScreenTitle.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Arguments are matched by position. Eight are AppCompatTextView, eight are View, three are
   * Group and two are AppCompatButton, so swapping two of the same type compiles yet binds each
   * field to the wrong widget.
   */
  private CoordinatorScreenBinding7(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull ImageView cover,
      @NonNull Group contentGroup, @NonNull LinearLayout footer, @NonNull Group loadingGroup,
      @NonNull Group emptyGroup, @NonNull AppCompatButton primaryButton,
      @NonNull AppCompatButton secondaryButton, @NonNull ConstraintLayout container,
      @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6, @NonNull View divider7,
      @NonNull View divider8, @NonNull AppCompatImageView logo, @NonNull ShimmerFrameLayout shimmer,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView detailLabel,
      @NonNull AppCompatTextView bodyText, @NonNull AppCompatTextView hintText,
      @NonNull AppCompatTextView captionText, @NonNull AppCompatTextView noteText,
      @NonNull AppCompatTextView detailValue, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.cover = cover;
    this.contentGroup = contentGroup;
    this.footer = footer;
    this.loadingGroup = loadingGroup;
    this.emptyGroup = emptyGroup;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.logo = logo;
    this.shimmer = shimmer;
    this.dateText = dateText;
    this.detailLabel = detailLabel;
    this.bodyText = bodyText;
    this.hintText = hintText;
    this.captionText = captionText;
    this.noteText = noteText;
    this.detailValue = detailValue;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a root with no parent: it passes null and false, so the root gets no parent
   * layout params and is never attached.
   */
  @NonNull
  public static CoordinatorScreenBinding7 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null since addView is called on it; bind runs
   * after the add, so a missing child throws once the root is already attached.
   */
  @NonNull
  public static CoordinatorScreenBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_screen7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorScreenBinding7 bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    // The labelled block lets each failed lookup jump past the return to the error code, with id
    // still set to the id that was just searched.
    missingId: {
      // Lookup order decides which id is reported when several are missing: the buttons and
      // container are checked first and the dividers last.
      id = R.id.resIdPrimaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.resIdSecondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.resIdContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.resIdContentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.resIdCloseButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.resIdLogo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.resIdCover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.resIdFooter;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.resIdLoadingGroup;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.resIdEmptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.resIdShimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The title view comes from resIdScreenTitle and becomes titleText, the last constructor
      // argument.
      id = R.id.resIdScreenTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdBodyText;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.resIdDetailLabel;
      AppCompatTextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = R.id.resIdDetailValue;
      AppCompatTextView detailValue = ViewBindings.findChildViewById(rootView, id);
      if (detailValue == null) {
        break missingId;
      }

      id = R.id.resIdDateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.resIdNoteText;
      AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.resIdHintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.resIdCaptionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Dividers are searched in numeric order, so if divider3 and divider6 are both missing, the
      // error names resIdDivider3.
      id = R.id.resIdDivider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.resIdDivider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.resIdDivider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.resIdDivider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.resIdDivider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.resIdDivider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.resIdDivider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.resIdDivider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null; the cast assumes the root is a
      // CoordinatorLayout and throws ClassCastException otherwise, after every child was already
      // found.
      return new CoordinatorScreenBinding7((CoordinatorLayout) rootView, closeButton, cover,
          contentGroup, footer, loadingGroup, emptyGroup, primaryButton, secondaryButton, container,
          divider1, divider2, divider3, divider4, divider5, divider6, divider7, divider8, logo,
          shimmer, dateText, detailLabel, bodyText, hintText, captionText, noteText, detailValue,
          titleText);
    }
    // getResourceName turns the int id back into its package:type/entry name; for a missing logo
    // the first five lookups succeed and the message ends in id/resIdLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
