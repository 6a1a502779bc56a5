/*
 * Binds a screen whose FrameLayout root holds buttons, lists, animations, text views and several
 * included sub-layouts, exposing each as a final public field. inflate creates the tree and passes
 * it to bind, which resolves every child in a fixed order. Included sections are wrapped in their
 * own binding classes. The first child not found stops binding with a NullPointerException that
 * names its ID, so dropping or renaming any view in the layout makes every bind call fail.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

/**
 * Every field is final and set once by the private constructor. Because bind calls that
 * constructor only after all lookups succeed, an instance never holds a partial set of views.
 */
public final class ScreenContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * firstStat, secondStat and thirdStat hold bindings of included sub-layouts rather than raw
   * views. StatsRowBinding resolves the same three IDs the same way.
   */
  @NonNull
  public final IconPairBinding firstStat;

  @NonNull
  public final IconPairBinding secondStat;

  @NonNull
  public final IconPairBinding thirdStat;

  /**
   * progressSection is a LoadingProgressBinding, so its inner views are resolved by that class's
   * bind, which throws for its own missing children.
   */
  @NonNull
  public final LoadingProgressBinding progressSection;

  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final LottieAnimationView thirdAnimation;

  /**
   * chipSection and listSection are also nested bindings. Each is built from the view found under
   * its ID.
   */
  @NonNull
  public final LoadingOverlayBinding chipSection;

  @NonNull
  public final RecyclerFooterBinding listSection;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final AppCompatTextView counterText;

  @NonNull
  public final View dividerView;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ScreenContentBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull IconPairBinding firstStat,
      @NonNull IconPairBinding secondStat, @NonNull IconPairBinding thirdStat,
      @NonNull LoadingProgressBinding progressSection, @NonNull LottieAnimationView firstAnimation,
      @NonNull LottieAnimationView secondAnimation, @NonNull LottieAnimationView thirdAnimation,
      @NonNull LoadingOverlayBinding chipSection, @NonNull RecyclerFooterBinding listSection,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView captionText, @NonNull TextView footerText,
      @NonNull ImageView iconImage, @NonNull TextView detailText, @NonNull TextView valueText,
      @NonNull TextView unitText, @NonNull TextView noteText, @NonNull TextView hintText,
      @NonNull TextView errorText, @NonNull AppCompatTextView counterText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.firstStat = firstStat;
    this.secondStat = secondStat;
    this.thirdStat = thirdStat;
    this.progressSection = progressSection;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.thirdAnimation = thirdAnimation;
    this.chipSection = chipSection;
    this.listSection = listSection;
    this.firstList = firstList;
    this.secondList = secondList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.footerText = footerText;
    this.iconImage = iconImage;
    this.detailText = detailText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.noteText = noteText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.counterText = counterText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root receives no parent-derived layout params and is not attached.
   */
  @NonNull
  public static ScreenContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view manually keeps the returned root as the
    // inflated view. Inflating with attach true would return the parent instead. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.layoutLowerD, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so the view is already in parent when its children are
    // checked.
    return bind(root);
  }

  @NonNull
  public static ScreenContentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every missing-view case one shared exit. Each step assigns id before
    // searching, and break leaves that ID for the message. For example, if the view for titleText
    // is absent, all earlier lookups have succeeded, id holds ViewIds.viewLowerP1, and the
    // exception names that resource.
    missingId: {
      id = ViewIds.viewLowerE;
      // findChildViewById returns an unchecked generic type, so a view of an incompatible class
      // under this ID fails with ClassCastException on assignment, not with the missing-view
      // message.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.viewLowerN;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.viewLowerT;
      // Included sections are first looked up as plain Views. A missing include is therefore
      // reported under its own ID before any nested bind examines its contents.
      View firstStat = ViewBindings.findChildViewById(rootView, id);
      if (firstStat == null) {
        break missingId;
      }
      IconPairBinding firstStatBinding = IconPairBinding.bind(firstStat);

      id = ViewIds.viewLowerU;
      View secondStat = ViewBindings.findChildViewById(rootView, id);
      if (secondStat == null) {
        break missingId;
      }
      IconPairBinding secondStatBinding = IconPairBinding.bind(secondStat);

      id = ViewIds.viewLowerV;
      View thirdStat = ViewBindings.findChildViewById(rootView, id);
      if (thirdStat == null) {
        break missingId;
      }
      IconPairBinding thirdStatBinding = IconPairBinding.bind(thirdStat);

      id = ViewIds.viewLowerZ;
      View progressSection = ViewBindings.findChildViewById(rootView, id);
      if (progressSection == null) {
        break missingId;
      }
      // LoadingProgressBinding.bind casts this view to ConstraintLayout and requires its two
      // children. An error raised there names the nested view's ID, not viewLowerZ.
      LoadingProgressBinding progressSectionBinding = LoadingProgressBinding.bind(progressSection);

      id = ViewIds.viewM;
      LottieAnimationView firstAnimation = ViewBindings.findChildViewById(rootView, id);
      if (firstAnimation == null) {
        break missingId;
      }

      id = ViewIds.viewN;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = ViewIds.viewO;
      LottieAnimationView thirdAnimation = ViewBindings.findChildViewById(rootView, id);
      if (thirdAnimation == null) {
        break missingId;
      }

      id = ViewIds.viewP;
      View chipSection = ViewBindings.findChildViewById(rootView, id);
      if (chipSection == null) {
        break missingId;
      }
      // Any exception from the nested bind calls propagates unchanged rather than passing through
      // this block's message.
      LoadingOverlayBinding chipSectionBinding = LoadingOverlayBinding.bind(chipSection);

      id = ViewIds.viewQ;
      View listSection = ViewBindings.findChildViewById(rootView, id);
      if (listSection == null) {
        break missingId;
      }
      RecyclerFooterBinding listSectionBinding = RecyclerFooterBinding.bind(listSection);

      id = ViewIds.viewLowerS0;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = ViewIds.viewLowerT0;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = ViewIds.viewLowerP1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.viewLowerR1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.viewLowerV1;
      // captionText and counterText are typed AppCompatTextView, so the views under these IDs must
      // be that class or a subclass.
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.viewLowerW1;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.viewLowerX1;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.viewLowerZ1;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.viewA1;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.viewB1;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = ViewIds.viewC1;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.viewD1;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.viewE1;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.viewZ1;
      AppCompatTextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = ViewIds.viewLowerF2;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Many parameters share the TextView or View type, so this argument order must follow the
      // constructor exactly. A swap would compile and bind the wrong view to a field.
      return new ScreenContentBinding((FrameLayout) rootView, actionButton, contentLayout,
          firstStatBinding, secondStatBinding, thirdStatBinding, progressSectionBinding,
          firstAnimation, secondAnimation, thirdAnimation, chipSectionBinding, listSectionBinding,
          firstList, secondList, titleText, subtitleText, captionText, footerText, iconImage,
          detailText, valueText, unitText, noteText, hintText, errorText, counterText, dividerView);
    }
    // id still holds the ID assigned just before the failed lookup. The NullPointerException
    // reaches the caller of bind, or of inflate through it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
