/*
 * Holds typed references to the views of the scale_connect layout so callers avoid repeated id
 * lookups. inflate creates the view tree and hands its root to bind. bind resolves a button, an
 * included panel wrapped in its own TenTextBinding, and a text view, then builds one immutable
 * instance. Every field is checked for null at bind time, so a layout lacking any of these ids
 * fails at once rather than on first use.
 */
package garberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScaleConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TenTextBinding includedPanel;

  @NonNull
  public final TextView label;

  private ScaleConnectBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TenTextBinding includedPanel, @NonNull TextView label) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.includedPanel = includedPanel;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScaleConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // parent without adding it; when attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.scale_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScaleConnectBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds its id for the error message.
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.includedPanel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The included view is wrapped by calling TenTextBinding.bind on it, and only after the null
      // check above has passed.
      TenTextBinding binding_includedPanel = TenTextBinding.bind(includedPanel);

      // The label field is read from the caption id, not from an id named label.
      id = R.id.caption;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ScaleConnectBinding((ConstraintLayout) rootView, actionButton,
          binding_includedPanel, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
