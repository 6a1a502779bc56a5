package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binds lorne_vik_section_layout: a LinearLayout root with the row the plan cards go into
 * (llPlansScroll) and the section's button.
 */
public final class ButtonFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPlansScroll;

  @NonNull
  public final Button button;

  private ButtonFrameLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPlansScroll,
      @NonNull Button button) {
    this.rootView = rootView;
    this.llPlansScroll = llPlansScroll;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFrameLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llPlansScroll;
      LinearLayout llPlansScroll = ViewBindings.findChildViewById(rootView, id);
      if (llPlansScroll == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ButtonFrameLayoutBinding((LinearLayout) rootView, llPlansScroll, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
