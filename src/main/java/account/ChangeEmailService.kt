/*
 * Sends an email-change request through an authorized Retrofit API, which is built on first use,
 * after lowercasing the address.
 */
package account

import app.actions.MainApi as AuthorizedApi
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.rest.models.ChangeEmailPostData
import com.obvivio.basic.rest.models.ChangeEmailResponse
import io.reactivex.Single
import java.util.Locale
import retrofit2.Response

class ChangeEmailService {
    /**
     * Built once, on first access, so no Retrofit service is created until a request is made.
     */
    private val api by lazy { createService() }

    private val service: AuthorizedApi
        get() = api

    private fun createService(): AuthorizedApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(AuthorizedApi::class.java)

    /**
     * The address is lowercased with the root locale before it is sent.
     */
    fun requestEmailChange(email: String): Single<Response<ChangeEmailResponse>> {
        // Locale.ROOT keeps the lowercasing the same on every device, so no Turkish dotted-i rules
        // apply; the caller subscribes to the returned Single.
        return service.sendEmailVerification(
            ChangeEmailPostData(
                email.lowercase(
                    Locale.ROOT
                )
            )
        )
    }
}
