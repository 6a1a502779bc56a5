/*
 * Binds a card layout rooted in a ConstraintLayout with two guidelines, an image and four text
 * views. inflate creates the view from R.layout.guided_card2 and passes it to bind. bind finds
 * each required child by id in order and stops at the first missing one, reporting it by resource
 * name; otherwise it builds the binding through the private constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class GuidedCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guidelines are held so callers can reach them, although a ConstraintLayout Guideline is a
   * positioning helper that draws nothing.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView thumbnail;

  /**
   * nameText, priceText and detailText are AppCompatTextView while subtitleText is a plain
   * TextView. The lookups in bind use the same types, and a view of another class fails at the
   * assignment with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView detailText;

  private GuidedCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull ImageView thumbnail, @NonNull AppCompatTextView nameText,
      @NonNull TextView subtitleText, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView detailText) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.thumbnail = thumbnail;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedCardBinding2 bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so a break leaves it pointing at the missing view.
    // For example, a missing thumbnail breaks with id equal to R.id.thumbnailId, and the message
    // names that id.
    int id;
    missingId: {
      id = R.id.startGuidelineId;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.endGuidelineId;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.thumbnailId;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.nameTextId;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.subtitleTextId;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.priceTextId;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.detailTextId;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups succeed.
      return new GuidedCardBinding2((ConstraintLayout) rootView, startGuideline, endGuideline,
          thumbnail, nameText, subtitleText, priceText, detailText);
    }
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GuidedCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params; when the flag is
    // true the view is added by hand, which requires parent to be non-null.
    View view = inflater.inflate(R.layout.guided_card2, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
