package app.di.factory;

import consultation.pref.ConsultationPref;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<ConsultationPref> {

    /**
     * Nothing is cached here. Each call asks the component for a fresh lookup, and the result is
     * passed through Preconditions.d.
     */
    public static ConsultationPref provide(ServiceComponent component) {
        return Preconditions.d(component.provideConsultationPref());
    }
}
