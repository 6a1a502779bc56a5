/*
 * Binds a ConstraintLayout that holds an image button, a progress bar and a message text view. The
 * layout id and the view ids come from LayoutRes2 and ViewIds instead of R. inflate inflates the
 * layout and delegates to bind, which resolves the three children by id and throws on the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.maps.ViewIds;
import app.resources.maps.LayoutRes2;

/** {@link androidx.viewbinding.ViewBinding} for {@code LayoutRes2.progress_button}. */
public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView messageText;

  private ProgressButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actionButton, @NonNull ProgressBar loadingBar,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.loadingBar = loadingBar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent provides layout params; addView attaches it only on
    // request.
    View root = inflater.inflate(LayoutRes2.progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    // The root is not cast until construction, so all three lookups run before a wrong root type
    // can surface as ClassCastException.
    missingId: {
      id = ViewIds.action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ViewIds.progress_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ProgressButtonBinding((ConstraintLayout) rootView, actionButton, loadingBar,
          messageText);
    }
    // id holds the failing lookup's id; if loading_bar is absent, the name resolved here is that
    // of ViewIds.loading_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
