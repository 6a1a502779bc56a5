package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * <p>This class holds a reference to the following view: {@link MaterialTextView}</p>
 */
public final class MaterialTextViewBinding implements ViewBinding {
  /**
   * <p>The root view of the referenced file.</p>
   */
  @NonNull
  private final MaterialTextView root;

  @NonNull
  public final MaterialTextView textView;

  private MaterialTextViewBinding(@NonNull MaterialTextView root,
      @NonNull MaterialTextView textView) {
    this.root = root;
    this.textView = textView;
  }

  /**
   * <p>This method returns the root view of the referenced file.</p>
   */
  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return root;
  }

  /**
   * <p>This method binds the field of the class to the given root view, which is the text view itself.</p>
   * @param rootView This is the inflated XML layout file.
   * @return MaterialTextViewBinding
   */
  @NonNull
  public static MaterialTextViewBinding bind(@NonNull View rootView) {
    // Passing null fails here with the message "rootView" rather than inside the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view must itself be a MaterialTextView; textView and root are the same object.
    MaterialTextView textView = (MaterialTextView) rootView;

    return new MaterialTextViewBinding((MaterialTextView) rootView, textView);
  }
}
