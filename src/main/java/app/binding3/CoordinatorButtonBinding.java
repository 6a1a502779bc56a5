/*
 * Binds a CoordinatorLayout root that holds an action button and a title TextView, found by the
 * ids coordinatorButton and coordinatorTitle. Both inflate overloads inflate the
 * coordinator_button layout and pass the result to bind, and the short overload uses no parent and
 * no attaching. The root object fills both rootView and contentLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CoordinatorButtonBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final TextView titleText;

  private CoordinatorButtonBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final Button actionButton, @NonNull final CoordinatorLayout contentLayout,
      @NonNull final TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorButtonBinding bind(@NonNull final View rootView) {
    int id = R.id.coordinatorButton;
    missingId: {
      final Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) break missingId;

      // The cast sits between the two lookups, so a missing button is reported before a wrong root
      // type, while a wrong root type is reported before a missing title.
      final CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
      id = R.id.coordinatorTitle;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;

      return new CoordinatorButtonBinding(contentLayout, actionButton, contentLayout,
          titleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CoordinatorButtonBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // own layout attributes are not turned into parameters until the caller adds the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorButtonBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.coordinator_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
