/*
 * Binds a LinearLayout row holding a Button and an AppCompatTextView, looked up by rowButton and
 * then buttonTitle. inflate builds the linear_button_text layout and runs the same bind, so both
 * routes share one set of checks and one failure message.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class LinearButtonTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AppCompatTextView titleText;

  private LinearButtonTextBinding(@NonNull final LinearLayout rootView,
      @NonNull final Button actionButton, @NonNull final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearButtonTextBinding bind(@NonNull final View rootView) {
    int id = R.id.rowButton;
    // Each failed lookup breaks to the shared throw below; because id is reassigned just before
    // each lookup, the thrown message names the view that was not found.
    missingId: {
      final Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) break missingId;

      id = R.id.buttonTitle;
      final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;

      // The root is cast only after both children are found, so a missing child is reported even
      // when the root is not a LinearLayout.
      return new LinearButtonTextBinding((LinearLayout) rootView, actionButton, titleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LinearButtonTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.linear_button_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
