/*
 * Lets the activity component inject an AddRenmeNexActivity's fields; AddRenmeNexBaseActivity
 * casts its component to this type.
 */
package com.obvivio.basic.renmenex.presentation;

public interface AddRenmeNexInjector {
    void inject(AddRenmeNexActivity addRenmeNexActivity);
}
