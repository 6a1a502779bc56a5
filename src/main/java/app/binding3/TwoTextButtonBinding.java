/*
 * Binds an existing LinearLayout row that contains a Button and two TextViews found by ID. There
 * is no inflate, so a caller must already have the view and pass it to bind. bind throws naming
 * the first ID it cannot find.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class TwoTextButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRow;

  @NonNull
  public final LinearLayout rowRoot;

  @NonNull
  public final TextView titleRow;

  @NonNull
  public final TextView valueRow;

  private TwoTextButtonBinding(@NonNull LinearLayout rootView, @NonNull Button buttonRow,
      @NonNull LinearLayout rowRoot, @NonNull TextView titleRow, @NonNull TextView valueRow) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.rowRoot = rowRoot;
    this.titleRow = titleRow;
    this.valueRow = valueRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextButtonBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, which names its ID.
    int id;
    missingId: {
      id = R.id.button_row;
      Button buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // The row root is the bound view itself, cast before the remaining lookups. A
      // non-LinearLayout root therefore throws ClassCastException before title_row and value_row
      // are checked.
      LinearLayout rowRoot = (LinearLayout) rootView;

      id = R.id.title_row;
      TextView titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      id = R.id.value_row;
      TextView valueRow = ViewBindings.findChildViewById(rootView, id);
      if (valueRow == null) {
        break missingId;
      }

      // rowRoot fills both the rootView and rowRoot slots, so getRoot() and rowRoot are the same
      // view.
      return new TwoTextButtonBinding(rowRoot, buttonRow, rowRoot, titleRow, valueRow);
    }
    // id still holds the ID whose lookup failed, which the message names by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
