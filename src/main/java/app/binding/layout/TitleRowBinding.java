/*
 * Binds a LinearLayout row that must contain a child with id text, exposing that child as
 * textView.
 */
package app.binding.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TitleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView textView;

  private TitleRowBinding(@NonNull LinearLayout rootView_, @NonNull TextView textView) {
    this.rootView_ = rootView_;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static TitleRowBinding bind(@NonNull View rootView) {
    // With only one required child, no labelled block is used: the absence check throws at once
    // with the id's resource name. The root is cast to LinearLayout only after the child is found.
    int id = R.id.text;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TitleRowBinding((LinearLayout) rootView, textView);
  }
}
