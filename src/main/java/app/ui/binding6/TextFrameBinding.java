/*
 * Binds a frame layout that holds one fallback text view, found by ID. inflate creates the frame
 * detached, adds it to parent if asked, and then bind resolves the text view. Because there is
 * only one lookup, the failure path sits inline rather than in a labeled block.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TextFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView fallBackTextTv;

  private TextFrameBinding(@NonNull FrameLayout rootView, @NonNull TextView fallBackTextTv) {
    this.root = rootView;
    this.fallBackTextTv = fallBackTextTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextFrameBinding bind(@NonNull View rootView) {
    int id = R.id.fallBackTextTv;
    // A null result means no view with this ID exists under the root. The error message is then
    // built from the ID's resource name.
    TextView fallBackTextTv = ViewBindings.findChildViewById(rootView, id);
    if (fallBackTextTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The frame cast comes after the lookup, so a missing text view is reported before a wrong
    // root type is.
    return new TextFrameBinding((FrameLayout) rootView, fallBackTextTv);
  }

  @NonNull
  public static TextFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets parent supply layout parameters. The attachToParent flag decides
    // whether the frame is added to it.
    View root = inflater.inflate(R.layout.text_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
