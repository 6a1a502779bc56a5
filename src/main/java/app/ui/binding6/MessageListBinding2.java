/*
 * Binds the message_list2 layout: a ConstraintLayout root containing a RecyclerView, an
 * AppCompatTextView and a Toolbar. inflate produces the root and passes it to bind. bind resolves
 * the three children by id and throws NullPointerException if any is missing, so callers can use
 * the fields without null checks.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class MessageListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private MessageListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView messageList, @NonNull AppCompatTextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the same bind path serves both cases. The root is added
    // to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.message_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run list, title, toolbar. If the title's id R.id.g3 is absent, the toolbar is never
    // looked up and the exception names R.id.g3.
    missingId: {
      id = R.id.M2;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.g3;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.x4;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs after the lookups, so a root of the wrong type surfaces as
      // ClassCastException only once all three children exist.
      return new MessageListBinding2((ConstraintLayout) rootView, messageList, titleText, toolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
