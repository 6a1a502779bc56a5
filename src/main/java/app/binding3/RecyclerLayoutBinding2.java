package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class RecyclerLayoutBinding2 implements ViewBinding { // Binding class for the layout, implements ViewBinding for safe view access
  @NonNull
  private final RecyclerView rootView; // The root view of the layout, which is a RecyclerView

  /**
   * Holds the same instance as rootView, because the layout's root element is itself the list.
   */
  @NonNull
  public final RecyclerView recyclerView; // Public reference to the RecyclerView (same as rootView in this case)

  private RecyclerLayoutBinding2( // Private constructor to initialize the binding
      @NonNull RecyclerView rootView, // The root RecyclerView instance
      @NonNull RecyclerView recyclerView // The same RecyclerView, exposed as a public field
  ) {
    this.rootView = rootView; // Assign the root view
    this.recyclerView = recyclerView; // Assign the recyclerView (since root is RecyclerView)
  }

  @Override
  @NonNull
  public RecyclerView getRoot() { // Return the root view of this binding
    return rootView; // Returns the RecyclerView
  }

   // Builds the RecyclerLayoutBinding2 instance.
  @NonNull
  public static RecyclerLayoutBinding2 inflate( // Inflate the layout with parent and attachment control
      @NonNull LayoutInflater inflater, // The LayoutInflater to inflate the XML layout
      @Nullable ViewGroup parent, // The parent ViewGroup (can be null)
      boolean attachToParent // Whether to attach the inflated view to the parent
  ) {
    // Inflating with false keeps root as the RecyclerView itself, which bind needs to cast it.
    View root = inflater.inflate(R.layout.recycler_layout2, parent, false); // Inflate the layout, but don't attach immediately
    if (attachToParent) { // If attachToParent is true
      parent.addView(root); // Add the inflated view to the parent ViewGroup
    }
    return bind(root); // Bind the views in the inflated root to this binding class
  }

  // Binds the given view as a RecyclerView.
  @NonNull
  public static RecyclerLayoutBinding2 bind(@NonNull View rootView) {
    // Validate the root view is not null; throw an exception if it is.
    if (rootView == null) {
      // Only explicit check here: unlike the other bindings, no child lookups are done, so an
      // incorrect layout shows up as a ClassCastException on the cast instead.
      throw new NullPointerException("rootView");
    }

    // Cast the root view to RecyclerView; throws ClassCastException if it is not one.
    RecyclerView view = (RecyclerView) rootView;

    // Return a new binding instance holding the RecyclerView.
    return new RecyclerLayoutBinding2(view, view);
  }
}
