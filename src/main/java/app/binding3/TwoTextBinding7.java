/*
 * Wraps an inflated two_text7 layout with a LinearLayout root and exposes its two text views. Only
 * the three-argument inflate exists, so callers must always give a parent (or null) and an attach
 * choice; bind throws naming the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding7 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView txtGoalName;

  private TwoTextBinding7(@NonNull LinearLayout rootView, @NonNull TextView textViewName,
      @NonNull TextView txtGoalName) {
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.txtGoalName = txtGoalName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; when attachToParent is true it must be non-null, or addView
    // below throws NullPointerException.
    View root = inflater.inflate(com.obvivio.basic.R.layout.two_text7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding7 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // textViewName is checked before txtGoalName, so when both are missing the message names
    // text_view_name.
    missingId: {
      id = com.obvivio.basic.R.id.text_view_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.txt_goal_name;
      TextView txtGoalName = ViewBindings.findChildViewById(rootView, id);
      if (txtGoalName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; a root of another type
      // throws ClassCastException here.
      return new TwoTextBinding7((LinearLayout) rootView, textViewName, txtGoalName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
