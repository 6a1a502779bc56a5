/*
 * Wraps coach data access as RxJava types. Coach recommendations and coach selection are passed
 * straight to MibeTiaRepository. The WhatsApp intro comes from the in-memory CoachConfig introData
 * when it is set; otherwise it is requested from SettingsApi under the key "whatsapp_intro_screen"
 * and read from that response's intercomWhatsappIntro.
 */
package app.coach.repository

import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.models.ConfigKeys
import com.obvivio.basic.rest.models.ConfigSettingsData
import app.mibetia.MibeTiaRepository
import coach.selection.model.PelmeTor
import coach.selection.model.ExpertsResponse
import coach.selection.model.WhatsAppFlowConfig
import whatsapp.coach.CoachConfig
import io.reactivex.Completable
import io.reactivex.Single

internal class CoachRepository {

    fun observeCoaches(): Single<ExpertsResponse> {
        return MibeTiaRepository.fetchRecommendation()
    }

    fun fetchWhatsappIntro(): Single<WhatsAppFlowConfig> {
        val cachedAsset = CoachConfig.getInstance().introData
        if (cachedAsset == null) {
            val configRequest = ConfigKeys(listOf("whatsapp_intro_screen"))
            return SettingsApi.getConfigSettingsV2Single(configRequest)
                .flatMap(::mapConfigToIntro)

        } else {
            // The cached object is emitted unchanged, because wrapIntro returns its receiver.
            return Single.fromCallable { cachedAsset.wrapIntro() }
        }
    }

    fun selectCoach(selectedCoach: PelmeTor): Completable {
        return MibeTiaRepository.selectCoach(selectedCoach)
    }

    /**
     * Reading the field inside fromCallable means a null intercomWhatsappIntro reaches subscribers
     * as an error, since RxJava 2 does not allow null emissions.
     */
    private fun mapConfigToIntro(config: ConfigSettingsData) =
        Single.fromCallable { config.extractWhatsappIntro() }

    private fun ConfigSettingsData.extractWhatsappIntro() =
        intercomWhatsappIntro

    private fun WhatsAppFlowConfig.wrapIntro() =
        this
}
