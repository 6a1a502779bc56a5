/*
 * Binds the text_pair2 layout, whose root is itself the single TextView, so bind does no child
 * lookups and has no missing-id path. inflate builds the view detached, optionally adds it to the
 * parent, and then binds it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

public final class TextPairBinding2 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtView;

  private TextPairBinding2(@NonNull TextView rootView, @NonNull TextView txtView) {
    this.rootView = rootView;
    this.txtView = txtView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding2 bind(@NonNull View rootView) {
    // The argument is checked explicitly despite the annotation, so a null root fails with a
    // NullPointerException named rootView instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView txtView = (TextView) rootView;

    // The same TextView fills both the root and txtView, so getRoot() and txtView always refer to
    // one object.
    return new TextPairBinding2(txtView, txtView);
  }

  @NonNull
  public static TextPairBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.text_pair2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TextPairBinding2.bind(root);
  }
}
