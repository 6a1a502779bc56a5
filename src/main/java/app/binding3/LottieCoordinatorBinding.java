/*
 * Wraps an inflated lottie_coordinator layout and holds typed references to the views inside it,
 * so callers reach each widget through a field instead of a lookup. Control enters through
 * inflate, which builds the view tree and hands its root to bind; bind can also be called directly
 * on a tree inflated elsewhere. bind resolves the required children by ID in a fixed order and
 * wraps the included rows in their own binding objects. Only after all of that does it call the
 * private constructor, so an instance exists only when every lookup succeeded. A missing child
 * stops the sequence and raises a NullPointerException naming that child's ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;


import bindings.HeaderBarBinding;
import com.obvivio.basic.R;

/**
 * This class contains all the view bindings in the associated layout file
 * with appropriately typed fields.
 */
public final class LottieCoordinatorBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind fills this and coordinatorLayout from the
   * same cast of rootView, so both fields refer to one object.
   */
  @androidx.annotation.NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  @androidx.annotation.NonNull
  public final Button primaryButton;

  @androidx.annotation.NonNull
  public final Button secondaryButton;

  @androidx.annotation.NonNull
  public final LinearLayout buttonRow;

  @androidx.annotation.NonNull
  public final Button tertiaryButton;

  @androidx.annotation.NonNull
  public final ConstraintLayout contentLayout;

  @androidx.annotation.NonNull
  public final View separatorView;

  @androidx.annotation.NonNull
  public final EditText searchInput;

  @androidx.annotation.NonNull
  public final FrameLayout frameContainer;

  /**
   * Not found by ID: bind fills it by casting rootView itself. It is the same view as rootLayout,
   * not a nested coordinator.
   */
  @androidx.annotation.NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * A ConstraintLayout Group refers to other views by ID instead of containing them, yet bind
   * still requires it to be present as a child, like any other view.
   */
  @androidx.annotation.NonNull
  public final Group statusGroup;

  @androidx.annotation.NonNull
  public final HorizontalScrollView scrollView;

  @androidx.annotation.NonNull
  public final ImageView iconOne;

  @androidx.annotation.NonNull
  public final ImageView iconTwo;

  @androidx.annotation.NonNull
  public final ImageView iconThree;

  @androidx.annotation.NonNull
  public final ImageView iconFour;

  @androidx.annotation.NonNull
  public final ImageView iconFive;

  @androidx.annotation.NonNull
  public final ImageView iconSix;

  @androidx.annotation.NonNull
  public final LinearLayout actionRow;

  /**
   * A nested binding, not a view. bind builds it from the view found under included_row, so that
   * row's own children are reached through this object.
   */
  @androidx.annotation.NonNull
  public final HeaderBarBinding includedRow;

  @androidx.annotation.NonNull
  public final LinearLayout footerRow;

  @androidx.annotation.NonNull
  public final ProgressBar progressBar;

  @androidx.annotation.NonNull
  public final Spinner spinner;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView label1;

  @androidx.annotation.NonNull
  public final TextView label2;

  @androidx.annotation.NonNull
  public final TextView label3;

  @androidx.annotation.NonNull
  public final TextView label4;

  @androidx.annotation.NonNull
  public final TextView label5;

  @androidx.annotation.NonNull
  public final TextView label6;

  @androidx.annotation.NonNull
  public final TextView label7;

  @androidx.annotation.NonNull
  public final TextView label8;

  @androidx.annotation.NonNull
  public final TextView label9;

  @androidx.annotation.NonNull
  public final TextView label10;

  @androidx.annotation.NonNull
  public final TextView label11;

  @androidx.annotation.NonNull
  public final TextView label12;

  @androidx.annotation.NonNull
  public final TextView label13;

  @androidx.annotation.NonNull
  public final View divider;

  /**
   * The four stat items are separate MetricRowBinding instances, each built from a different
   * included view found under stat_item_one to stat_item_four.
   */
  @androidx.annotation.NonNull
  public final MetricRowBinding statItemOne;

  @androidx.annotation.NonNull
  public final MetricRowBinding statItemTwo;

  @androidx.annotation.NonNull
  public final MetricRowBinding statItemThree;

  @androidx.annotation.NonNull
  public final MetricRowBinding statItemFour;

  @androidx.annotation.NonNull
  public final View dividerTwo;

  @androidx.annotation.NonNull
  public final View dividerThree;

  @androidx.annotation.NonNull
  public final LottieAnimationView lottieView;

  /**
   * Private, so bind is the only way to create an instance. The parameter order must stay in step
   * with the argument list built at the end of bind, because neighbouring parameters share types,
   * such as titleText and label1 to label13, or the four MetricRowBinding items. A swap there
   * would still compile.
   */
  private LottieCoordinatorBinding(
      @androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout,
      @androidx.annotation.NonNull Button primaryButton,
      @androidx.annotation.NonNull Button secondaryButton,
      @androidx.annotation.NonNull LinearLayout buttonRow,
      @androidx.annotation.NonNull Button tertiaryButton,
      @androidx.annotation.NonNull ConstraintLayout contentLayout,
      @androidx.annotation.NonNull View separatorView,
      @androidx.annotation.NonNull EditText searchInput,
      @androidx.annotation.NonNull FrameLayout frameContainer,
      @androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      @androidx.annotation.NonNull ConstraintLayout bottomLayout,
      @androidx.annotation.NonNull Group statusGroup,
      @androidx.annotation.NonNull HorizontalScrollView scrollView,
      @androidx.annotation.NonNull ImageView iconOne,
      @androidx.annotation.NonNull ImageView iconTwo,
      @androidx.annotation.NonNull ImageView iconThree,
      @androidx.annotation.NonNull ImageView iconFour,
      @androidx.annotation.NonNull ImageView iconFive,
      @androidx.annotation.NonNull ImageView iconSix,
      @androidx.annotation.NonNull LinearLayout actionRow,
      @androidx.annotation.NonNull HeaderBarBinding includedRow,
      @androidx.annotation.NonNull LinearLayout footerRow,
      @androidx.annotation.NonNull ProgressBar progressBar,
      @androidx.annotation.NonNull Spinner spinner,
      @androidx.annotation.NonNull androidx.appcompat.widget.Toolbar toolbar,
      @androidx.annotation.NonNull TextView titleText,
      @androidx.annotation.NonNull TextView label1,
      @androidx.annotation.NonNull TextView label2,
      @androidx.annotation.NonNull TextView label3,
      @androidx.annotation.NonNull TextView label4,
      @androidx.annotation.NonNull TextView label5,
      @androidx.annotation.NonNull TextView label6,
      @androidx.annotation.NonNull TextView label7,
      @androidx.annotation.NonNull TextView label8,
      @androidx.annotation.NonNull TextView label9,
      @androidx.annotation.NonNull TextView label10,
      @androidx.annotation.NonNull TextView label11,
      @androidx.annotation.NonNull TextView label12,
      @androidx.annotation.NonNull TextView label13,
      @androidx.annotation.NonNull View divider,
      @androidx.annotation.NonNull MetricRowBinding statItemOne,
      @androidx.annotation.NonNull MetricRowBinding statItemTwo,
      @androidx.annotation.NonNull MetricRowBinding statItemThree,
      @androidx.annotation.NonNull MetricRowBinding statItemFour,
      @androidx.annotation.NonNull View dividerTwo,
      @androidx.annotation.NonNull View dividerThree,
      @androidx.annotation.NonNull LottieAnimationView lottieView) {
    // Plain assignments with no checks. The non-null guarantee comes from bind, which calls this
    // constructor only after every lookup has returned a view.
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.buttonRow = buttonRow;
    this.tertiaryButton = tertiaryButton;
    this.contentLayout = contentLayout;
    this.separatorView = separatorView;
    this.searchInput = searchInput;
    this.frameContainer = frameContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.bottomLayout = bottomLayout;
    this.statusGroup = statusGroup;
    this.scrollView = scrollView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.actionRow = actionRow;
    this.includedRow = includedRow;
    this.footerRow = footerRow;
    this.progressBar = progressBar;
    this.spinner = spinner;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.label13 = label13;
    this.divider = divider;
    this.statItemOne = statItemOne;
    this.statItemTwo = statItemTwo;
    this.statItemThree = statItemThree;
    this.statItemFour = statItemFour;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.lottieView = lottieView;
  }

  /**
   * Satisfies ViewBinding by returning the view that bind received, cast to CoordinatorLayout. It
   * is therefore the same object as the public coordinatorLayout field.
   */
  @Override
  @androidx.annotation.NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater cannot build layout
   * parameters for the root, so those must come from the caller when the root is later added to a
   * container.
   */
  @androidx.annotation.NonNull
  public static LottieCoordinatorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView. A null parent with false behaves like the one-argument overload.
   */
  @androidx.annotation.NonNull
  public static LottieCoordinatorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root. Attach
    // is always false because inflating with attach true would return the parent instead of the
    // layout's root, and bind must receive the root.
    View root = inflater.inflate(R.layout.lottie_coordinator, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a required child is missing, the exception is thrown
      // after the root has already been added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a CoordinatorLayout holding every required ID, whether it
   * came from inflate or not. It throws NullPointerException naming the first missing child. It
   * throws ClassCastException if the root is not a CoordinatorLayout, or if a found view has a
   * class other than its variable's.
   */
  @androidx.annotation.NonNull
  public static LottieCoordinatorBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is assigned before each lookup, so when a break leaves this labelled block it still holds
    // the ID that failed. For example, if primary_button is found but secondary_button is not, the
    // error names secondary_button. Finishing the block without a break returns, so the code after
    // it runs only on failure.
    missingId: {
      id = R.id.primary_button;
      // findChildViewById returns null when no child carries the ID, which the check below relies
      // on. Its generic result is cast to the variable's type on assignment, so a view of another
      // class fails with ClassCastException instead of the missing-ID error.
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      // Breaking skips every later lookup, so one call reports at most one missing ID even when
      // several are absent.
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.tertiary_button;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The root itself fills coordinatorLayout here, with no lookup. The cast sits between the
      // frame_container and bottom_layout lookups. A root of another class therefore throws
      // ClassCastException only after the earlier lookups have succeeded, and an earlier missing
      // child is reported first.
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) rootView;

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.status_group;
      Group statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.icon_four;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.icon_five;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.icon_six;
      ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = R.id.action_row;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      // The included row is required like any other child. It is looked up as a plain View because
      // only its container is needed here.
      id = R.id.included_row;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // Its inner children are resolved by HeaderBarBinding.bind. If that call throws, the
      // exception leaves this method directly, without the missing-ID message built below.
      HeaderBarBinding binding_includedRow = HeaderBarBinding.bind(includedRow);

      id = R.id.footer_row;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label_3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label_4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label_5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label_6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label_7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label_8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label_9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label_10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.label_11;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.label_12;
      TextView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.label_13;
      TextView label13 = ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Each stat item takes the same two steps as included_row: find the container view, then
      // wrap it with MetricRowBinding.bind. The wrapped object, not the view, is what the
      // constructor receives.
      id = R.id.stat_item_one;
      View statItemOne = ViewBindings.findChildViewById(rootView, id);
      if (statItemOne == null) {
        break missingId;
      }
      MetricRowBinding binding_statItemOne = MetricRowBinding.bind(statItemOne);

      id = R.id.stat_item_two;
      View statItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (statItemTwo == null) {
        break missingId;
      }
      MetricRowBinding binding_statItemTwo = MetricRowBinding.bind(statItemTwo);

      id = R.id.stat_item_three;
      View statItemThree = ViewBindings.findChildViewById(rootView, id);
      if (statItemThree == null) {
        break missingId;
      }
      MetricRowBinding binding_statItemThree = MetricRowBinding.bind(statItemThree);

      id = R.id.stat_item_four;
      View statItemFour = ViewBindings.findChildViewById(rootView, id);
      if (statItemFour == null) {
        break missingId;
      }
      MetricRowBinding binding_statItemFour = MetricRowBinding.bind(statItemFour);

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every required child has been found and the block returns
      // without reaching the error code.
      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // rootView is cast again here, so rootLayout and coordinatorLayout end up as the same
      // object. Arguments must follow the constructor's parameter order exactly.
      return new LottieCoordinatorBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, primaryButton,
          secondaryButton, buttonRow, tertiaryButton, contentLayout, separatorView, searchInput,
          frameContainer, coordinatorLayout, bottomLayout, statusGroup, scrollView, iconOne,
          iconTwo, iconThree, iconFour, iconFive, iconSix, actionRow, binding_includedRow,
          footerRow, progressBar, spinner, toolbar, titleText, label1, label2, label3, label4,
          label5, label6, label7, label8, label9, label10, label11, label12, label13, divider,
          binding_statItemOne, binding_statItemTwo, binding_statItemThree, binding_statItemFour,
          dividerTwo, dividerThree, lottieView);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its package:type/entry
    // name, so the message shows an entry such as id/secondary_button instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so inflate and bind need no throws clauses. Nothing is cached between calls, so a
    // tree lacking a required ID fails the same way on every bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
