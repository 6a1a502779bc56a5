package usecase

import account.privacy.AccountDataRepository
import io.reactivex.Completable

/** Mails a copy of the user's data to [exportData]'s address (the export data dialog). */
class ExportDataUseCase(private val repository: AccountDataRepository) {

    fun exportData(email: String): Completable = repository.exportData(email)
}
