/*
 * Holds typed references to the views of an expense form whose root is a ConstraintLayout,
 * including nested bindings for a header bar and four metric rows. bind is the only way to build
 * one. It looks up each required child by id in a fixed order, wraps the nested views in their own
 * bindings, and only then calls the private constructor, which copies each argument into its
 * public field. If any lookup comes back null, control leaves the labeled block and the last id
 * tried becomes a resource name in the exception message. getRoot hands back the same root that
 * was passed to bind.
 */
package app.binding3;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import bindings.HeaderBarBinding;

public final class ExpenseFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Receives the view found under R.id.bottomDividerId. It is typed as a plain View, so no
   * widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View primaryButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Group sectionGroup;

  @NonNull
  public final HorizontalScrollView chipScroll;

  /**
   * iconSix, iconThree and iconTwo receive the views found under iconStartId, iconEndId and
   * iconAddId respectively, as the constructor assignments show.
   */
  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconRemove;

  @NonNull
  public final ImageView iconMore;

  /**
   * Holds the LinearLayout found under containerTopId, while buttonRow below holds the one found
   * under containerBottomId.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Nested binding built by HeaderBarBinding.bind from the view under footerId; the header's own
   * views are reached through this object rather than through fields here.
   */
  @NonNull
  public final HeaderBarBinding footer;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final Spinner unitSpinner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The label fields take, in order, the views found under caloriesTextId, proteinTextId,
   * carbsTextId, fatTextId, fiberTextId, sodiumTextId, sugarTextId and valueTextId. For example,
   * label2 is the view under fatTextId and label7 the one under valueTextId.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label12;

  @NonNull
  public final TextView label13;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  /**
   * Typed as TextView; holds the view found under unitTextId.
   */
  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView summaryText;

  /**
   * Holds the plain View found under separatorId.
   */
  @NonNull
  public final View tertiaryButton;

  /**
   * Each row field wraps the view under its own id, firstRowId through fourthRowId, in a separate
   * MetricRowBinding.
   */
  @NonNull
  public final MetricRowBinding firstRow;

  @NonNull
  public final MetricRowBinding secondRow;

  @NonNull
  public final MetricRowBinding thirdRow;

  @NonNull
  public final MetricRowBinding fourthRow;

  @NonNull
  public final View spacerTop;

  @NonNull
  public final View spacerBottom;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this. Arguments are stored by position, and several parameter names differ
   * from the field they fill, so the assignments below, not the names, decide which field gets
   * which view.
   */
  private ExpenseFormBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull EditText searchInput, @NonNull FrameLayout frameContainer,
      @NonNull Group sectionGroup, @NonNull HorizontalScrollView chipScroll,
      @NonNull ImageView iconStart, @NonNull ImageView iconEnd, @NonNull ImageView iconAdd,
      @NonNull ImageView iconRemove, @NonNull ImageView iconMore,
      @NonNull LinearLayout containerTop, @NonNull HeaderBarBinding footer,
      @NonNull LinearLayout containerBottom, @NonNull Spinner unitSpinner,
      @NonNull Toolbar toolbar, @NonNull TextView caloriesText, @NonNull TextView proteinText,
      @NonNull TextView carbsText, @NonNull TextView fatText, @NonNull TextView fiberText,
      @NonNull TextView sodiumText, @NonNull TextView sugarText, @NonNull TextView valueText,
      @NonNull TextView unitText, @NonNull TextView totalText, @NonNull TextView summaryText,
      @NonNull View separator, @NonNull MetricRowBinding firstRow,
      @NonNull MetricRowBinding secondRow, @NonNull MetricRowBinding thirdRow,
      @NonNull MetricRowBinding fourthRow, @NonNull View spacerTop, @NonNull View spacerBottom, @NonNull FrameLayout contentLayout, @NonNull LottieAnimationView lottieView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.primaryButton = bottomDivider;
    this.searchInput = searchInput;
    this.frameContainer = frameContainer;
    this.sectionGroup = sectionGroup;
    this.chipScroll = chipScroll;
    this.iconSix = iconStart;
    this.iconThree = iconEnd;
    this.iconTwo = iconAdd;
    this.iconRemove = iconRemove;
    this.iconMore = iconMore;
    this.bottomLayout = containerTop;
    this.footer = footer;
    this.buttonRow = containerBottom;
    this.unitSpinner = unitSpinner;
    this.toolbar = toolbar;
    this.label1 = caloriesText;
    this.label12 = proteinText;
    this.label13 = carbsText;
    this.label2 = fatText;
    this.label4 = fiberText;
    this.label5 = sodiumText;
    this.label6 = sugarText;
    this.label7 = valueText;
    this.secondaryButton = unitText;
    this.totalText = totalText;
    this.summaryText = summaryText;
    this.tertiaryButton = separator;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.spacerTop = spacerTop;
    this.spacerBottom = spacerBottom;
    this.contentLayout = contentLayout;
    this.lottieView = lottieView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout containing every id below. The cast to
   * ConstraintLayout runs only after all lookups succeed, so a root of another type with all
   * children present fails with ClassCastException at the return.
   */
  @NonNull
  public static ExpenseFormBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, when a lookup returns null, it still holds the id
    // of the view that was missing.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // exception below. Reaching the return means every required view was found.
    missingId: {
      id = R.id.bottomDividerId;
      // findChildViewById looks among the views under rootView and returns null when the id is
      // absent. Its return type is inferred from the variable, so a view of the wrong class fails
      // with ClassCastException at the assignment rather than producing a null.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.searchInputId;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.frameContainerId;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.sectionGroupId;
      Group sectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (sectionGroup == null) {
        break missingId;
      }

      id = R.id.chipScrollId;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.iconStartId;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.iconEndId;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.iconAddId;
      ImageView iconAdd = ViewBindings.findChildViewById(rootView, id);
      if (iconAdd == null) {
        break missingId;
      }

      id = R.id.iconRemoveId;
      ImageView iconRemove = ViewBindings.findChildViewById(rootView, id);
      if (iconRemove == null) {
        break missingId;
      }

      id = R.id.iconMoreId;
      ImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.containerTopId;
      LinearLayout containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.footerId;
      // The header's root is fetched as a plain View and only then handed to
      // HeaderBarBinding.bind. A missing footer is therefore reported here as footerId, while any
      // failure inside the header comes from that nested call.
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      HeaderBarBinding footer = HeaderBarBinding.bind(footerView);

      id = R.id.containerBottomId;
      LinearLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.unitSpinnerId;
      Spinner unitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (unitSpinner == null) {
        break missingId;
      }

      id = R.id.toolbarId;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.caloriesTextId;
      TextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      id = R.id.proteinTextId;
      TextView proteinText = ViewBindings.findChildViewById(rootView, id);
      if (proteinText == null) {
        break missingId;
      }

      id = R.id.carbsTextId;
      TextView carbsText = ViewBindings.findChildViewById(rootView, id);
      if (carbsText == null) {
        break missingId;
      }

      id = R.id.fatTextId;
      TextView fatText = ViewBindings.findChildViewById(rootView, id);
      if (fatText == null) {
        break missingId;
      }

      id = R.id.fiberTextId;
      TextView fiberText = ViewBindings.findChildViewById(rootView, id);
      if (fiberText == null) {
        break missingId;
      }

      id = R.id.sodiumTextId;
      TextView sodiumText = ViewBindings.findChildViewById(rootView, id);
      if (sodiumText == null) {
        break missingId;
      }

      id = R.id.sugarTextId;
      TextView sugarText = ViewBindings.findChildViewById(rootView, id);
      if (sugarText == null) {
        break missingId;
      }

      id = R.id.valueTextId;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.unitTextId;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.totalTextId;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.summaryTextId;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.separatorId;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Each metric row follows the same two steps: find the row's root and stop if it is absent,
      // then build its binding. A missing row root reports that row's id, for example firstRowId
      // when the first row is absent.
      id = R.id.firstRowId;
      View firstRowView = ViewBindings.findChildViewById(rootView, id);
      if (firstRowView == null) {
        break missingId;
      }
      MetricRowBinding firstRow = MetricRowBinding.bind(firstRowView);

      id = R.id.secondRowId;
      View secondRowView = ViewBindings.findChildViewById(rootView, id);
      if (secondRowView == null) {
        break missingId;
      }
      MetricRowBinding secondRow = MetricRowBinding.bind(secondRowView);

      id = R.id.thirdRowId;
      View thirdRowView = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowView == null) {
        break missingId;
      }
      MetricRowBinding thirdRow = MetricRowBinding.bind(thirdRowView);

      id = R.id.fourthRowId;
      View fourthRowView = ViewBindings.findChildViewById(rootView, id);
      if (fourthRowView == null) {
        break missingId;
      }
      MetricRowBinding fourthRow = MetricRowBinding.bind(fourthRowView);

      id = R.id.spacerTopId;
      View spacerTop = ViewBindings.findChildViewById(rootView, id);
      if (spacerTop == null) {
        break missingId;
      }

      id = R.id.spacerBottomId;
      View spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      // These last three ids use layout-prefixed names, but they are required exactly like the
      // others.
      id = R.id.expense_form_content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.expense_form_lottie_view;

      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);

      if (lottieView == null) {

        break missingId;

      }


      id = R.id.expense_form_progress_bar;


      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);


      if (progressBar == null) {


        break missingId;


      }



      // Argument order must match the constructor's parameter list exactly. Eleven TextViews sit
      // side by side, from caloriesText through summaryText, so a swap among them would still
      // compile and put a view in the wrong field.
      return new ExpenseFormBinding((ConstraintLayout) rootView, bottomDivider, searchInput,
          frameContainer, sectionGroup, chipScroll, iconStart, iconEnd, iconAdd, iconRemove,
          iconMore, containerTop, footer, containerBottom, unitSpinner, toolbar, caloriesText,
          proteinText, carbsText, fatText, fiberText, sodiumText, sugarText, valueText, unitText,
          totalText, summaryText, separator, firstRow, secondRow, thirdRow, fourthRow, spacerTop,
          spacerBottom, contentLayout, lottieView, progressBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a failure at the second lookup yields a message ending in
    // id/searchInputId.
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
