/*
 * Dagger Factory that supplies a SchedulerModule by asking a ServiceComponent to build one from a
 * ConsultationPref, the type ConfigFactory yields. Both inputs are fixed at construction. get
 * forwards them to the static provide, which callers can also use without an instance.
 */
package app.di.factory;

import app.scheduler.SchedulerModule;
import consultation.pref.ConsultationPref;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<SchedulerModule> {

    private final ServiceComponent component;
    private final ConsultationPref pref;

    public ServiceFactory(ServiceComponent component, ConsultationPref pref) {
        this.component = component;
        this.pref = pref;
    }

    @Override
    public SchedulerModule get() {
        return provide(component, pref);
    }

    public static SchedulerModule provide(ServiceComponent component, ConsultationPref pref) {
        return Preconditions.d(component.provideSchedulerModule(pref));
    }
}
