/*
 * Binds the linear_pair layout: two LinearLayout children and a nested summary card binding, held
 * under a LinearLayout root. inflate creates the tree detached, adds it to parent when asked, and
 * then calls bind. bind resolves left, bottom and title in that order. It delegates title to
 * SummaryCardBinding2.bind, so the nested card is bound in the same pass.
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

public final class LinearPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from the view with id left.
   */
  @NonNull
  public final LinearLayout first;

  /**
   * Taken from the view with id bottom.
   */
  @NonNull
  public final LinearLayout second;

  @NonNull
  public final SummaryCardBinding2 title;

  private LinearPairBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout first,
      @NonNull LinearLayout second, @NonNull SummaryCardBinding2 title) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the add below can be skipped; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.linear_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.left;
      LinearLayout first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Only reached once left and bottom were found; the nested bind applies its own checks to
      // the title subtree.
      SummaryCardBinding2 binding_title = SummaryCardBinding2.bind(title);

      return new LinearPairBinding((LinearLayout) rootView, first, second, binding_title);
    }
    // For example, if left exists but bottom does not, id holds the bottom id and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
