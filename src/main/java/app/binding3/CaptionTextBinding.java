/*
 * Inflates the caption_text layout, whose root is itself the text view, and wraps it so callers
 * reach that one view through both getRoot() and text. inflate builds the view and hands it to
 * bind, which only checks for null and casts.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

public final class CaptionTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  private CaptionTextBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.caption_text, parent, false);
    // When attachToParent is true, parent must be non-null, because the root, inflated unattached,
    // is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptionTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CaptionTextBinding((AppCompatTextView) rootView, (AppCompatTextView) rootView);
  }
}
