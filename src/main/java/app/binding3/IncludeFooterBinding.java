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
import com.obvivio.basic.R;

/**
 * Binding of the include_footer layout: the views its screen reads, looked up by id in bind().
 */
public final class IncludeFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView intercomText;

  private IncludeFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView footerText, @NonNull TextView intercomText) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.intercomText = intercomText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_footer_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.include_footer_intercom_text;
      TextView intercomText = ViewBindings.findChildViewById(rootView, id);
      if (intercomText == null) {
        break missingId;
      }

      return new IncludeFooterBinding((LinearLayout) rootView, footerText, intercomText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
