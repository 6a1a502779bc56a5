// The local REST stand-in's answers to the call scheduler (see LocalBackend.java; consultation.api.ConsultationApi):
// the scheduler's flow info (its landing screen, the slots on offer, the redirect when there are none) is the
// server's stored setting "call_scheduler", as CallSchedulerConfig reads it (empty until stored: this server
// offers no slots of its own, so the app's "no slots" path is taken until a test stores some).
package stubs.backend;

import stubs.backend.LocalBackend.Reply;

final class SchedulerRoutes {

    private SchedulerRoutes() {
    }

    static void register(LocalBackend backend, BackendStore store) {
        // ConsultationApi.getCallFlowInfo (CallSchedulerConfig): the stored scheduler config
        backend.route("GET", "/api/v3/user/consultation/flow-info/?",
                call -> UserRoutes.withUser(store, call, user -> Reply.ok(store.setting("call_scheduler").deepCopy())));
    }
}
