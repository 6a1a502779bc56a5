/*
 * Runs the repo's coach-instruction request on the IO scheduler and delivers its result or error
 * on the Android main thread, so UI code can subscribe directly. Each interactor owns its own
 * repo.
 */
package com.obvivio.basic.zenvetec.domain.interactor

import com.obvivio.basic.zenvetec.data.models.CoachInstructionResponse
import com.obvivio.basic.zenvetec.data.repos.CoachInstructionRepo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class CoachInstructionInteractor {
    private val repo = CoachInstructionRepo()

    fun observeCoachInstruction(): Single<CoachInstructionResponse> =
        repo.getCoachInstruction()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
