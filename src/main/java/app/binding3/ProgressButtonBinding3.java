/*
 * Binds a LinearLayout holding a button, a progress bar and a message text. Only bind is offered,
 * so the caller supplies an already built view. Lookups run in the order button, progress bar,
 * message, and the first id not found is named in the exception.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressButtonBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * These fields only hold references; the binding sets no visibility, text or progress on them.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  private ProgressButtonBinding3(@NonNull LinearLayout root, @NonNull Button actionButton,
      @NonNull ProgressBar progressBar, @NonNull TextView messageText) {
    this.root = root;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressButtonBinding3 bind(@NonNull View view) {
    int id;
    // Any break skips the constructor call; id then holds the last resource tried, which
    // getResourceName turns into the error text.
    missingId: {
      id = R.id.resIdActionButton;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.resIdProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resIdMessageText;
      TextView messageText = ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view is not a LinearLayout.
      return new ProgressButtonBinding3((LinearLayout) view, actionButton, progressBar,
          messageText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
