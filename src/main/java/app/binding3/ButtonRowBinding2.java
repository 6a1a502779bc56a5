/*
 * Gives typed access to the views of the button_row2 layout. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up six required children by id, wraps the
 * statusPanel subtree in its own SummaryCardBinding2 and passes everything to the private
 * constructor. A root that lacks any of those ids ends in a NullPointerException naming the first
 * id not found, so a binding object exists only when every view is present.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonRowBinding2 implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to LinearLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Spinner spinner;

  /**
   * A nested binding rather than a View, built by SummaryCardBinding2.bind from the view found
   * under R.id.statusPanel.
   */
  @NonNull
  public final SummaryCardBinding2 statusPanel;

  private ButtonRowBinding2(@NonNull LinearLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull LinearLayout buttonRow,
      @NonNull ProgressBar progress, @NonNull Spinner spinner,
      @NonNull SummaryCardBinding2 statusPanel) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.buttonRow = buttonRow;
    this.progress = progress;
    this.spinner = spinner;
    this.statusPanel = statusPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the addView
    // below does the attaching; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.button_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding2 bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // Field names and ids differ here: progress comes from R.id.buttonRowProgress and spinner
      // from R.id.buttonRowSpinner.
      id = R.id.buttonRowProgress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.buttonRowSpinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.statusPanel;
      View statusPanelView = ViewBindings.findChildViewById(rootView, id);
      if (statusPanelView == null) {
        break missingId;
      }
      SummaryCardBinding2 binding_statusPanel = SummaryCardBinding2.bind(statusPanelView);

      return new ButtonRowBinding2((LinearLayout) rootView, primaryButton, secondaryButton,
          buttonRow, progress, spinner, binding_statusPanel);
    }
    // id still holds the value from the last lookup tried, which is the one that came back null,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
