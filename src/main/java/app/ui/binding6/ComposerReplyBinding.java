/*
 * Binds the views of composer_reply, which inflate places directly inside a caller-supplied parent
 * so that the parent acts as the root. inflate adds the layout's views to the parent and then runs
 * bind on the parent, which finds four required children and throws on the first that is absent.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.MessageReplyView;

import com.obvivio.basic.R;

public final class ComposerReplyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView mainComposer;

  @NonNull
  public final AppCompatEditText permission;

  @NonNull
  public final ConstraintLayout replyBar;

  @NonNull
  public final MessageReplyView replyView;

  private ComposerReplyBinding(@NonNull View rootView, @NonNull RecyclerView mainComposer,
      @NonNull AppCompatEditText permission, @NonNull ConstraintLayout replyBar,
      @NonNull MessageReplyView replyView) {
    this.rootView = rootView;
    this.mainComposer = mainComposer;
    this.permission = permission;
    this.replyBar = replyBar;
    this.replyView = replyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerReplyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Despite the NonNull annotation, a null parent is rejected here with a NullPointerException
    // whose message is parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the layout's views to it, and bind then searches
    // that parent, so getRoot later returns the caller's own view group.
    inflater.inflate(R.layout.composer_reply, parent);
    return bind(parent);
  }

  @NonNull
  public static ComposerReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is recorded before its lookup, so a break leaves id naming the missing view for
      // the message below.
      id = R.id.s;
      RecyclerView mainComposer = ViewBindings.findChildViewById(rootView, id);
      if (mainComposer == null) {
        break missingId;
      }

      id = R.id.i2;
      AppCompatEditText permission = ViewBindings.findChildViewById(rootView, id);
      if (permission == null) {
        break missingId;
      }

      id = R.id.l2;
      ConstraintLayout replyBar = ViewBindings.findChildViewById(rootView, id);
      if (replyBar == null) {
        break missingId;
      }

      id = R.id.s2;
      MessageReplyView replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so bind accepts any view that contains
      // these four children.
      return new ComposerReplyBinding(rootView, mainComposer, permission, replyBar, replyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
