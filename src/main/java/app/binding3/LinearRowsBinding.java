/*
 * Binds the linear_rows layout, a LinearLayout root holding three included rows. For each row,
 * bind finds the row's root view by id and hands it to that row type's own bind, so the result is
 * a tree of bindings rather than raw views. The checks run in a fixed order, and the first missing
 * id ends in a NullPointerException naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class LinearRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TwoTextBinding6 twoTextRow;

  @NonNull
  public final RadioRowBinding firstRadioRow;

  @NonNull
  public final RadioRowBinding secondRadioRow;

  private LinearRowsBinding(@NonNull LinearLayout rootView, @NonNull TwoTextBinding6 twoTextRow,
      @NonNull RadioRowBinding firstRadioRow, @NonNull RadioRowBinding secondRadioRow) {
    this.rootView = rootView;
    this.twoTextRow = twoTextRow;
    this.firstRadioRow = firstRadioRow;
    this.secondRadioRow = secondRadioRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.linear_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearRowsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // This row is found under the bare id two_text_row, which has no linear_rows prefix.
      id = R.id.two_text_row;
      View twoTextRowView = ViewBindings.findChildViewById(rootView, id);
      if (twoTextRowView == null) {
        break missingId;
      }
      // The nested bind runs before the next id is checked, so anything it throws propagates
      // before the remaining rows are looked up.
      TwoTextBinding6 twoTextRow = TwoTextBinding6.bind(twoTextRowView);

      id = R.id.linear_rows_first_radio_row;
      View firstRadioRowView = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioRowView == null) {
        break missingId;
      }
      // Both radio rows use RadioRowBinding and differ only in the id each was found under.
      RadioRowBinding firstRadioRow = RadioRowBinding.bind(firstRadioRowView);

      id = R.id.linear_rows_second_radio_row;
      View secondRadioRowView = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioRowView == null) {
        break missingId;
      }
      RadioRowBinding secondRadioRow = RadioRowBinding.bind(secondRadioRowView);

      return new LinearRowsBinding((LinearLayout) rootView, twoTextRow, firstRadioRow,
          secondRadioRow);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
