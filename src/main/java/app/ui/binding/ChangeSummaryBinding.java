package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * The closing section of the budget changes screen: its heading, one value row and the summary text.
 */
public final class ChangeSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChangeHeaderBinding statsBinding;

  @NonNull
  public final ChangeRowBinding headerTwo;

  @NonNull
  public final TextView label;

  private ChangeSummaryBinding(@NonNull LinearLayout rootView, @NonNull ChangeHeaderBinding statsBinding, @NonNull ChangeRowBinding headerTwo, @NonNull TextView label) {
    this.rootView = rootView;
    this.statsBinding = statsBinding;
    this.headerTwo = headerTwo;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.change_summary_header;
      View statsBindingView = ViewBindings.findChildViewById(rootView, id);
      if (statsBindingView == null) {
        break missingId;
      }
      ChangeHeaderBinding statsBinding = ChangeHeaderBinding.bind(statsBindingView);

      id = R.id.change_summary_row;
      View headerTwoView = ViewBindings.findChildViewById(rootView, id);
      if (headerTwoView == null) {
        break missingId;
      }
      ChangeRowBinding headerTwo = ChangeRowBinding.bind(headerTwoView);

      id = R.id.change_summary_text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ChangeSummaryBinding((LinearLayout) rootView, statsBinding, headerTwo, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
