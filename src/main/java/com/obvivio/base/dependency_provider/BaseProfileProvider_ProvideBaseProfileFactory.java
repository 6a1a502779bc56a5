/*
 * Supplies a UserSession by asking the BaseProfileProvider singleton and passing its result
 * through Preconditions.d; get returns the same value as the static method.
 */
package com.obvivio.base.dependency_provider;

import com.obvivio.base.utils.UserSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseProfileProvider_ProvideBaseProfileFactory implements Factory<UserSession> {
    public static UserSession provideBaseProfile() {
        return Preconditions.d(BaseProfileProvider.INSTANCE.provideBaseProfile());
    }

    @Override // javax.inject.Provider
    public UserSession get(){
        return provideBaseProfile();
    }
}
