/*
 * Binds a ScrollView-rooted layout whose descendants are fourteen TextViews, exposed as public
 * final fields. Only bind is offered, so callers must inflate the layout themselves and pass in
 * its root. bind resolves each TextView in a fixed order and throws on the first id it cannot
 * find. The private constructor is reached only from there, so a returned binding never holds a
 * null field.
 */
package app.binding3;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollTextBinding implements ViewBinding {
  /**
   * Shares its name with bind's parameter, but bind is static and only reads the parameter; the
   * field is set only through the constructor.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView dayOneText;

  @NonNull
  public final TextView dayTwoText;

  @NonNull
  public final TextView dayThreeText;

  @NonNull
  public final TextView dayFourText;

  @NonNull
  public final TextView daySixText;

  @NonNull
  public final TextView daySevenText;

  @NonNull
  public final TextView weekText;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView goalText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView footerText;

  /**
   * Private; the fourteen TextViews arrive in the same order in which bind looks them up.
   */
  private ScrollTextBinding(@NonNull ScrollView rootView, @NonNull TextView titleText,
      @NonNull TextView summaryText, @NonNull TextView dayOneText, @NonNull TextView dayTwoText,
      @NonNull TextView dayThreeText, @NonNull TextView dayFourText, @NonNull TextView daySixText,
      @NonNull TextView daySevenText, @NonNull TextView weekText, @NonNull TextView monthText,
      @NonNull TextView yearText, @NonNull TextView goalText, @NonNull TextView noteText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.dayOneText = dayOneText;
    this.dayTwoText = dayTwoText;
    this.dayThreeText = dayThreeText;
    this.dayFourText = dayFourText;
    this.daySixText = daySixText;
    this.daySevenText = daySevenText;
    this.weekText = weekText;
    this.monthText = monthText;
    this.yearText = yearText;
    this.goalText = goalText;
    this.noteText = noteText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Takes a view that has already been inflated. Whether it is attached to anything is up to the
   * caller, since this class has no inflate method to do it.
   */
  @NonNull
  public static ScrollTextBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the error path can say which view was missing.
    int id;
    // Every null check breaks out of this block, which skips the constructor call and leads to the
    // exception.
    missingId: {
      id = R.id.scrollTitleText;
      // Only descendants of rootView are searched, so an id set on the ScrollView itself would not
      // be found.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.dayOneText;
      TextView dayOneText = ViewBindings.findChildViewById(rootView, id);
      if (dayOneText == null) {
        break missingId;
      }

      id = R.id.dayTwoText;
      TextView dayTwoText = ViewBindings.findChildViewById(rootView, id);
      if (dayTwoText == null) {
        break missingId;
      }

      id = R.id.dayThreeText;
      TextView dayThreeText = ViewBindings.findChildViewById(rootView, id);
      if (dayThreeText == null) {
        break missingId;
      }

      id = R.id.dayFourText;
      TextView dayFourText = ViewBindings.findChildViewById(rootView, id);
      if (dayFourText == null) {
        break missingId;
      }

      id = R.id.daySixText;
      TextView daySixText = ViewBindings.findChildViewById(rootView, id);
      if (daySixText == null) {
        break missingId;
      }

      id = R.id.daySevenText;
      TextView daySevenText = ViewBindings.findChildViewById(rootView, id);
      if (daySevenText == null) {
        break missingId;
      }

      id = R.id.weekText;
      TextView weekText = ViewBindings.findChildViewById(rootView, id);
      if (weekText == null) {
        break missingId;
      }

      id = R.id.monthText;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.yearText;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // A TextView subclass at this id is accepted, since the assignment only needs the result to
      // be a TextView.
      id = R.id.goalText;
      TextView goalText = ViewBindings.findChildViewById(rootView, id);
      if (goalText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.scrollFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root class fails this cast with a
      // ClassCastException.
      return new ScrollTextBinding((ScrollView) rootView, titleText, summaryText, dayOneText,
          dayTwoText, dayThreeText, dayFourText, daySixText, daySevenText, weekText, monthText,
          yearText, goalText, noteText, footerText);
    }
    // For example, if only noteText is missing, the thirteen lookups before it succeed, id stays
    // at noteText, and the message shows that name in its full resource form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
