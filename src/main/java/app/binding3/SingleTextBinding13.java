/*
 * Binds the single_text layout, whose root is a lone TextView, so getRoot and label return the
 * same object. inflate creates the view, and bind checks it for null and casts it.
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

public final class SingleTextBinding13 implements ViewBinding {
  @NonNull
  private final TextView rootLayout;

  @NonNull
  public final TextView label;

  private SingleTextBinding13(@NonNull TextView rootLayout, @NonNull TextView label) {
    this.rootLayout = rootLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SingleTextBinding13 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding13 bind(@NonNull View rootView) {
    // The null check reports the parameter name. A root that is not a TextView fails later with
    // ClassCastException on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new SingleTextBinding13((TextView) rootView, textView);
  }
}
