/*
 * Dagger Factory that supplies a ConsultationPref from the ServiceComponent given at construction.
 * get forwards to the static provide, so both routes ask the component and pass its result through
 * Preconditions.d.
 */
package app.di.factory;

import consultation.pref.ConsultationPref;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<ConsultationPref> {

    private final ServiceComponent component;

    public ConfigFactory(ServiceComponent component) {
        this.component = component;
    }

    @Override
    public ConsultationPref get() {
        return provide(component);
    }

    public static ConsultationPref provide(ServiceComponent component) {
        return Preconditions.d(component.provideConsultationPref());
    }
}
