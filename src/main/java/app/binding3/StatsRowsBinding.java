/*
 * Holds typed references to stats_rows_layout under a LinearLayout root: a header row bound as
 * TwoTextBinding6, four rows bound as RadioRowBinding and four value TextViews. Each included row
 * is found as a plain View and immediately handed to its own binding class's bind. Callers
 * therefore reach a row's inner views through the nested binding objects. inflate creates the
 * layout and delegates to bind. bind walks the header, then rows one to four, then values one to
 * four, and the first id not found ends the walk with a NullPointerException naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class StatsRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included header view; its inner views are reached through this nested binding.
   */
  @NonNull
  public final TwoTextBinding6 headerRow;

  /**
   * rowFirst to rowFourth share one binding class, so each of the four included views must pass
   * the same RadioRowBinding.bind; they differ only in which included view they wrap.
   */
  @NonNull
  public final RadioRowBinding rowFirst;

  @NonNull
  public final RadioRowBinding rowSecond;

  @NonNull
  public final RadioRowBinding rowThird;

  @NonNull
  public final RadioRowBinding rowFourth;

  /**
   * The four values are looked up directly in this layout, separately from the four rows, so they
   * belong to no nested binding.
   */
  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  private StatsRowsBinding(@NonNull LinearLayout rootView, @NonNull TwoTextBinding6 headerRow,
      @NonNull RadioRowBinding rowFirst, @NonNull RadioRowBinding rowSecond,
      @NonNull RadioRowBinding rowThird, @NonNull RadioRowBinding rowFourth,
      @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree,
      @NonNull TextView valueFour) {
    this.rootView = rootView;
    this.headerRow = headerRow;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.rowThird = rowThird;
    this.rowFourth = rowFourth;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself is returned; attaching afterwards with addView needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.stats_rows_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsRowsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.stats_header_row;
      // Found as a plain View; its typed children come from the nested bind on the next step.
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      // Called before the next lookup, so anything thrown from inside the header's own bind
      // surfaces before the four rows are checked.
      TwoTextBinding6 binding_headerRow = TwoTextBinding6.bind(headerRow);

      id = R.id.stats_row_first;
      View rowFirst = ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }
      // Each row is bound right after it is found. With rowThird missing, rows one and two are
      // already bound when the block is left, and the message names stats_row_third.
      RadioRowBinding binding_rowFirst = RadioRowBinding.bind(rowFirst);

      id = R.id.stats_row_second;
      View rowSecond = ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }
      RadioRowBinding binding_rowSecond = RadioRowBinding.bind(rowSecond);

      id = R.id.stats_row_third;
      View rowThird = ViewBindings.findChildViewById(rootView, id);
      if (rowThird == null) {
        break missingId;
      }
      RadioRowBinding binding_rowThird = RadioRowBinding.bind(rowThird);

      id = R.id.stats_row_fourth;
      View rowFourth = ViewBindings.findChildViewById(rootView, id);
      if (rowFourth == null) {
        break missingId;
      }
      RadioRowBinding binding_rowFourth = RadioRowBinding.bind(rowFourth);

      id = R.id.stats_value_one;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.stats_value_two;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.stats_value_three;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.stats_value_four;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      // The nested bindings are stored, not the raw row views, so each row view is reached through
      // its binding object.
      return new StatsRowsBinding((LinearLayout) rootView, binding_headerRow, binding_rowFirst,
          binding_rowSecond, binding_rowThird, binding_rowFourth, valueOne, valueTwo, valueThree,
          valueFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
