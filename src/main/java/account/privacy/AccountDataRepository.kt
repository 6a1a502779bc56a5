package account.privacy

import app.consent2.ConsentEmailUpdate
import app.consent4.AccountApiSource
import app.consent4.ConsentApiBuilder
import io.reactivex.Completable

/**
 * The user's own data on the server: a copy of it mailed to an address (the opt-out export), and the account's
 * deletion (the server's opt-out delete); a requested deletion is remembered in the consent preferences.
 */
class AccountDataRepository(
    private val api: AccountApiSource,
    private val consentPreferences: ConsentApiBuilder,
) {

    fun exportData(email: String): Completable =
        api.exportOptOutData(ConsentEmailUpdate().apply { this.email = email })

    fun deleteAccount(): Completable = api.deleteAccount()

    fun setDeletionRequested(requested: Boolean) {
        consentPreferences.setDeleteAccountAction(requested)
    }
}
