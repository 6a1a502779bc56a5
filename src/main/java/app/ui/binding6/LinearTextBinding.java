/*
 * Binds a LinearLayoutCompat root with three required text views. inflate creates the layout
 * against an optional parent, attaches it only on request and passes it to bind. bind looks up the
 * children by their ids and builds the binding, or throws a NullPointerException naming the first
 * id not found.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView textOne;

  /**
   * Holds the view found by the secondTextView id; the constructor stores its textTwo argument
   * here.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  /**
   * Arguments are positional: textOne, then the secondTextView view, then the linear_text_label2
   * view.
   */
  private LinearTextBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView label2) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.label1 = textTwo;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.linear_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.firstTextView;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.linear_text_label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a missing child is reported first.
      return new LinearTextBinding((LinearLayoutCompat) rootView, textOne, textTwo, label2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
