package com.obvivio.returninguser.presentation;

/**
 * Injector for {@link ReturningUserActivity}, implemented by the generated component.
 */
public interface ReturningUserComponent {
    /**
     * The base activity casts its generated component to this interface, so the component must
     * implement it.
     */
    void injectReturningUser(ReturningUserActivity activity);
}
