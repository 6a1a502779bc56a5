package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * <p>This class holds a reference to the following view: {@link ConstraintLayout}</p>
 */
public final class SectionPairBinding implements ViewBinding {
  /**
   * <p>The root view of the referenced file.</p>
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageTwoTextBinding lItemTasks;

  @NonNull
  public final ImageTwoTextBinding lItemStreaks;

  /**
   * Both nested bindings are built by the static bind method after their views have been found, so
   * the constructor never receives null.
   */
  private SectionPairBinding(@NonNull ConstraintLayout root,
      @NonNull ImageTwoTextBinding sectionTop, @NonNull ImageTwoTextBinding sectionBottom) {
    this.root = root;
    this.lItemTasks = sectionTop;
    this.lItemStreaks = sectionBottom;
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
   * @return SectionPairBinding
   */
  @NonNull
  public static SectionPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout parameters taken from parent while
    // leaving the attach step to this method.
    View rootView = inflater.inflate(R.layout.section_pair, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * <p>This method binds the individual fields of the class to specific views with the corresponding ID
   * found in the XML.</p>
   * @param rootView This is the inflated XML layout file.
   * @return SectionPairBinding
   */
  @NonNull
  public static SectionPairBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out to the error below.
    missingId: {
      // Each lookup stores its ID in id before searching, so when the search fails the error
      // message names exactly that view.
      id = R.id.section_top;
      View sectionTop = ViewBindings.findChildViewById(rootView, id);
      if (sectionTop == null) {
        break missingId;
      }
      // The nested binding is bound to the child view found here, so its own views are looked up
      // inside that child.
      ImageTwoTextBinding binding_sectionTop = ImageTwoTextBinding.bind(sectionTop);

      id = R.id.section_bottom;
      View sectionBottom = ViewBindings.findChildViewById(rootView, id);
      if (sectionBottom == null) {
        break missingId;
      }
      ImageTwoTextBinding binding_sectionBottom = ImageTwoTextBinding.bind(sectionBottom);

      // The cast requires the inflated layout's root to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new SectionPairBinding((ConstraintLayout) rootView, binding_sectionTop,
          binding_sectionBottom);
    }
    // This point is reached only through a break, and id then holds the ID of the first view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
