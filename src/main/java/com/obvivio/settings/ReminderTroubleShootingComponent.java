package com.obvivio.settings;

/**
 * Injector for {@link ReminderTroubleShootingActivity}, implemented by the generated component.
 */
public interface ReminderTroubleShootingComponent {
    /**
     * The base activity casts its generated component to this interface, so the component must
     * implement it.
     */
    void injectReminderTroubleShooting(ReminderTroubleShootingActivity activity);
}
