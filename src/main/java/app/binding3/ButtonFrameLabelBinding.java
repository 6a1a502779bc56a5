/*
 * Keeps typed references to the views of the button_frame_label layout, whose root is a
 * LinearLayout holding a Button, a FrameLayout and a TextView. inflate builds the layout and hands
 * its root to bind. bind looks up each child by ID in a fixed order and either builds the holder
 * or throws, naming the first ID it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ButtonFrameLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCenter;

  @NonNull
  public final FrameLayout centerContainer;

  @NonNull
  public final TextView labelCenter;

  private ButtonFrameLabelBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCenter,
      @NonNull FrameLayout centerContainer, @NonNull TextView labelCenter) {
    this.rootView = rootView;
    this.buttonCenter = buttonCenter;
    this.centerContainer = centerContainer;
    this.labelCenter = labelCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFrameLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. Attaching, when asked, is
    // done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.button_frame_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFrameLabelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, which names its ID.
    int id;
    missingId: {
      id = R.id.button_center;
      Button buttonCenter = ViewBindings.findChildViewById(rootView, id);
      if (buttonCenter == null) {
        break missingId;
      }

      id = R.id.center_container;
      FrameLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.label_center;
      TextView labelCenter = ViewBindings.findChildViewById(rootView, id);
      if (labelCenter == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // by ID before any wrong root type could surface as a ClassCastException.
      return new ButtonFrameLabelBinding((LinearLayout) rootView, buttonCenter, centerContainer,
          labelCenter);
    }
    // id still holds the last ID tried, which is the one not found; getResourceName turns it into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
