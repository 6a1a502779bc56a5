/*
 * Binds the progress_state layout, a LinearLayout root, to a nested ArcProgressBinding, an image,
 * a progress bar and a message text. bind resolves the nested state view first, then the image,
 * progress bar and message by id, and exposes the root itself as content. The first missing id
 * ends the sequence and is reported by resource name in a NullPointerException.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArcProgressBinding stateView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView message;

  private ProgressStateBinding(@NonNull LinearLayout rootView, @NonNull ArcProgressBinding stateView,
      @NonNull ImageView image, @NonNull LinearLayout content, @NonNull ProgressBar progress,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.image = image;
    this.content = content;
    this.progress = progress;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.state_view;
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }
      // The state view's own children are resolved by ArcProgressBinding.bind; an exception from
      // it leaves this method directly.
      ArcProgressBinding binding_stateView = ArcProgressBinding.bind(stateView);

      // image is looked up under state_image; the field and id names differ.
      id = R.id.state_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // content needs no lookup: it is the root cast to LinearLayout, so content and getRoot
      // return the same object and this step can never break out.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ProgressStateBinding((LinearLayout) rootView, binding_stateView, image, content,
          progress, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
