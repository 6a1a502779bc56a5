/*
 * Component contract that the contacts BaseBindingActivity casts to in order to inject
 * AccessContactsBookActivity.
 */
package com.obvivio.basic.contacts_experiment.ui.presentation.activity;

public interface AccessContactsBookActivityInjector {
    void injectAccessContactsBookActivity(AccessContactsBookActivity AccessContactsBookActivity);
}
