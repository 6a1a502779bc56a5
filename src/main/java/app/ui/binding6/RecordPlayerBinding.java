/*
 * Binds the record player layout, a FrameLayout root holding an AudioRecordPlayerView and a send
 * button. inflate creates the layout against an optional parent, attaches it only on request and
 * calls bind. bind looks up both children by id and builds the binding, or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordPlayerView;

public final class RecordPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by the audioQuickTakeControlView id and typed as the chat library's
   * AudioRecordPlayerView; a view of another class with that id fails with ClassCastException.
   */
  @NonNull
  public final AudioRecordPlayerView audioQuickTakeControlView;

  @NonNull
  public final ImageButton sendMessageButton;

  private RecordPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull AudioRecordPlayerView audioQuickTakeControlView,
      @NonNull ImageButton sendMessageButton) {
    this.rootView = rootView;
    this.audioQuickTakeControlView = audioQuickTakeControlView;
    this.sendMessageButton = sendMessageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Attaching with addView after inflating keeps the returned root the FrameLayout itself; a null
   * parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static RecordPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordPlayerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.audioQuickTakeControlView;
      AudioRecordPlayerView audioQuickTakeControlView = ViewBindings.findChildViewById(rootView, id);
      if (audioQuickTakeControlView == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      ImageButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      // The FrameLayout cast happens after both lookups.
      return new RecordPlayerBinding((FrameLayout) rootView, audioQuickTakeControlView,
          sendMessageButton);
    }
    // id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
