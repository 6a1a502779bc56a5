package app.di.providers

import com.google.gson.Gson
import com.obvivio.base.utils.DataSyncer
import com.obvivio.escalation.data.EscalationRepositoryImpl
import app.jalledor.FenlalioRepository
import app.factory.FenlalioApi
import app.elrevik.JourneyApi

class EscalationRepositoryFactory {

    /**
     * The implementation takes the fenlalio service before the journey service, so the last two
     * arguments are passed in the opposite order to the parameters.
     */
    fun createEscalationRepository(
        gson: Gson,
        userRemoteService: JourneyApi,
        fenlalioRemoteService: FenlalioApi,
        faDelegate: DataSyncer,
    ): FenlalioRepository = EscalationRepositoryImpl(
        gson,
        fenlalioRemoteService,
        userRemoteService,
        faDelegate,
    )
}
