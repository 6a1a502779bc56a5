// Part of the Google Fit stand-in (see Fitness.java): the status of a session read and the sessions
// it found.
package com.google.android.gms.fitness.result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Session;

import java.util.Collections;
import java.util.List;

public final class SessionReadResponse {
    private final Status status;
    private final List<Session> sessions;

    public SessionReadResponse(@NonNull Status status, @NonNull List<Session> sessions) {
        this.status = status;
        this.sessions = Collections.unmodifiableList(sessions);
    }

    @NonNull
    public Status getStatus() {
        return status;
    }

    @NonNull
    public List<Session> getSessions() {
        return sessions;
    }
}
