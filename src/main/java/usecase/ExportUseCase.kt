package usecase

import account.privacy.AccountDataRepository
import io.reactivex.Completable

/**
 * The delete account dialog's request: the server's opt-out deletion of the account (its data exported first, by
 * the server), and the record that the user asked for it.
 */
class ExportUseCase(private val repository: AccountDataRepository) {

    fun exportDataAndDeleteAccount(): Completable = repository.deleteAccount()

    fun setDeletionRequested(requested: Boolean) {
        repository.setDeletionRequested(requested)
    }
}
