/*
 * Wraps an already-inflated LinearLayout holding one included row, bound through
 * RecyclerListBinding16, and four value text views. bind resolves the included row first and then
 * the four values in order. It throws with the resource name of the first id it fails to find.
 * There is no inflate method, so the caller supplies the view.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class StatsGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RecyclerListBinding16 includedRow;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView thirdValue;

  @NonNull
  public final TextView fourthValue;

  private StatsGridBinding(@NonNull LinearLayout rootLayout,
      @NonNull RecyclerListBinding16 includedRow, @NonNull TextView firstValue,
      @NonNull TextView secondValue, @NonNull TextView thirdValue,
      @NonNull TextView fourthValue) {
    this.rootLayout = rootLayout;
    this.includedRow = includedRow;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StatsGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.statsGridIncludedRow;
      // The included row is fetched as a plain View and passed to RecyclerListBinding16.bind. Only
      // its absence produces this method's message; anything that nested bind throws passes
      // straight out.
      View IncludedRow = ViewBindings.findChildViewById(rootView, id);
      if (IncludedRow == null) {
        break missingId;
      }
      RecyclerListBinding16 includedRow = RecyclerListBinding16.bind(IncludedRow);

      id = R.id.statsGridFirstValue;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.statsGridSecondValue;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.statsGridThirdValue;
      TextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      id = R.id.statsGridFourthValue;
      TextView fourthValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; another type throws ClassCastException after
      // every child was found.
      return new StatsGridBinding((LinearLayout) rootView, includedRow, firstValue, secondValue,
          thirdValue, fourthValue);
    }
    // e.g. if the third value is missing, the break leaves id at statsGridThirdValue, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
