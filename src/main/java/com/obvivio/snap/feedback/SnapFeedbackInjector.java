/*
 * Hook that Hilt_SnapFeedbackBaseActivity.inject casts its generated component to, in order to
 * inject a SnapFeedbackActivity.
 */
package com.obvivio.snap.feedback;

public interface SnapFeedbackInjector {
    void injectSnapFeedbackActivity(SnapFeedbackActivity snapFeedbackActivity);
}
