package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the empty state layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View emptyStateAction;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final ProgressBar emptyStateLoader;

  private EmptyStateBinding(@NonNull LinearLayout rootView, @NonNull View emptyStateAction, @NonNull TextView emptyStateMessage, @NonNull ProgressBar emptyStateLoader) {
    this.rootView = rootView;
    this.emptyStateAction = emptyStateAction;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStateLoader = emptyStateLoader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_state_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.emptyStateAction;
      View emptyStateAction = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateAction == null) {
        break missingId;
      }

      id = R.id.emptyStateMessage;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.emptyStateLoader;
      ProgressBar emptyStateLoader = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLoader == null) {
        break missingId;
      }

      return new EmptyStateBinding((LinearLayout) rootView, emptyStateAction, emptyStateMessage, emptyStateLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
