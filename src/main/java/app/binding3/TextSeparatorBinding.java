/*
 * Wraps an already inflated tree that has a ConstraintLayout root, resolving its text and
 * separator children through bind. No inflate method is offered, so the caller inflates the layout
 * and passes the root in.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TextSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id text.
   */
  @NonNull
  public final TextView secondFirstAttach;

  /**
   * Found by id separator and held as a plain View, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View secondSecondAttach;

  private TextSeparatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView secondFirstAttach, @NonNull View secondSecondAttach) {
    this.rootView = rootView;
    this.secondFirstAttach = secondFirstAttach;
    this.secondSecondAttach = secondSecondAttach;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSeparatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.text;
      TextView secondFirstAttach = ViewBindings.findChildViewById(rootView, id);
      if (secondFirstAttach == null) {
        break missingId;
      }

      id = R.id.separator;
      View secondSecondAttach = ViewBindings.findChildViewById(rootView, id);
      if (secondSecondAttach == null) {
        break missingId;
      }

      return new TextSeparatorBinding((ConstraintLayout) rootView, secondFirstAttach,
          secondSecondAttach);
    }
    // For example, when text exists but separator does not, id keeps the separator id and the
    // thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
