/*
 * Typed holder for the medicine days section. The section is a layout rooted at a ConstraintLayout
 * with a day picker, a day list, a frequency spinner, a repeat toggle, icons, several texts and
 * four separators. Only bind is provided, so the view tree comes from elsewhere;
 * MedicineFormBinding calls it on the view found under its days section id. bind looks up
 * seventeen child views in a fixed order and stops at the first one missing, throwing an exception
 * that names it, so a partial binding is never returned.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.trackers.medicine.presentation.helper.CustomDaysPicker;

import com.obvivio.basic.R;

public final class MedicineDaysBinding implements ViewBinding {
  /**
   * This stays private and is exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomDaysPicker daysPicker;

  /**
   * This is the same object as the root: bind assigns the root view here instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final RecyclerView dayList;

  @NonNull
  public final Spinner frequencySpinner;

  @NonNull
  public final SwitchCompat repeatToggle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  /**
   * These are plain View fields, so any view type at these ids is accepted and no cast can fail
   * for them.
   */
  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final View separatorThree;

  @NonNull
  public final View separatorFour;

  private MedicineDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomDaysPicker daysPicker, @NonNull ConstraintLayout container,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull RecyclerView dayList,
      @NonNull Spinner frequencySpinner, @NonNull SwitchCompat repeatToggle,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView hintText,
      @NonNull TextView valueText, @NonNull TextView captionText, @NonNull TextView detailText,
      @NonNull TextView footerText, @NonNull View separatorOne, @NonNull View separatorTwo,
      @NonNull View separatorThree, @NonNull View separatorFour) {
    this.rootView = rootView;
    this.daysPicker = daysPicker;
    this.container = container;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.dayList = dayList;
    this.frequencySpinner = frequencySpinner;
    this.repeatToggle = repeatToggle;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
    this.separatorFour = separatorFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicineDaysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.days_picker;
      CustomDaysPicker daysPicker = ViewBindings.findChildViewById(rootView, id);
      if (daysPicker == null) {
        break missingId;
      }

      // The root serves as the container without a lookup. If the root is not a ConstraintLayout,
      // this line throws ClassCastException, not the missing-view exception. Because it runs after
      // the days_picker lookup, a missing days_picker is reported first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.day_list;
      RecyclerView dayList = ViewBindings.findChildViewById(rootView, id);
      if (dayList == null) {
        break missingId;
      }

      id = R.id.frequency_spinner;
      Spinner frequencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (frequencySpinner == null) {
        break missingId;
      }

      id = R.id.repeat_toggle;
      SwitchCompat repeatToggle = ViewBindings.findChildViewById(rootView, id);
      if (repeatToggle == null) {
        break missingId;
      }

      // Each id constant must match a view id defined under the root. If a view id is renamed in
      // the layout and the constant here is not updated, bind throws at this step.
      id = R.id.days_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.days_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.days_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.separator_one;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.separator_two;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      id = R.id.separator_three;
      View separatorThree = ViewBindings.findChildViewById(rootView, id);
      if (separatorThree == null) {
        break missingId;
      }

      // This is the last lookup. If only separator_four is missing, id equals R.id.separator_four
      // when the block exits, and the exception names that resource.
      id = R.id.separator_four;
      View separatorFour = ViewBindings.findChildViewById(rootView, id);
      if (separatorFour == null) {
        break missingId;
      }

      // The root is cast again for rootView. Since container is the same view, both fields refer
      // to one object.
      return new MedicineDaysBinding((ConstraintLayout) rootView, daysPicker, container, firstIcon,
          secondIcon, dayList, frequencySpinner, repeatToggle, titleText, subtitleText, hintText,
          valueText, captionText, detailText, footerText, separatorOne, separatorTwo,
          separatorThree, separatorFour);
    }
    // This is reached only by a break. getResourceName gives the full package:type/entry name of
    // the absent id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
