/*
 * Wraps an inflated filter_form layout, whose root is a ScrollView, and exposes its twenty-six
 * required child views as final public fields. Callers either call inflate, which inflates
 * R.layout.filter_form and hands the root to bind, or call bind directly on a view they already
 * have. bind looks each id up in a fixed order and stops at the first absent one, throwing a
 * NullPointerException that names it. Only when every lookup succeeds does bind cast the root and
 * call the private constructor, so a built instance never holds a null view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.obvivio.base.widgets.BorderedEditTextView;
import com.obvivio.basic.R;

public final class FilterFormBinding implements ViewBinding {
  /**
   * Kept private so the root is reached through getRoot, already typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from the view found under id filter_form_first_input. Many constructor parameters have
   * names unlike their fields, so the assignments in the constructor show which id feeds which
   * field.
   */
  @NonNull
  public final BorderedEditTextView etProfileObLocationSearch;

  @NonNull
  public final BorderedEditTextView secondInput;

  @NonNull
  public final ChipGroup cgProfileObEthnicity;

  @NonNull
  public final ChipGroup cgProfileObLanguage;

  @NonNull
  public final ConstraintLayout clProfileObLocation;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final Group gProfileObLanding;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final ProgressBar pbProfileObLocation;

  @NonNull
  public final RecyclerView rvProfileObLocationCities;

  @NonNull
  public final RecyclerView rvProfileObLocationSearch;

  @NonNull
  public final AppCompatTextView tvProfileObLocationTitle;

  @NonNull
  public final AppCompatTextView tvProfileObLocationSubtitle;

  @NonNull
  public final AppCompatTextView tvProfileObLocationCity;

  @NonNull
  public final AppCompatTextView tvProfileObLocationChange;

  @NonNull
  public final AppCompatTextView tvProfileObEthnicityTitle;

  @NonNull
  public final AppCompatTextView tvProfileObEthnicitySubtitle;

  @NonNull
  public final ConstraintLayout clProfileObLocationLanding;

  @NonNull
  public final ConstraintLayout clProfileObLocationSearchResults;

  @NonNull
  public final ConstraintLayout clProfileObLocationSelected;

  @NonNull
  public final AppCompatTextView tvProfileObLanguageTitle;

  @NonNull
  public final AppCompatTextView tvProfileObLanguageSubtitle;

  /**
   * Private, so instances come only from bind after every lookup returned non-null. Parameters are
   * positional and bind passes them in the order it looked them up, so adding a view means
   * changing this list, the body and the call in bind together.
   */
  private FilterFormBinding(@NonNull ScrollView rootView, @NonNull BorderedEditTextView firstInput,
      @NonNull BorderedEditTextView secondInput, @NonNull ChipGroup firstChipGroup,
      @NonNull ChipGroup secondChipGroup, @NonNull ConstraintLayout contentLayout,
      @NonNull CardView cardView, @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame, @NonNull Group group, @NonNull ImageButton imageButton,
      @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView firstRecyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull AppCompatTextView firstText,
      @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView thirdText,
      @NonNull AppCompatTextView fourthText, @NonNull AppCompatTextView fifthText,
      @NonNull AppCompatTextView sixthText, @NonNull ConstraintLayout clProfileObLocationLanding, @NonNull ConstraintLayout clProfileObLocationSearchResults, @NonNull ConstraintLayout clProfileObLocationSelected, @NonNull AppCompatTextView tvProfileObLanguageTitle, @NonNull AppCompatTextView tvProfileObLanguageSubtitle) {
    this.rootView = rootView;
    // The first text input parameter lands in etProfileObLocationSearch. The following assignments
    // likewise map positional parameters onto differently named fields.
    this.etProfileObLocationSearch = firstInput;
    this.secondInput = secondInput;
    this.cgProfileObEthnicity = firstChipGroup;
    this.cgProfileObLanguage = secondChipGroup;
    // contentLayout, found under filter_form_content, is stored as clProfileObLocation.
    this.clProfileObLocation = contentLayout;
    this.cardView = cardView;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.gProfileObLanding = group;
    this.imageButton = imageButton;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.pbProfileObLocation = progressBar;
    this.rvProfileObLocationCities = firstRecyclerView;
    this.rvProfileObLocationSearch = secondRecyclerView;
    // The six text views found under filter_form_first_text through filter_form_sixth_text map, in
    // that order, onto the location title, subtitle, city and change fields, then the ethnicity
    // title and subtitle fields.
    this.tvProfileObLocationTitle = firstText;
    this.tvProfileObLocationSubtitle = secondText;
    this.tvProfileObLocationCity = thirdText;
    this.tvProfileObLocationChange = fourthText;
    this.tvProfileObEthnicityTitle = fifthText;
    this.tvProfileObEthnicitySubtitle = sixthText;
    this.clProfileObLocationLanding = clProfileObLocationLanding;
    this.clProfileObLocationSearchResults = clProfileObLocationSearchResults;
    this.clProfileObLocationSelected = clProfileObLocationSelected;
    this.tvProfileObLanguageTitle = tvProfileObLanguageTitle;
    this.tvProfileObLanguageSubtitle = tvProfileObLanguageSubtitle;
  }

  /**
   * Returns the same object bind received, narrowed by the cast done there.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from parent while leaving it unattached, so attachment is decided by this method alone.
    View root = inflater.inflate(R.layout.filter_form, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing id, the root stays
      // added to parent.
      parent.addView(root);
    }
    // Both entry points share bind's checks and its single failure path.
    return bind(root);
  }

  /**
   * The root must be a ScrollView. The cast that enforces this throws ClassCastException
   * otherwise, and it is reached only after every child id has been found.
   */
  @NonNull
  public static FilterFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Any failed lookup jumps straight to the error code after this block. id is assigned before
    // each lookup, so at the jump it still holds the id that failed. For example, if
    // filter_form_first_chips is absent, both input lookups have already succeeded and id holds
    // R.id.filter_form_first_chips when the break runs, so the message names that id.
    missingId: {
      // The lookups run in a fixed order, so when several views are missing only the first in this
      // order is reported.
      id = R.id.filter_form_first_input;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches. Because the result is assigned to the declared widget type, a view of another
      // class carrying this id fails with ClassCastException rather than the missing-id error.
      BorderedEditTextView firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.filter_form_second_input;
      BorderedEditTextView secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.filter_form_first_chips;
      ChipGroup firstChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstChipGroup == null) {
        break missingId;
      }

      id = R.id.filter_form_second_chips;
      ChipGroup secondChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondChipGroup == null) {
        break missingId;
      }

      id = R.id.filter_form_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.filter_form_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.filter_form_first_frame;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.filter_form_second_frame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.filter_form_group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.filter_form_image_button;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.filter_form_first_linear;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.filter_form_second_linear;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.filter_form_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.filter_form_first_list;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_form_second_list;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_form_first_text;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.filter_form_second_text;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.filter_form_third_text;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.filter_form_fourth_text;
      AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.filter_form_fifth_text;
      AppCompatTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.filter_form_sixth_text;
      AppCompatTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      // In the last five lookups the ids and field names match directly, unlike the earlier ones.
      id = R.id.filter_form_cl_profile_ob_location_landing;
      ConstraintLayout clProfileObLocationLanding = ViewBindings.findChildViewById(rootView, id);
      if (clProfileObLocationLanding == null) {
        break missingId;
      }

      id = R.id.filter_form_cl_profile_ob_location_search_results;

      ConstraintLayout clProfileObLocationSearchResults = ViewBindings.findChildViewById(rootView, id);

      if (clProfileObLocationSearchResults == null) {

        break missingId;

      }


      id = R.id.filter_form_cl_profile_ob_location_selected;


      ConstraintLayout clProfileObLocationSelected = ViewBindings.findChildViewById(rootView, id);


      if (clProfileObLocationSelected == null) {


        break missingId;


      }



      id = R.id.filter_form_tv_profile_ob_language_title;



      AppCompatTextView tvProfileObLanguageTitle = ViewBindings.findChildViewById(rootView, id);



      if (tvProfileObLanguageTitle == null) {



        break missingId;



      }




      id = R.id.filter_form_tv_profile_ob_language_subtitle;




      AppCompatTextView tvProfileObLanguageSubtitle = ViewBindings.findChildViewById(rootView, id);




      if (tvProfileObLanguageSubtitle == null) {




        break missingId;




      }





      // Arguments go in constructor order, which is also the lookup order.
      return new FilterFormBinding((ScrollView) rootView, firstInput, secondInput, firstChipGroup,
          secondChipGroup, contentLayout, cardView, firstFrame, secondFrame, group, imageButton,
          firstLinearLayout, secondLinearLayout, progressBar, firstRecyclerView,
          secondRecyclerView, firstText, secondText, thirdText, fourthText, fifthText, sixthText, clProfileObLocationLanding, clProfileObLocationSearchResults, clProfileObLocationSelected, tvProfileObLanguageTitle, tvProfileObLanguageSubtitle);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message shows a name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown whichever lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
