package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the webview layout layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class WebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewAssistantMsgBinding viewAssistantMsg;

  @NonNull
  public final ProgressBar pbWebView;

  @NonNull
  public final View wbAssistant;

  private WebviewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ViewAssistantMsgBinding viewAssistantMsg, @NonNull ProgressBar pbWebView, @NonNull View wbAssistant) {
    this.rootView = rootView;
    this.viewAssistantMsg = viewAssistantMsg;
    this.pbWebView = pbWebView;
    this.wbAssistant = wbAssistant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_layout_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.viewAssistantMsg;
      View viewAssistantMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewAssistantMsg == null) {
        break missingId;
      }
      ViewAssistantMsgBinding binding_viewAssistantMsg = ViewAssistantMsgBinding.bind(viewAssistantMsg);

      id = R.id.pbWebView;
      ProgressBar pbWebView = ViewBindings.findChildViewById(rootView, id);
      if (pbWebView == null) {
        break missingId;
      }

      id = R.id.wbAssistant;
      View wbAssistant = ViewBindings.findChildViewById(rootView, id);
      if (wbAssistant == null) {
        break missingId;
      }

      return new WebviewLayoutBinding((LinearLayout) rootView, binding_viewAssistantMsg, pbWebView, wbAssistant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
