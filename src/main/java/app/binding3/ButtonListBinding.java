package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * <p>This class holds a reference to the following view: {@link ConstraintLayout}</p>
 */
public final class ButtonListBinding implements ViewBinding {
  /**
   * <p>The root view of the referenced file.</p>
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageTextBinding18 headerSection;

  @NonNull
  public final ButtonImageBinding2 filterSection;

  @NonNull
  public final ImageTwoTextBinding4 summarySection;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ButtonImageBinding emptyState;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  /**
   * Parameter order is fixed by the call in bind and is not the field order, for example
   * emptyState comes before recyclerView.
   */
  private ButtonListBinding(@NonNull ConstraintLayout root, @NonNull Button actionButton,
      @NonNull ImageTextBinding18 headerSection, @NonNull ButtonImageBinding2 filterSection,
      @NonNull ImageTwoTextBinding4 summarySection, @NonNull LinearLayout listContainer,
      @NonNull ButtonImageBinding emptyState, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull View divider) {
    this.root = root;
    this.actionButton = actionButton;
    this.headerSection = headerSection;
    this.filterSection = filterSection;
    this.summarySection = summarySection;
    this.listContainer = listContainer;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.divider = divider;
  }

  /**
   * <p>This method returns the root view of the referenced file.</p>
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * <p>This method inflates the XML and will optionally attach it to a parent.</p>
   * @param inflater This is the LayoutInflater usually obtained in the activity or fragment.
   * @param parent This is the parent view when inflating the XML file.
   * @param attachToParent If true, the inflated view is added to the parent.
   * @return ButtonListBinding
   */
  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and the attach happens below only when requested.
    View rootView = inflater.inflate(R.layout.button_list, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws here.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * <p>This method binds the individual fields of the class to specific views with the corresponding ID
   * found in the XML.</p>
   * @param rootView This is the inflated XML layout file.
   * @return ButtonListBinding
   */
  @NonNull
  public static ButtonListBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out to the error below.
    missingId: {
      // Lookups run in a fixed order, and the first one that fails stops the rest, so only one
      // missing ID is reported.
      id = R.id.action_button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.list_header_section;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Each included section gets its own nested binding, which searches only inside the view
      // found here.
      ImageTextBinding18 binding_headerSection = ImageTextBinding18.bind(headerSection);

      id = R.id.filter_section;
      View filterSection = ViewBindings.findChildViewById(rootView, id);
      if (filterSection == null) {
        break missingId;
      }
      ButtonImageBinding2 binding_filterSection = ButtonImageBinding2.bind(filterSection);

      id = R.id.summary_section;
      View summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }
      ImageTwoTextBinding4 binding_summarySection = ImageTwoTextBinding4.bind(summarySection);

      id = R.id.list_container;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      ButtonImageBinding binding_emptyState = ButtonImageBinding.bind(emptyState);

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // titleText is found under the ID main_text, so renaming the field does not change which
      // view is bound.
      id = R.id.main_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.list_divider;
      // divider is kept as a plain View, so no cast can fail for it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ButtonListBinding((ConstraintLayout) rootView, actionButton, binding_headerSection,
          binding_filterSection, binding_summarySection, listContainer, binding_emptyState,
          recyclerView, titleText, divider);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
