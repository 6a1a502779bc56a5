package injection;

import com.obvivio.basic.contacts_experiment.ui.presentation.fragment.AllowContactPermissionBottomSheetFragment;

/**
 * Implemented by the generated component. HiltAllowContactPermissionFragment casts its component
 * to this type and calls it once per instance.
 */
public interface AllowContactPermissionComponent {
    void injectAllowContactPermissionBottomSheetFragment(AllowContactPermissionBottomSheetFragment fragment);
}
