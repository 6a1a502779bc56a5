/*
 * Wraps the triple_row layout, a FrameLayout holding three included rows, each bound through
 * PairTextBinding rather than exposed as a raw view. bind finds each row by ID and binds it at
 * once, so an error inside a row surfaces before later rows are looked up. A missing row ID is
 * reported here. A row lacking firstText or labelText is reported by PairTextBinding.bind, with
 * that inner ID.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TripleRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PairTextBinding firstRow;

  @NonNull
  public final PairTextBinding secondRow;

  @NonNull
  public final PairTextBinding thirdRow;

  private TripleRowBinding(@NonNull FrameLayout rootView, @NonNull PairTextBinding firstRow,
      @NonNull PairTextBinding secondRow, @NonNull PairTextBinding thirdRow) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; a non-null parent is required when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.triple_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstRow;
      View firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }
      // Because the row is bound right after it is found, a first row without its labelText child,
      // for example, throws from PairTextBinding before secondRow is searched.
      PairTextBinding binding_firstRow = PairTextBinding.bind(firstRow);

      id = R.id.secondRow;
      View secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }
      PairTextBinding binding_secondRow = PairTextBinding.bind(secondRow);

      id = R.id.thirdRow;
      View thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }
      PairTextBinding binding_thirdRow = PairTextBinding.bind(thirdRow);

      return new TripleRowBinding((FrameLayout) rootView, binding_firstRow, binding_secondRow,
          binding_thirdRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
