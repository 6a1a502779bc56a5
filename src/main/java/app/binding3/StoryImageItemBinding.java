/*
 * Creates and binds the story_image_item layout, rooted at a LinearLayoutCompat, to its
 * StoryImageView and AppCompatTextView children. Inflate builds the view tree, attaches it only
 * when asked, and always passes the new root to bind. Bind resolves both children by id or throws
 * naming the first missing one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.unified_coach_chat.presentation.view.widget.StoryImageView;

public final class StoryImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Read from R.id.story_image.
   */
  @NonNull
  public final StoryImageView sivStories;

  /**
   * Read from R.id.story_text.
   */
  @NonNull
  public final AppCompatTextView captionText;

  private StoryImageItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StoryImageView sivStories, @NonNull AppCompatTextView captionText) {
    this.rootView = rootView;
    this.sivStories = sivStories;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the new layout root rather than parent,
    // which is the view bind needs; parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.story_image_item, parent, false);
    if (attachToParent) {
      // Attaching here, rather than inside the inflater call, keeps the returned view as the item
      // root in both cases.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryImageItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.story_image;
      StoryImageView sivStories = ViewBindings.findChildViewById(rootView, id);
      if (sivStories == null) {
        break missingId;
      }

      id = R.id.story_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat, or it throws ClassCastException.
      return new StoryImageItemBinding((LinearLayoutCompat) rootView, sivStories, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
