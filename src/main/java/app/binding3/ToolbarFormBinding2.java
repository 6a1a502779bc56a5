/*
 * Gives typed access to a form layout rooted in a CoordinatorLayout, with a toolbar, scroll view,
 * text input, rows of labels and details, dividers and two embedded cards. inflate inflates
 * R.layout.toolbar_form2 detached and hands the root to bind. bind walks 41 child IDs in a fixed
 * order and wraps the two card views in MaterialCardLayoutBinding. It then either throws a
 * NullPointerException naming the first missing ID or passes everything to the private
 * constructor. The root view ends up in two fields: the private rootLayout that getRoot returns
 * and the public coordinatorRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class ToolbarFormBinding2 implements ViewBinding {
	  /**
	   * Returned by getRoot; bind fills it by casting the same view it searched, so this is the
	   * layout's outermost view.
	   */
	  @NonNull
  private final CoordinatorLayout rootLayout;

	  @NonNull
  public final Button actionButton;

	  @NonNull
  public final CheckBox optionCheckBox;

	  @NonNull
  public final ConstraintLayout topContainer;

	  @NonNull
  public final ConstraintLayout bottomContainer;

	  /**
	   * Holds a nested binding, not a raw view. bind finds the card's root by ID and passes it to
	   * MaterialCardLayoutBinding.bind, so the card's children are reached through this object.
	   */
	  @NonNull
  public final MaterialCardLayoutBinding firstItem;

	  /**
	   * Built the same way as firstItem but from a separate ID, so the two cards get independent
	   * bindings even though they share one binding class.
	   */
	  @NonNull
  public final MaterialCardLayoutBinding secondItem;

	  @NonNull
  public final EditText inputText;

	  @NonNull
  public final LinearLayout sectionOne;

	  @NonNull
  public final ImageView iconImage;

	  @NonNull
  public final LinearLayout sectionTwo;

	  @NonNull
  public final LinearLayout sectionThree;

	  /**
	   * Refers to the same CoordinatorLayout as rootLayout; bind casts rootView for it instead of
	   * looking up an ID.
	   */
	  @NonNull
  public final CoordinatorLayout coordinatorRoot;

	  @NonNull
  public final LinearLayout rowOne;

	  @NonNull
  public final LinearLayout rowTwo;

	  @NonNull
  public final LinearLayout rowThree;

	  @NonNull
  public final ConstraintLayout infoContainer;

	  @NonNull
  public final LinearLayout rowFour;

	  @NonNull
  public final LinearLayout rowFive;

	  @NonNull
  public final LinearLayout rowSix;

	  @NonNull
  public final LinearLayout rowSeven;

	  @NonNull
  public final FrameLayout frameContainer;

	  @NonNull
  public final NestedScrollView scrollView;

	  @NonNull
  public final Toolbar toolbar;

	  @NonNull
  public final TextView titleText;

	  @NonNull
  public final TextView captionText;

	  @NonNull
  public final TextView valueText;

	  @NonNull
  public final TextView unitText;

	  @NonNull
  public final TextView labelOne;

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
  public final TextView labelSeven;

	  /**
	   * Typed as MaterialTextView because bind assigns that lookup to this type. It still works
	   * anywhere a TextView is expected, since MaterialTextView extends TextView.
	   */
	  @NonNull
  public final MaterialTextView descriptionText;

	  @NonNull
  public final TextView detailOne;

	  @NonNull
  public final TextView detailTwo;

	  @NonNull
  public final TextView detailThree;

	  @NonNull
  public final TextView detailFour;

	  @NonNull
  public final TextView detailFive;

	  @NonNull
  public final View dividerTop;

	  @NonNull
  public final View dividerBottom;

	  /**
	   * Private, so every instance comes through bind with all references already checked
	   * non-null. The argument order here must match the call at the end of bind exactly: many
	   * neighbouring parameters share a type, so a swap would still compile.
	   */
	  private ToolbarFormBinding2(	  @NonNull CoordinatorLayout rootLayout, 	  @NonNull Button actionButton, 	  @NonNull CheckBox optionCheckBox, 	  @NonNull ConstraintLayout topContainer, 	  @NonNull ConstraintLayout bottomContainer, 	  @NonNull MaterialCardLayoutBinding firstItem, 	  @NonNull MaterialCardLayoutBinding secondItem, 	  @NonNull EditText inputText, 	  @NonNull LinearLayout sectionOne, 	  @NonNull ImageView iconImage, 	  @NonNull LinearLayout sectionTwo, 	  @NonNull LinearLayout sectionThree, 	  @NonNull CoordinatorLayout coordinatorRoot, 	  @NonNull LinearLayout rowOne, 	  @NonNull LinearLayout rowTwo, 	  @NonNull LinearLayout rowThree, 	  @NonNull ConstraintLayout infoContainer, 	  @NonNull LinearLayout rowFour, 	  @NonNull LinearLayout rowFive, 	  @NonNull LinearLayout rowSix, 	  @NonNull LinearLayout rowSeven, 	  @NonNull FrameLayout frameContainer, 	  @NonNull NestedScrollView scrollView, 	  @NonNull Toolbar toolbar, 	  @NonNull TextView titleText, 	  @NonNull TextView captionText, 	  @NonNull TextView valueText, 	  @NonNull TextView unitText, 	  @NonNull TextView labelOne, 	  @NonNull TextView labelTwo, 	  @NonNull TextView labelThree, 	  @NonNull TextView labelFour, 	  @NonNull TextView labelFive, 	  @NonNull TextView labelSix, 	  @NonNull TextView labelSeven, 	  @NonNull MaterialTextView descriptionText, 	  @NonNull TextView detailOne, 	  @NonNull TextView detailTwo, 	  @NonNull TextView detailThree, 	  @NonNull TextView detailFour, 	  @NonNull TextView detailFive, 	  @NonNull View dividerTop, 	  @NonNull View dividerBottom) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.optionCheckBox = optionCheckBox;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.inputText = inputText;
    this.sectionOne = sectionOne;
    this.iconImage = iconImage;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.coordinatorRoot = coordinatorRoot;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.infoContainer = infoContainer;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.frameContainer = frameContainer;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.captionText = captionText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.descriptionText = descriptionText;
    this.detailOne = detailOne;
    this.detailTwo = detailTwo;
    this.detailThree = detailThree;
    this.detailFour = detailFour;
    this.detailFive = detailFive;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ToolbarFormBinding2 bind(@NonNull View rootView) {
	        // id is set before each lookup and is not changed after a failure, so when control
	        // breaks out, id is the ID that was not found. For example, if form_top_container is
	        // absent, the button and checkbox are found, the third step breaks, and the message
	        // names form_top_container.
	        int id;
	    missingId: {
	    id = R.id.form_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
	    if (actionButton == null) {
	      break missingId;
	    }

	    id = R.id.form_option_check_box;
      CheckBox optionCheckBox = ViewBindings.findChildViewById(rootView, id);
	    if (optionCheckBox == null) {
	      break missingId;
	    }

	    id = R.id.form_top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
	    if (topContainer == null) {
	      break missingId;
	    }

	    id = R.id.form_bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
	    if (bottomContainer == null) {
	      break missingId;
	    }

	    // The card is looked up as a plain View because only its presence is checked here; the
	    // typed wrapping follows once it is known to be non-null.
	    id = R.id.form_first_item;
      View firstItem = ViewBindings.findChildViewById(rootView, id);
	    if (firstItem == null) {
	      break missingId;
	    }
	    // This runs before the second card and the remaining IDs are searched. So this call to
	    // MaterialCardLayoutBinding.bind happens even if a later lookup fails and no
	    // ToolbarFormBinding2 is returned.
	    MaterialCardLayoutBinding binding_firstItem = MaterialCardLayoutBinding.bind(firstItem);

	    id = R.id.form_second_item;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
	    if (secondItem == null) {
	      break missingId;
	    }
	    MaterialCardLayoutBinding binding_secondItem = MaterialCardLayoutBinding.bind(secondItem);

	    id = R.id.form_input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
	    if (inputText == null) {
	      break missingId;
	    }

	    id = R.id.form_section_one;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
	    if (sectionOne == null) {
	      break missingId;
	    }

	    id = R.id.form_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
	    if (iconImage == null) {
	      break missingId;
	    }

	    id = R.id.form_section_two;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
	    if (sectionTwo == null) {
	      break missingId;
	    }

	    id = R.id.form_section_three;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
	    if (sectionThree == null) {
	      break missingId;
	    }

	    // The cast sits after the first eleven lookups. With a root that is not a
	    // CoordinatorLayout, a missing ID among those eleven is reported as a NullPointerException
	    // first, and the ClassCastException surfaces here only when all eleven exist.
	    final CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

	    id = R.id.form_row_one;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
	    if (rowOne == null) {
	      break missingId;
	    }

	    id = R.id.form_row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
	    if (rowTwo == null) {
	      break missingId;
	    }

	    id = R.id.form_row_three;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
	    if (rowThree == null) {
	      break missingId;
	    }

	    // infoContainer is looked up between rowThree and rowFour. The order of steps only decides
	    // which ID is reported when several are missing, not what gets bound.
	    id = R.id.form_info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
	    if (infoContainer == null) {
	      break missingId;
	    }

	    id = R.id.form_row_four;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
	    if (rowFour == null) {
	      break missingId;
	    }

	    id = R.id.form_row_five;
      LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
	    if (rowFive == null) {
	      break missingId;
	    }

	    id = R.id.form_row_six;
      LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
	    if (rowSix == null) {
	      break missingId;
	    }

	    id = R.id.form_row_seven;
      LinearLayout rowSeven = ViewBindings.findChildViewById(rootView, id);
	    if (rowSeven == null) {
	      break missingId;
	    }

	    id = R.id.form_frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
	    if (frameContainer == null) {
	      break missingId;
	    }

	    id = R.id.form_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
	    if (scrollView == null) {
	      break missingId;
	    }

	    id = R.id.form_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
	    if (toolbar == null) {
	      break missingId;
	    }

	    // From here every lookup is typed as TextView except descriptionText. findChildViewById's
	    // generic result is cast to the declared type on assignment, so a view of an incompatible
	    // class under one of these IDs fails with ClassCastException rather than the missing-view
	    // error.
	    id = R.id.form_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
	    if (titleText == null) {
	      break missingId;
	    }

	    id = R.id.form_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
	    if (captionText == null) {
	      break missingId;
	    }

	    id = R.id.form_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
	    if (valueText == null) {
	      break missingId;
	    }

	    id = R.id.form_unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
	    if (unitText == null) {
	      break missingId;
	    }

	    id = R.id.form_label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
	    if (labelOne == null) {
	      break missingId;
	    }

	    id = R.id.form_label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
	    if (labelTwo == null) {
	      break missingId;
	    }

	    id = R.id.form_label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
	    if (labelThree == null) {
	      break missingId;
	    }

	    id = R.id.form_label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
	    if (labelFour == null) {
	      break missingId;
	    }

	    id = R.id.form_label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
	    if (labelFive == null) {
	      break missingId;
	    }

	    id = R.id.form_label_six;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
	    if (labelSix == null) {
	      break missingId;
	    }

	    id = R.id.form_label_seven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
	    if (labelSeven == null) {
	      break missingId;
	    }

	    // This is the only lookup typed as MaterialTextView, so the view under
	    // form_description_text must be that class or a subclass.
	    id = R.id.form_description_text;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
	    if (descriptionText == null) {
	      break missingId;
	    }

	    id = R.id.form_detail_one;
      TextView detailOne = ViewBindings.findChildViewById(rootView, id);
	    if (detailOne == null) {
	      break missingId;
	    }

	    id = R.id.form_detail_two;
      TextView detailTwo = ViewBindings.findChildViewById(rootView, id);
	    if (detailTwo == null) {
	      break missingId;
	    }

	    id = R.id.form_detail_three;
      TextView detailThree = ViewBindings.findChildViewById(rootView, id);
	    if (detailThree == null) {
	      break missingId;
	    }

	    id = R.id.form_detail_four;
      TextView detailFour = ViewBindings.findChildViewById(rootView, id);
	    if (detailFour == null) {
	      break missingId;
	    }

	    id = R.id.form_detail_five;
      TextView detailFive = ViewBindings.findChildViewById(rootView, id);
	    if (detailFive == null) {
	      break missingId;
	    }

	    // The dividers come last, so a layout missing only a divider is reported after every other
	    // view has been found.
	    id = R.id.form_divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
	    if (dividerTop == null) {
	      break missingId;
	    }

	    id = R.id.form_divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
	    if (dividerBottom == null) {
	      break missingId;
	    }

	    // Reached only when all 41 lookups succeed. rootView is cast again for the first argument,
	    // giving the same object as coordinatorRoot, and the card arguments are the wrapped
	    // bindings, not the raw views found earlier.
	    return new ToolbarFormBinding2((CoordinatorLayout) rootView, actionButton, optionCheckBox,
          topContainer, bottomContainer, binding_firstItem, binding_secondItem, inputText,
          sectionOne, iconImage, sectionTwo, sectionThree, coordinatorRoot, rowOne, rowTwo,
          rowThree, infoContainer, rowFour, rowFive, rowSix, rowSeven, frameContainer, scrollView,
          toolbar, titleText, captionText, valueText, unitText, labelOne, labelTwo, labelThree,
          labelFour, labelFive, labelSix, labelSeven, descriptionText, detailOne, detailTwo,
          detailThree, detailFour, detailFive, dividerTop, dividerBottom);
	    }
	    // Reached only by a break; getResourceName expands the saved numeric ID into its full
	    // resource name, which becomes the tail of the exception message.
	    String missingIdName = rootView.getResources().getResourceName(id);
	    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
	    }

	  @NonNull
  public static ToolbarFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to add the returned root
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the form's own root. With true it
    // would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.toolbar_form2, parent, false);
    // The add happens after inflation and before bind, so parent must not be null when
    // attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs last, so a root already added to parent stays attached even if bind then throws
    // for a missing ID.
    return bind(root);
  }
}
