package app.di.factory;

import app.scheduler.SchedulerModule;
import consultation.pref.ConsultationPref;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<SchedulerModule> {

    /**
     * Nothing is cached here. Each call asks the given component again with the caller's
     * preference object, and the result is passed through Preconditions.d.
     */
    public static SchedulerModule provide(ServiceComponent component, ConsultationPref pref) {
        return Preconditions.d(component.provideSchedulerModule(pref));
    }
}
