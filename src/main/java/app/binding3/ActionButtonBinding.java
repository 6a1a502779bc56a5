/*
 * Wraps a layout whose root is a single Button. inflate creates it from R.layout.action_button and
 * bind casts the root, so actionButton and getRoot return the same view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class ActionButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button actionButton;

  private ActionButtonBinding(@NonNull Button rootView, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the button; a root that is not a Button fails
    // here with ClassCastException.
    Button actionButton = (Button) rootView;
    return new ActionButtonBinding((Button) rootView, actionButton);
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching; a true flag then
    // adds the view by hand and needs a non-null parent.
    View view = inflater.inflate(R.layout.action_button, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
