/*
 * Wraps the profile layout's view tree in an object holding one typed, final reference for each
 * required child view. inflate builds the tree from R.layout.profile_layout without attaching it,
 * optionally adds it to the given parent, then hands it to bind. bind can also be called directly
 * on a tree that was already inflated. It looks up every ID in a fixed order and constructs the
 * binding only after all lookups succeed, so a returned instance never holds a null field, while
 * the first missing ID stops binding with an exception that names that resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * ViewBinding class for a layout with a donut progress, a rounded image,
 * groups, images, sub-layouts and text labels.
 * Implements ViewBinding for safe and convenient access to views.
 */
public final class ProfileLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the very view bind received, cast to LinearLayout, so the
   * layout's top-level element must be a LinearLayout or bind fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootLayout; // Root LinearLayout of the layout

  @NonNull
  public final LinearLayout headerPanel; // Header section panel

  @NonNull
  public final AppCompatTextView titleText; // Title TextView

  @NonNull
  public final ImageView badgeImage; // Image displayed as a badge

  @NonNull
  public final AppCompatImageView iconImage; // Icon ImageView

  @NonNull
  public final DonutProgress donutProgress; // Donut progress view

  /**
   * One declaration and one annotation cover all three fields; bind fills them from profileGroupA,
   * profileGroupB and profileGroupC respectively.
   */
  @NonNull
  public final Group groupA, groupB, groupC; // View groups

  @NonNull
  public final ImageView imageA, imageB, imageC; // ImageViews

  @NonNull
  public final RoundedImageView avatarImage; // Image with rounded corners

  @NonNull
  public final LinearLayout panelA, panelB; // Panels for additional info

  /**
   * Bound from profileLayoutA, profileLayoutB and profileLayoutC; note that layoutC is passed to
   * the constructor after the three dividers, not next to layoutA and layoutB.
   */
  @NonNull
  public final ConstraintLayout layoutA, layoutB, layoutC; // Sub-layouts for details

  /**
   * dividerA and dividerC come from profile-prefixed IDs, but dividerB is filled from the plain
   * R.id.divider ID.
   */
  @NonNull
  public final View dividerA, dividerB, dividerC; // Divider views

  @NonNull
  public final AppCompatImageView arrowImage; // Arrow indicator

  /**
   * Each label is filled from the matching profileLabel ID, except labelNine, which bind fills
   * from R.id.textLabel.
   */
  @NonNull
  public final TextView labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix,
      labelSeven, labelEight, labelNine, labelTen, labelEleven; // Info labels

  // Private constructor to initialize all views
  private ProfileLayoutBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout headerPanel,
      @NonNull AppCompatTextView titleText,
      @NonNull ImageView badgeImage,
      @NonNull AppCompatImageView iconImage,
      @NonNull DonutProgress donutProgress,
      @NonNull Group groupA,
      @NonNull Group groupB,
      @NonNull Group groupC,
      @NonNull ImageView imageA,
      @NonNull ImageView imageB,
      @NonNull ImageView imageC,
      @NonNull RoundedImageView avatarImage,
      @NonNull LinearLayout panelA,
      @NonNull LinearLayout panelB,
      @NonNull ConstraintLayout layoutA,
      @NonNull ConstraintLayout layoutB,
      @NonNull View dividerA,
      @NonNull View dividerB,
      @NonNull View dividerC,
      @NonNull ConstraintLayout layoutC,
      @NonNull AppCompatImageView arrowImage,
      @NonNull TextView labelOne,
      @NonNull TextView labelTwo,
      @NonNull TextView labelThree,
      @NonNull TextView labelFour,
      @NonNull TextView labelFive,
      @NonNull TextView labelSix,
      @NonNull TextView labelSeven,
      @NonNull TextView labelEight,
      @NonNull TextView labelNine,
      @NonNull TextView labelTen,
      @NonNull TextView labelEleven
  ) {
    // Only plain assignments happen here, with no checks; the non-null guarantee rests entirely on
    // bind having rejected any missing view before it calls this constructor.
    this.rootLayout = rootLayout;
    this.headerPanel = headerPanel;
    this.titleText = titleText;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.donutProgress = donutProgress;
    this.groupA = groupA;
    this.groupB = groupB;
    this.groupC = groupC;
    this.imageA = imageA;
    this.imageB = imageB;
    this.imageC = imageC;
    this.avatarImage = avatarImage;
    this.panelA = panelA;
    this.panelB = panelB;
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.dividerA = dividerA;
    this.dividerB = dividerB;
    this.dividerC = dividerC;
    // The order of parameters differs from the order of field declarations here, and many
    // parameters share a type, so swapping two same-typed arguments in the call from bind would
    // still compile while binding the wrong view.
    this.layoutC = layoutC;
    this.arrowImage = arrowImage;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
  }

  /**
   * Returns the root view for this binding.
   * Implements ViewBinding interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the same stored instance on every call; nothing is inflated or looked up again.
    return rootLayout;
  }

  /**
   * Inflates the layout XML with optional parent and returns a new binding instance.
   * If attachToParent is true, the layout root is added to the parent.
   * @param parent the parent ViewGroup (nullable)
   * @param attachToParent whether to attach the inflated view to the parent
   */
  @NonNull
  public static ProfileLayoutBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflate the layout XML file; pass `false` to not attach automatically
    View rootView = inflater.inflate(R.layout.profile_layout, parent, false);
    // The inflater was given false, so parent only supplies layout parameters and the view is not
    // attached yet; attaching is done by hand only on request, which means parent must be non-null
    // whenever attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Binding runs after any attachment, so a lookup failure throws with the view already added to
    // the parent.
    return bind(rootView);
  }

  /**
   * Binds the given root view to a new instance of this binding class.
   * Looks up all child views, throwing an exception if any are missing.
   */
  @NonNull
  public static ProfileLayoutBinding bind(@NonNull View rootView) {
    // Each lookup uses an ID from the resources; if the view is missing, throws an error.
    int id;
    // A labeled block replaces a chain of nested ifs: any failed lookup breaks out past the return
    // and falls through to the throw, with id still holding the ID that failed.
    missingId: {
      // The ID is stored in id before each lookup so that, if this lookup returns null, the error
      // message afterwards can name exactly this view.
      id = R.id.profileHeaderPanel;
      LinearLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.profileTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.profileBadge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.profileIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast target is the library's DonutProgress type, so the XML element with this ID has
      // to be that widget for the assignment to succeed.
      id = R.id.profileDonutProgress;
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = R.id.profileGroupA;
      Group groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      id = R.id.profileGroupB;
      Group groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      id = R.id.profileGroupC;
      Group groupC = ViewBindings.findChildViewById(rootView, id);
      if (groupC == null) {
        break missingId;
      }

      id = R.id.profileImageA;
      ImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = R.id.profileImageB;
      ImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = R.id.profileImageC;
      ImageView imageC = ViewBindings.findChildViewById(rootView, id);
      if (imageC == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profilePanelA;
      LinearLayout panelA = ViewBindings.findChildViewById(rootView, id);
      if (panelA == null) {
        break missingId;
      }

      id = R.id.profilePanelB;
      LinearLayout panelB = ViewBindings.findChildViewById(rootView, id);
      if (panelB == null) {
        break missingId;
      }

      id = R.id.profileLayoutA;
      ConstraintLayout layoutA = ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      id = R.id.profileLayoutB;
      ConstraintLayout layoutB = ViewBindings.findChildViewById(rootView, id);
      if (layoutB == null) {
        break missingId;
      }

      id = R.id.profileDividerA;
      View dividerA = ViewBindings.findChildViewById(rootView, id);
      if (dividerA == null) {
        break missingId;
      }

      // Same lookup pattern, but with the shared R.id.divider name rather than a profile-specific
      // one; the view found under rootView with this ID becomes dividerB.
      id = R.id.divider;
      View dividerB = ViewBindings.findChildViewById(rootView, id);
      if (dividerB == null) {
        break missingId;
      }

      id = R.id.profileDividerC;
      View dividerC = ViewBindings.findChildViewById(rootView, id);
      if (dividerC == null) {
        break missingId;
      }

      id = R.id.profileLayoutC;
      ConstraintLayout layoutC = ViewBindings.findChildViewById(rootView, id);
      if (layoutC == null) {
        break missingId;
      }

      id = R.id.profileArrow;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.profileLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.profileLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.profileLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.profileLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.profileLabelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.profileLabelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.profileLabelSeven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.profileLabelEight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      // Uses R.id.textLabel for labelNine, the one label ID in this method without the profile
      // prefix.
      id = R.id.textLabel;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.profileLabelTen;
      TextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.profileLabelEleven;
      TextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      // Return the constructed binding instance with references to all views
      return new ProfileLayoutBinding(
          (LinearLayout) rootView,
          headerPanel,
          titleText,
          badgeImage,
          iconImage,
          donutProgress,
          groupA,
          groupB,
          groupC,
          imageA,
          imageB,
          imageC,
          avatarImage,
          panelA,
          panelB,
          layoutA,
          layoutB,
          dividerA,
          dividerB,
          dividerC,
          layoutC,
          arrowImage,
          labelOne,
          labelTwo,
          labelThree,
          labelFour,
          labelFive,
          labelSix,
          labelSeven,
          labelEight,
          labelNine,
          labelTen,
          labelEleven
      );
    }
    // Worked case: if profileHeaderPanel and profileTitle are found but profileBadge is not, the
    // break leaves id equal to R.id.profileBadge, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String resourceName = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException rather than a checked exception, so
    // callers are not forced to catch it; it only appears when the layout lacks a required ID.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
