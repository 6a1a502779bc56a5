package com.obvivio.returninguser.presentation;

/**
 * Injector for {@link ReLoginUserActivity}, implemented by the generated component.
 */
public interface ReLoginUserComponent {
    /**
     * The base activity casts its generated component to this interface, so the component must
     * implement it.
     */
    void injectReLoginUser(ReLoginUserActivity activity);
}
