/*
 * Wraps an already inflated button bar whose root is a LinearLayout, giving typed access to two
 * buttons and a progress bar. Callers pass the root view to bind, which looks each child up by ID
 * and throws if any is absent. No inflate method exists here, so the layout must be inflated
 * elsewhere first.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ProgressBar progressBar;

  private ButtonBarBinding(@NonNull LinearLayout root, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in order, so if secondButton is missing, the message names that ID and the
   * progress bar is never searched. The LinearLayout cast runs only after all three lookups
   * succeed, so a root of another type throws ClassCastException rather than the missing-ID
   * message.
   */
  @NonNull
  public static ButtonBarBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.firstButton;
      final Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      final Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.buttonProgressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ButtonBarBinding((LinearLayout) rootView, firstButton, secondButton, progressBar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
