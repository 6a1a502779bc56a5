/*
 * Inflates or binds a LinearLayout with title, subtitle and value text views, keeping the layout
 * as both root and container. inflate creates the view from R.layout.text_linear and hands it to
 * bind. bind finds the three children and throws with the name of the first one absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TextLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  private TextLinearBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull AppCompatTextView titleText, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView valueText) {
    this.root = root;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the returned view is the layout root itself, while
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.text_linear, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextLinearBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a root that is not a LinearLayout fails before any child is
    // checked.
    LinearLayout body = (LinearLayout) rootView;

    int id = R.id.textTitle;
    missingId: {
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.textValue;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // body and rootView are the same object, so root and container match.
      return new TextLinearBinding((LinearLayout) rootView, body, titleText, subtitleText, valueText);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
