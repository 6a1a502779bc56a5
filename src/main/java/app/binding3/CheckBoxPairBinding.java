/*
 * Wraps check_box_pair, a layout that is a single CheckBox, and has no children to look up. bind
 * casts the given view and stores it twice, as the root and as checkBox, so both always refer to
 * the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class CheckBoxPairBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox checkBox;

  private CheckBoxPairBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.check_box_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxPairBinding bind(@NonNull View rootView) {
    // Guards the null case explicitly, since no lookup on rootView would otherwise fail first; a
    // view that is not a CheckBox throws a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckBox checkBox = (CheckBox) rootView;

    return new CheckBoxPairBinding((CheckBox) rootView, checkBox);
  }
}
