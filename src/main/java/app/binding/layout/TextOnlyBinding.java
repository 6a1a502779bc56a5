/*
 * Binds a layout that consists of a single TextView, so the root and the textView field are one
 * and the same view. No child lookup is needed: bind only rejects null and casts, and inflate
 * builds text_only before binding it.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView_;

  @NonNull
  public final TextView textView;

  private TextOnlyBinding(@NonNull TextView rootView_, @NonNull TextView textView) {
    this.rootView_ = rootView_;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView_;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException labelled rootView; a non-null view that is
    // not a TextView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new TextOnlyBinding(textView, textView);
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
