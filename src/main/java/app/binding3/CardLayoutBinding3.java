package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binding class for the card layout.
 * This class holds references to all the views in the associated XML layout file.
 * It implements ViewBinding to ensure type-safe access.
 */
public final class CardLayoutBinding3 implements ViewBinding {
  /**
   * bind casts the root view to ConstraintLayout, so the card layout's root element must stay a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout; // Root layout of the card

  @NonNull
  public final TextView titleText; // Title text of the card

  @NonNull
  public final ImageView imageA; // First image

  @NonNull
  public final ImageView imageB; // Second image

  /**
   * Group children are resolved by ID like ordinary views; a group without an ID in the layout
   * causes bind to throw.
   */
  @NonNull
  public final Group groupA; // Group of views (for layout management)

  @NonNull
  public final Group groupB; // Another group of views

  @NonNull
  public final ImageView imageC; // Third image

  @NonNull
  public final ImageView imageD; // Fourth image

  @NonNull
  public final LinearLayoutCompat toolbarLayout; // Linear layout inside the card

  @NonNull
  public final View dividerView; // Divider view

  @NonNull
  public final TextView labelOne; // Text labels
  @NonNull
  public final TextView labelTwo;
  @NonNull
  public final TextView labelThree;
  @NonNull
  public final TextView labelFour;
  @NonNull
  public final TextView labelFive;
  @NonNull
  public final TextView labelSix;

  @NonNull
  public final View bottomDivider; // Divider at the bottom

  // Private constructor to initialize all fields
  private CardLayoutBinding3(
      @NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText,
      @NonNull ImageView imageA,
      @NonNull ImageView imageB,
      @NonNull Group groupA,
      @NonNull Group groupB,
      @NonNull ImageView imageC,
      @NonNull ImageView imageD,
      @NonNull LinearLayoutCompat toolbarLayout,
      @NonNull View dividerView,
      @NonNull TextView labelOne,
      @NonNull TextView labelTwo,
      @NonNull TextView labelThree,
      @NonNull TextView labelFour,
      @NonNull TextView labelFive,
      @NonNull TextView labelSix,
      @NonNull View bottomDivider
  ) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.imageA = imageA;
    this.imageB = imageB;
    this.groupA = groupA;
    this.groupB = groupB;
    this.imageC = imageC;
    this.imageD = imageD;
    this.toolbarLayout = toolbarLayout;
    this.dividerView = dividerView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.bottomDivider = bottomDivider;
  }

  // Returns the root layout of this binding (ConstraintLayout)
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  // Inflates the layout with an optional parent and attachment control
  @NonNull
  public static CardLayoutBinding3 inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflate the layout XML resource
    View root = inflater.inflate(R.layout.card_layout3, parent, false);
    // parent is Nullable in the signature, but a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      // Add the view to the parent if requested
      parent.addView(root);
    }
    // Bind the views in the layout
    return bind(root);
  }

  // Binds the views from the provided root view to this binding class
  @NonNull
  public static CardLayoutBinding3 bind(@NonNull View rootView) {
    // Find each child view by its ID from the root view; throw if any is missing
    int id;
    // Lookups stop at the first missing view, so at most one missing ID is ever reported per call.
    missingId: {
      id = R.id.cardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardImageA;
      ImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = R.id.cardImageB;
      ImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = R.id.cardGroupA;
      Group groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      id = R.id.cardGroupB;
      Group groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      id = R.id.cardImageC;
      ImageView imageC = ViewBindings.findChildViewById(rootView, id);
      if (imageC == null) {
        break missingId;
      }

      id = R.id.cardImageD;
      ImageView imageD = ViewBindings.findChildViewById(rootView, id);
      if (imageD == null) {
        break missingId;
      }

      id = R.id.cardToolbar;
      LinearLayoutCompat toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Uses the shared divider ID that ProfileLayoutBinding also binds, so that ID has to exist
      // in both layouts.
      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.cardLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.cardLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.cardLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.cardLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.cardLabelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // labelSix uses the shared textLabel ID rather than a card-prefixed one, unlike labelOne
      // through labelFive.
      id = R.id.textLabel;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.cardBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Create and return a new instance of this binding class with all views
      return new CardLayoutBinding3(
          (ConstraintLayout) rootView,
          titleText,
          imageA,
          imageB,
          groupA,
          groupB,
          imageC,
          imageD,
          toolbarLayout,
          dividerView,
          labelOne,
          labelTwo,
          labelThree,
          labelFour,
          labelFive,
          labelSix,
          bottomDivider
      );
    }
    // If any view is missing, throw an exception
    String resourceName = rootView.getResources().getResourceName(id);
    // Missing views are signalled with NullPointerException, not a custom type, so callers
    // catching missing layouts must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
