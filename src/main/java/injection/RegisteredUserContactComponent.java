package injection;

import com.obvivio.basic.contacts_experiment.ui.presentation.fragment.RegisteredUserContactFragment;

/**
 * Implemented by the generated component. HiltRegisteredUserFragment casts its component to this
 * type and calls it once per instance.
 */
public interface RegisteredUserContactComponent {
    void injectRegisteredUserContactFragment(RegisteredUserContactFragment fragment);
}
