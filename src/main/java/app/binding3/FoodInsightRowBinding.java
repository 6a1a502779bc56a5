package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding for food_insight_row: one insight of the dashboard food card, its icon and message.
 */
public final class FoodInsightRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView tvInsightMessage;

  private FoodInsightRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon,
      @NonNull TextView tvInsightMessage) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.tvInsightMessage = tvInsightMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodInsightRowBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.tv_insight_message;
      TextView tvInsightMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInsightMessage == null) {
        break missingId;
      }

      return new FoodInsightRowBinding((LinearLayout) rootView, leftIcon, tvInsightMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FoodInsightRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.food_insight_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
