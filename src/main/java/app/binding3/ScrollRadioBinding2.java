/*
 * Binds the layout_scroll_radio layout, a ScrollView root holding a radio group and two text
 * views. inflate inflates without attaching, adds the view to the parent only on request, then
 * calls bind. bind looks up the radio group, subtitle and title ids in that order and returns the
 * binding when all are found. Otherwise it throws a NullPointerException carrying the resource
 * name of the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollRadioBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Arguments follow bind's lookup order, subtitle before title, and are assigned to fields of the
   * same names.
   */
  private ScrollRadioBinding2(@NonNull ScrollView rootView, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollRadioBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; when attachToParent is true the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_scroll_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollRadioBinding2 bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the failed lookup so the single throw after the block can name it.
    missingId: {
      id = R.id.resIdRadioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.resIdRadioSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.resIdRadioTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast after all three lookups passed.
      return new ScrollRadioBinding2((ScrollView) rootView, radioGroup, subtitleText, titleText);
    }
    // With the radio group missing, for example, neither text view is searched and the message
    // names resIdRadioGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
