/*
 * Wraps the check_box2 layout, whose root is the CheckBox itself, so bind needs no child lookup
 * and both fields end up referring to the same view.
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

public final class CheckBoxBinding2 implements ViewBinding {
  @NonNull
  private final CheckBox root;

  @NonNull
  public final CheckBox checkBox;

  private CheckBoxBinding2(@NonNull CheckBox root, @NonNull CheckBox checkBox) {
    this.root = root;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return root;
  }

  @NonNull
  public static CheckBoxBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the CheckBox itself is returned; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.check_box2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxBinding2 bind(@NonNull View rootView) {
    // Fails with the message "rootView" before the cast can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a CheckBox.
    CheckBox checkBox = (CheckBox) rootView;

    return new CheckBoxBinding2((CheckBox) rootView, checkBox);
  }
}
