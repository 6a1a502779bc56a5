/*
 * Binds the scroll_form2 layout, whose root is a ScrollView, as a set of nested bindings: five
 * checkable items, two radio rows and one two-text row. For each, bind finds the included row's
 * root view by id, passes it to that row type's bind and stores the resulting binding in a field.
 * Views inside the rows are reached through those nested bindings. The rows are checked in a fixed
 * order, and the first absent id ends the process with a NullPointerException naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollFormBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field holds a nested binding, not a view. The five item fields share one binding type and
   * differ only in the id used to find them.
   */
  @NonNull
  public final CheckableItemBinding4 firstItem;

  @NonNull
  public final CheckableItemBinding4 secondItem;

  @NonNull
  public final CheckableItemBinding4 thirdItem;

  @NonNull
  public final CheckableItemBinding4 fourthItem;

  @NonNull
  public final RadioRowBinding firstRadioRow;

  @NonNull
  public final RadioRowBinding secondRadioRow;

  @NonNull
  public final CheckableItemBinding4 fifthItem;

  @NonNull
  public final TwoTextBinding6 twoTextRow;

  /**
   * fifthItem comes after the two radio rows both in this parameter list and in bind's lookup
   * order, so the positional call in bind lines up with it.
   */
  private ScrollFormBinding2(@NonNull ScrollView rootView, @NonNull CheckableItemBinding4 firstItem,
      @NonNull CheckableItemBinding4 secondItem, @NonNull CheckableItemBinding4 thirdItem,
      @NonNull CheckableItemBinding4 fourthItem, @NonNull RadioRowBinding firstRadioRow,
      @NonNull RadioRowBinding secondRadioRow, @NonNull CheckableItemBinding4 fifthItem,
      @NonNull TwoTextBinding6 twoTextRow) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.firstRadioRow = firstRadioRow;
    this.secondRadioRow = secondRadioRow;
    this.fifthItem = fifthItem;
    this.twoTextRow = twoTextRow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent supplying layout params. addView below attaches
    // it when requested, before bind runs.
    View root = inflater.inflate(R.layout.scroll_form2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.scroll_form_first_item;
      View firstItemView = ViewBindings.findChildViewById(rootView, id);
      if (firstItemView == null) {
        break missingId;
      }
      // A nested bind runs as soon as its row is found, so an error from inside it surfaces before
      // the later ids are checked.
      CheckableItemBinding4 firstItem = CheckableItemBinding4.bind(firstItemView);

      id = R.id.scroll_form_second_item;
      View secondItemView = ViewBindings.findChildViewById(rootView, id);
      if (secondItemView == null) {
        break missingId;
      }
      CheckableItemBinding4 secondItem = CheckableItemBinding4.bind(secondItemView);

      id = R.id.scroll_form_third_item;
      View thirdItemView = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemView == null) {
        break missingId;
      }
      CheckableItemBinding4 thirdItem = CheckableItemBinding4.bind(thirdItemView);

      id = R.id.scroll_form_fourth_item;
      View fourthItemView = ViewBindings.findChildViewById(rootView, id);
      if (fourthItemView == null) {
        break missingId;
      }
      CheckableItemBinding4 fourthItem = CheckableItemBinding4.bind(fourthItemView);

      id = R.id.scroll_form_first_radio_row;
      View firstRadioRowView = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioRowView == null) {
        break missingId;
      }
      RadioRowBinding firstRadioRow = RadioRowBinding.bind(firstRadioRowView);

      id = R.id.scroll_form_second_radio_row;
      View secondRadioRowView = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioRowView == null) {
        break missingId;
      }
      RadioRowBinding secondRadioRow = RadioRowBinding.bind(secondRadioRowView);

      id = R.id.scroll_form_fifth_item;
      View fifthItemView = ViewBindings.findChildViewById(rootView, id);
      if (fifthItemView == null) {
        break missingId;
      }
      CheckableItemBinding4 fifthItem = CheckableItemBinding4.bind(fifthItemView);

      // This lookup uses the bare two_text_row id with no scroll_form prefix, the same id the
      // linear_rows binding looks up.
      id = R.id.two_text_row;
      View twoTextRowView = ViewBindings.findChildViewById(rootView, id);
      if (twoTextRowView == null) {
        break missingId;
      }
      TwoTextBinding6 twoTextRow = TwoTextBinding6.bind(twoTextRowView);

      // The ScrollView cast on the root is reached only after all eight rows have been found and
      // bound.
      return new ScrollFormBinding2((ScrollView) rootView, firstItem, secondItem, thirdItem,
          fourthItem, firstRadioRow, secondRadioRow, fifthItem, twoTextRow);
    }
    // id holds the last id assigned, which names the row whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
