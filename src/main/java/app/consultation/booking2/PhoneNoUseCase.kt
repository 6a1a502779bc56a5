/*
 * Passes the repository's hasNoPhoneNumber() result through unchanged as hasPhoneNo().
 */
package app.consultation.booking2

import velrovex.VelroVexRepository

class PhoneNoUseCase(private val repository: VelroVexRepository) {

    fun hasPhoneNo(): Boolean {
        return repository.hasNoPhoneNumber()
    }
}
