// Part of the Google Fit stand-in (see Fitness.java): the data types and access the app asks the
// user's Google account for, as the sign-in scopes that grant them.
package com.google.android.gms.fitness;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Set<String> scopes;

    private FitnessOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @NonNull
    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> list = new ArrayList<>();
        for (String s : scopes) {
            list.add(new Scope(s));
        }
        return list;
    }

    @NonNull
    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    public static final class Builder {
        private final Set<String> scopes = new LinkedHashSet<>();

        @NonNull
        public Builder addDataType(@NonNull DataType dataType, int access) {
            String scope = "https://www.googleapis.com/auth/fitness." + dataType.getScopeArea()
                    + (access == ACCESS_WRITE ? ".write" : ".read");
            scopes.add(scope);
            return this;
        }

        @NonNull
        public FitnessOptions build() {
            return new FitnessOptions(scopes);
        }
    }
}
