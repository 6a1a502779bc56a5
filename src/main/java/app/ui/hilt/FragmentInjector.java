/*
 * Interface the generated component implements so BaseHiltFragment can inject a
 * FreeCallSlotBookingFragment.
 */
package app.ui.hilt;

import com.obvivio.cyronor.presentation.fragment.FreeCallSlotBookingFragment;

public interface FragmentInjector {

    void injectFragment(FreeCallSlotBookingFragment fragment);
}
