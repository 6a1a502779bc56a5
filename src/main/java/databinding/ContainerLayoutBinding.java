package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the container layout layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewAssistantMsgBinding viewAssistantMsg;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final LinearLayout firstPanel;

  private ContainerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ViewAssistantMsgBinding viewAssistantMsg, @NonNull FrameLayout container, @NonNull LinearLayout secondPanel, @NonNull LinearLayout firstPanel) {
    this.rootView = rootView;
    this.viewAssistantMsg = viewAssistantMsg;
    this.container = container;
    this.secondPanel = secondPanel;
    this.firstPanel = firstPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.container_layout_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.viewAssistantMsg;
      View viewAssistantMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewAssistantMsg == null) {
        break missingId;
      }
      ViewAssistantMsgBinding binding_viewAssistantMsg = ViewAssistantMsgBinding.bind(viewAssistantMsg);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.secondPanel;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.firstPanel;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      return new ContainerLayoutBinding((LinearLayout) rootView, binding_viewAssistantMsg, container, secondPanel, firstPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
