package app.garberio.ui;

import com.obvivio.smart_scale.presentation.fragments.GarbeRioSuccessFragment;

/**
 * Entry point that fills the injected fields of GarbeRioSuccessFragment.
 */
public interface GarbeRioSuccessFragmentInjector {
    void injectSuccessFragment(
            GarbeRioSuccessFragment fragment);
}
