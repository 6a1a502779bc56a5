/*
 * Wraps an inflated form_checkbox layout whose root is a FrameLayout. It exposes four checkboxes,
 * an edit text, a button, several text and layout views, and six included sections held as binding
 * objects. inflate builds the tree and calls bind. bind looks up twenty-one ids in a fixed order
 * and stops at the first one missing, throwing with its resource name. Otherwise it passes every
 * view to the private constructor, and the final fields keep the tree they were built from.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.binding3.NpsRatingFooterBinding;
import app.binding3.NpsThankYouHeaderBinding;
import app.binding3.NpsShareRowBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormCheckboxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * cbNps1 through cbNps4 come from the ids checkbox, checkbox2, checkbox3 and checkbox4 in that
   * order, so the first field matches the id with no numeric suffix.
   */
  @NonNull
  public final AppCompatCheckBox cbNps1;

  @NonNull
  public final AppCompatCheckBox cbNps2;

  @NonNull
  public final AppCompatCheckBox cbNps3;

  @NonNull
  public final AppCompatCheckBox cbNps4;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Guideline guideline;

  /**
   * Filled from the id linear_layout, while linearLayout2 keeps the name of its own id.
   */
  @NonNull
  public final LinearLayout llNpsOptions;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView text;

  /**
   * subtitleText comes from the id text2 and titleText from text3; the field text keeps the id
   * text.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Each of the six binding-typed fields wraps an included section. It is built by that class's
   * own bind from the view found under the matching id.
   */
  @NonNull
  public final ImagesLinearTextsBinding twoImagesTextsParent;

  @NonNull
  public final FilterTabsBinding viewFilter;

  @NonNull
  public final LinearImageBinding2 viewToolbar;

  /**
   * The footer, header and row ids carry the prefix form_checkbox_, unlike the other ids here.
   */
  @NonNull
  public final NpsRatingFooterBinding itemFooter;

  @NonNull
  public final NpsThankYouHeaderBinding itemHeader;

  @NonNull
  public final NpsShareRowBinding itemRow;

  /**
   * Called only from bind. Parameters come in the same order as the lookups, and several are
   * renamed on assignment, such as logo to imageView and linearLayout to llNpsOptions.
   */
  private FormCheckboxBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatCheckBox checkbox2,
      @NonNull AppCompatCheckBox checkbox3, @NonNull AppCompatCheckBox checkbox4,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText editText,
      @NonNull Guideline guideline, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView logo, @NonNull View separator,
      @NonNull TextView text, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull ImagesLinearTextsBinding twoImagesTextsParent, @NonNull FilterTabsBinding viewFilter,
      @NonNull LinearImageBinding2 viewToolbar, @NonNull NpsRatingFooterBinding itemFooter, @NonNull NpsThankYouHeaderBinding itemHeader, @NonNull NpsShareRowBinding itemRow) {
    this.rootView = rootView;
    this.btnSubmit = button;
    this.cbNps1 = checkbox;
    this.cbNps2 = checkbox2;
    this.cbNps3 = checkbox3;
    this.cbNps4 = checkbox4;
    this.constraintLayout = constraintLayout;
    this.editText = editText;
    this.guideline = guideline;
    this.llNpsOptions = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.imageView = logo;
    this.separator = separator;
    this.text = text;
    this.subtitleText = text2;
    this.titleText = text3;
    this.twoImagesTextsParent = twoImagesTextsParent;
    this.viewFilter = viewFilter;
    this.viewToolbar = viewToolbar;
    this.itemFooter = itemFooter;
    this.itemHeader = itemHeader;
    this.itemRow = itemRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root's layout params are not derived from a container and
   * the caller must add getRoot() to one.
   */
  @NonNull
  public static FormCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. With
    // attachToRoot true, inflate would return the parent instead, and bind would search the wrong
    // root.
    View root = inflater.inflate(com.obvivio.basic.R.layout.form_checkbox, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every lookup sets id first, so the throw after the block names the view that broke out. With
    // text2 and logo both absent, the message names logo because logo is looked up earlier.
    missingId: {
      id = com.obvivio.basic.R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.checkbox2;
      AppCompatCheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.checkbox3;
      AppCompatCheckBox checkbox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox3 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.checkbox4;
      AppCompatCheckBox checkbox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox4 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.guideline;
      // The Guideline is looked up like any other view and must be present, or bind throws.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.linear_layout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.two_images_texts_parent;
      View twoImagesTextsParent = ViewBindings.findChildViewById(rootView, id);
      if (twoImagesTextsParent == null) {
        break missingId;
      }
      // If ImagesLinearTextsBinding.bind throws, that exception propagates and no later id is
      // checked.
      ImagesLinearTextsBinding binding_twoImagesTextsParent = ImagesLinearTextsBinding.bind(twoImagesTextsParent);

      id = com.obvivio.basic.R.id.view_filter;
      View viewFilter = ViewBindings.findChildViewById(rootView, id);
      if (viewFilter == null) {
        break missingId;
      }
      FilterTabsBinding binding_viewFilter = FilterTabsBinding.bind(viewFilter);

      id = com.obvivio.basic.R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      LinearImageBinding2 binding_viewToolbar = LinearImageBinding2.bind(viewToolbar);

      id = com.obvivio.basic.R.id.form_checkbox_item_footer;
      View itemFooterView = ViewBindings.findChildViewById(rootView, id);
      if (itemFooterView == null) {
        break missingId;
      }
      NpsRatingFooterBinding itemFooter = NpsRatingFooterBinding.bind(itemFooterView);

      id = com.obvivio.basic.R.id.form_checkbox_item_header;

      View itemHeaderView = ViewBindings.findChildViewById(rootView, id);

      if (itemHeaderView == null) {

        break missingId;

      }

      // Each included row is bound right after its lookup, so a failure inside
      // NpsThankYouHeaderBinding.bind stops the row lookup below.
      NpsThankYouHeaderBinding itemHeader = NpsThankYouHeaderBinding.bind(itemHeaderView);


      id = com.obvivio.basic.R.id.form_checkbox_item_row;


      View itemRowView = ViewBindings.findChildViewById(rootView, id);


      if (itemRowView == null) {


        break missingId;


      }


      NpsShareRowBinding itemRow = NpsShareRowBinding.bind(itemRowView);



      // The root is cast to FrameLayout only here, after all twenty-one lookups succeed. A root of
      // another type therefore fails with ClassCastException rather than a missing-view message.
      return new FormCheckboxBinding((FrameLayout) rootView, button, checkbox, checkbox2,
          checkbox3, checkbox4, constraintLayout, editText, guideline, linearLayout, linearLayout2,
          logo, separator, text, text2, text3, binding_twoImagesTextsParent, binding_viewFilter,
          binding_viewToolbar, itemFooter, itemHeader, itemRow);
    }
    // Reached only through a break; converts the failing id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
