/*
 * Binds an already inflated ConstraintLayout. There is no inflate method, so the view comes from a
 * caller such as ThreeItemBinding, which calls bind once for each of its three items. bind looks
 * up content, date and text by ID and throws, naming the first one not found.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IconPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView content;

  @NonNull
  public final ImageView date;

  /**
   * Same object as rootView: the root cast, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout rootView2;

  @NonNull
  public final TextView text;

  private IconPairBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView content,
      @NonNull ImageView date, @NonNull ConstraintLayout rootView2, @NonNull TextView text) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.rootView2 = rootView2;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconPairBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.content;
      ImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      ImageView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // No lookup, no null check and no change to id here. A root that is not a ConstraintLayout
      // fails with ClassCastException before text is searched.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new IconPairBinding((ConstraintLayout) rootView, content, date, rootView2, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
