package symptomsnetwork

import com.obvivio.base.utils.BaseApiUtils
import symptoms.api.SymptomApi

/** Hands the symptom screens their REST client, on the app's authorized Retrofit adapter. */
object NetworkModule {

    fun getApiService(): SymptomApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SymptomApi::class.java)
}
