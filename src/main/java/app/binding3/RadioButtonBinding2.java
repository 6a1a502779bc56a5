/*
 * Binds a radio-button row from R.layout.layout_radio_button2, whose LinearLayout root also serves
 * as the public container field. bind casts the root first. It then looks up two radio buttons,
 * two text views and an inner LinearLayout, throwing a NullPointerException with the first missing
 * id's resource name. inflate always routes through bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RadioButtonBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Filled from the view under resIdTitleText, while tvSlotTimings holds the view under
   * resIdSubtitleText.
   */
  @NonNull
  public final TextView tvSlotName;

  @NonNull
  public final TextView tvSlotTimings;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RadioButton rbTiming;

  private RadioButtonBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RadioButton radioButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LinearLayout llContainer, @NonNull RadioButton rbTiming) {
    this.rootView = rootView;
    this.container = container;
    this.radioButton = radioButton;
    this.tvSlotName = titleText;
    this.tvSlotTimings = subtitleText;
    this.llContainer = llContainer;
    this.rbTiming = rbTiming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_radio_button2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup and sets no id, so a root that is not a LinearLayout
      // fails with ClassCastException instead of the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.resIdRadioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.resIdTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The last two lookups use ids scoped to layout_radio_button2; rbTiming is checked last, so
      // it is reported only when everything before it exists.
      id = R.id.layout_radio_button2_ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.layout_radio_button2_rb_timing;

      RadioButton rbTiming = ViewBindings.findChildViewById(rootView, id);

      if (rbTiming == null) {

        break missingId;

      }


      // rootView is cast a second time here; both casts yield the same object, so container and
      // rootView stay identical.
      return new RadioButtonBinding2((LinearLayout) rootView, container, radioButton, titleText,
          subtitleText, llContainer, rbTiming);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
