/*
 * Connects the views of the food_insights layout to typed public fields, so callers reach each
 * child without doing their own id lookups. inflate builds the view tree and hands its root to
 * bind. bind looks up each required child id in a fixed order, wraps the two included layouts in
 * their own binding classes, and passes everything to the private constructor. If a child is
 * absent, bind stops at the first missing id and throws a NullPointerException naming it, so a
 * returned binding never holds a null field. The fields are final and set once, so a binding
 * always reflects the single tree it was built from.
 */
package app.binding3;

import android.view.View;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.obvivio.basic.R;
import com.obvivio.basic.dashboard.custom_view.FoodInsightsView;
import com.makeramen.roundedimageview.RoundedImageView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class FoodInsightsBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, as the ViewBinding interface requires; it is the same
   * object that bind received, after a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdapterViewFlipper flipper;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView imageView;

  /**
   * Looked up under the id shapeableImage, not under the field's own name; search by that id when
   * tracing it in the layout.
   */
  @NonNull
  public final ShapeableImageView shapeableImageView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Not a separate child: bind fills it with the root view itself, so this field and getRoot
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A binding wrapper around the included insight view rather than a raw view; its own fields
   * reach the children of the included layout.
   */
  @NonNull
  public final ConstraintImageTextBinding insightBinding;

  /**
   * Same pattern for the included nutrient view, which is bound through
   * ShapeableLottieSwitchBinding.
   */
  @NonNull
  public final ShapeableLottieSwitchBinding nutrientBinding;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final PulsatorLayout pulsatorLayout;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final FoodInsightsView foodInsightsView;

  @NonNull
  public final View firstSeparator;

  @NonNull
  public final View secondSeparator;

  /**
   * Looked up under the id food_insights_insight_loader; the field name does not match the id, so
   * use the id when tracing it in the layout.
   */
  @NonNull
  public final LinearLayout llInsightLoader;

  /**
   * Looked up under the id food_insights_hooked_food_prefetch; like every field it is checked for
   * null before the constructor runs.
   */
  @NonNull
  public final LinearLayout layoutHookedFoodPrefetch;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores references and does no lookups.
   */
  private FoodInsightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdapterViewFlipper flipper, @NonNull Barrier barrier, @NonNull ImageView imageView,
      @NonNull ShapeableImageView shapeableImageView,
      @NonNull AppCompatImageView appCompatImageView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout containerLayout,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintImageTextBinding insightBinding,
      @NonNull ShapeableLottieSwitchBinding nutrientBinding, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
      @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
      @NonNull MaterialButton actionButton, @NonNull DonutProgress donutProgress,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull PulsatorLayout pulsatorLayout,
      @NonNull RoundedImageView roundedImage, @NonNull RecyclerView recyclerView,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull AppCompatTextView labelText, @NonNull TextView valueText, @NonNull TextView unitText,
      @NonNull ConstraintLayout panelLayout, @NonNull FoodInsightsView foodInsightsView,
      @NonNull View firstSeparator, @NonNull View secondSeparator,
      @NonNull LinearLayout llInsightLoader,
      @NonNull LinearLayout layoutHookedFoodPrefetch) {
    // The order of these assignments does not matter, since each stores one independent reference;
    // the two loader fields just happen to be set first.
    this.llInsightLoader = llInsightLoader;
    this.layoutHookedFoodPrefetch = layoutHookedFoodPrefetch;
    this.rootView = rootView;
    this.flipper = flipper;
    this.barrier = barrier;
    this.imageView = imageView;
    this.shapeableImageView = shapeableImageView;
    this.appCompatImageView = appCompatImageView;
    this.constraintLayout = constraintLayout;
    this.containerLayout = containerLayout;
    this.frameLayout = frameLayout;
    this.insightBinding = insightBinding;
    this.nutrientBinding = nutrientBinding;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.actionButton = actionButton;
    this.donutProgress = donutProgress;
    this.progressIndicator = progressIndicator;
    this.pulsatorLayout = pulsatorLayout;
    this.roundedImage = roundedImage;
    this.recyclerView = recyclerView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.panelLayout = panelLayout;
    this.foodInsightsView = foodInsightsView;
    this.firstSeparator = firstSeparator;
    this.secondSeparator = secondSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind; every other field is a descendant of it, except
    // containerLayout, which is this same view.
    return rootView;
  }

  @NonNull
  public static FoodInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater but attach is false, so the parent only supplies layout
    // params; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.food_insights, parent, false);
    // A true flag needs a non-null parent: addView is called on it without a check, so a null
    // parent raises NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown when the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FoodInsightsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.flipper;
      // The order of these checks decides which id is reported when several are missing; for
      // example, a layout lacking both flipper and title reports flipper.
      AdapterViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.barrier;
      // The barrier is a ConstraintLayout helper rather than a visible view, yet it is required
      // like the rest, so removing it from the layout makes bind throw.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.shapeableImage;
      ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView == null) {
        break missingId;
      }

      id = R.id.appCompatImage;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as containerLayout, and this cast throws
      // ClassCastException if the root is not a ConstraintLayout, before any later child is
      // searched.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.insight;
      // The root of the included layout carries the insight id, so it is found like any other
      // child and then handed to the nested bind.
      View insight = ViewBindings.findChildViewById(rootView, id);
      if (insight == null) {
        break missingId;
      }
      // The nested bind checks the children of the included layout and throws its own error if one
      // is missing, so a failure can come from here rather than from this block's exit.
      ConstraintImageTextBinding insightBinding = ConstraintImageTextBinding.bind(insight);

      id = R.id.nutrient;
      View nutrient = ViewBindings.findChildViewById(rootView, id);
      if (nutrient == null) {
        break missingId;
      }
      // Same two steps as for insight: find the included view by id, then let
      // ShapeableLottieSwitchBinding.bind check what it contains.
      ShapeableLottieSwitchBinding nutrientBinding = ShapeableLottieSwitchBinding.bind(nutrient);

      // The six icon lookups run in order from first to sixth; each has its own id and is required
      // on its own.
      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.fourthIcon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.fifthIcon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.sixthIcon;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      // The row ids use underscores (first_row, second_row, third_row), while the fields use camel
      // case.
      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.donut_progress;
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // pulsatorLayout is found under the shorter id pulsator.
      id = R.id.pulsator;
      PulsatorLayout pulsatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (pulsatorLayout == null) {
        break missingId;
      }

      id = R.id.roundedImage;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // titleText, subtitleText and captionText are found under the plain ids title, subtitle and
      // caption.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.label;
      // labelText is typed AppCompatTextView, unlike the other text fields, so the view under
      // label must be that class or a subclass, or the assignment throws ClassCastException.
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // panelLayout and foodInsightsView are found under the ids panel and foodInsights.
      id = R.id.panel;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.foodInsights;
      FoodInsightsView foodInsightsView = ViewBindings.findChildViewById(rootView, id);
      if (foodInsightsView == null) {
        break missingId;
      }

      id = R.id.firstSeparator;
      View firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.secondSeparator;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = R.id.food_insights_insight_loader;
      LinearLayout llInsightLoader = ViewBindings.findChildViewById(rootView, id);
      if (llInsightLoader == null) {
        break missingId;
      }

      id = R.id.food_insights_hooked_food_prefetch;
      LinearLayout layoutHookedFoodPrefetch = ViewBindings.findChildViewById(rootView, id);
      if (layoutHookedFoodPrefetch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null; the root is cast
      // again for the rootView parameter and is the same object as containerLayout.
      return new FoodInsightsBinding((ConstraintLayout) rootView, flipper, barrier, imageView,
          shapeableImageView, appCompatImageView, constraintLayout, containerLayout, frameLayout,
          insightBinding, nutrientBinding, firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon,
          sixthIcon, firstRow, secondRow, thirdRow, actionButton, donutProgress, progressIndicator,
          pulsatorLayout, roundedImage, recyclerView, firstDivider, secondDivider, titleText,
          subtitleText, captionText, labelText, valueText, unitText, panelLayout, foodInsightsView,
          firstSeparator, secondSeparator, llInsightLoader, layoutHookedFoodPrefetch);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into the package:type/entry form, so a missing flipper gives a name ending in
    // :id/flipper.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved name is appended to a fixed prefix, so the message shows which view the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
