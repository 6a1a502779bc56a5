/*
 * Wraps the scroll_filter layout, whose root is a NestedScrollView, into sixteen typed public
 * references: a chip group, two containers, a constraint Group, three radio buttons, two lists,
 * four text views and two dividers. inflate builds the tree and forwards it to bind. bind looks up
 * fifteen children by id in a fixed order and throws, naming the first one missing, so a binding
 * never exists with some fields unset. The root appears twice, as the private rootView returned by
 * getRoot and as the public nestedScrollView, and both hold the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.obvivio.basic.R;

public final class ScrollFilterBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Group groupView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Not looked up by id; bind fills it with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Receives the view found under filterFirstLabel, passed in as firstLabel.
   */
  @NonNull
  public final AppCompatTextView tvProfileObMedConditionsHelpSubtitle;

  /**
   * Receives the view found under filterSecondLabel, passed in as secondLabel.
   */
  @NonNull
  public final AppCompatTextView tvProfileObMedConditionsHelpTitle;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * Argument order matters: firstLabel lands in tvProfileObMedConditionsHelpSubtitle and
   * secondLabel in tvProfileObMedConditionsHelpTitle, so swapping the two arguments would silently
   * swap those fields.
   */
  private ScrollFilterBinding(@NonNull NestedScrollView rootView, @NonNull ChipGroup chipGroup,
      @NonNull ConstraintLayout constraintLayout, @NonNull Group groupView,
      @NonNull LinearLayout linearLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio,
      @NonNull RadioButton thirdRadio, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView secondLabel,
      @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.constraintLayout = constraintLayout;
    this.groupView = groupView;
    this.linearLayout = linearLayout;
    this.nestedScrollView = nestedScrollView;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
    this.firstList = firstList;
    this.secondList = secondList;
    this.firstText = firstText;
    this.secondText = secondText;
    this.tvProfileObMedConditionsHelpSubtitle = firstLabel;
    this.tvProfileObMedConditionsHelpTitle = secondLabel;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only provides layout params; the addView below runs when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each search, so a break carries the first missing id out; for
    // example, if the chip group, container, group and linear layout are found but
    // filterFirstRadio is not, no later lookups run and the message names filterFirstRadio.
    missingId: {
      id = R.id.filterChipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.filterGroup;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.filterLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root itself fills this field with no id lookup, so no break can happen at this step;
      // the cast throws a ClassCastException if the root is not a NestedScrollView.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.filterFirstRadio;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.filterSecondRadio;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.filterThirdRadio;
      RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = R.id.filterFirstList;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.filterSecondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.filterFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.filterSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.filterFirstLabel;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.filterSecondLabel;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.filterFirstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.filterSecondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and nestedScrollView hold the
      // same reference.
      return new ScrollFilterBinding((NestedScrollView) rootView, chipGroup, constraintLayout,
          groupView, linearLayout, nestedScrollView, firstRadio, secondRadio, thirdRadio, firstList,
          secondList, firstText, secondText, firstLabel, secondLabel, firstDivider, secondDivider);
    }
    // Reached only after a break; turns the id left in id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
