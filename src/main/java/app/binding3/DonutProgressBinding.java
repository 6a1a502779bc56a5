/*
 * Holds typed references to the four child views of a donut progress layout whose root is a
 * ConstraintLayout, so callers use fields instead of repeated id lookups. The static bind method
 * is the only way to build an instance: it resolves each child by id in a fixed order and either
 * returns a fully populated binding or throws.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obvivio.basic.R;

public final class DonutProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final DonutProgress donutProgress;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final FrameLayout frameLayout;
  @NonNull
  public final TextView textView;

  private DonutProgressBinding(@NonNull ConstraintLayout rootView, @NonNull DonutProgress donutProgress,
      @NonNull ImageView imageView, @NonNull FrameLayout frameLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.donutProgress = donutProgress;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.textView = textView;
  }

  @NonNull
  public static DonutProgressBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when a view is absent it still holds the id of the
    // first one not found; the error message names that id and no later ones.
    int id = R.id.donutProgressId;
    DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
    if (donutProgress != null) {
      id = R.id.donutImageId;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
        id = R.id.donutFrameId;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
          id = R.id.donutTextId;
          TextView textView = ViewBindings.findChildViewById(rootView, id);
          if (textView != null) {
            // The cast requires the passed root to be a ConstraintLayout; any other root type
            // fails here with ClassCastException even if all four children exist.
            return new DonutProgressBinding((ConstraintLayout) rootView, donutProgress, imageView, frameLayout,
                textView);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
