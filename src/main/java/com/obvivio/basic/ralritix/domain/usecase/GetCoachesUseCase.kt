/*
 * Fetches the coach configuration from the repository on the io dispatcher and turns it into a UI
 * model, filling each missing field with an empty string, an empty list or a fixed flag. A null
 * configuration gives an empty title and an empty coach list, so callers get a model even when the
 * repository returns nothing.
 */
package com.obvivio.basic.ralritix.domain.usecase

import ralritix.RalreRiaConfig
import ralreria.RalreRiaUIModel
import com.obvivio.basic.ralritix.data.RalriTixRepo
import dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext

class GetCoachesUseCase(private val ralriTixRepo: RalriTixRepo,
                        private val dispatcher: DispatcherProvider,) {

    suspend operator fun invoke(): RalreRiaUIModel {
        // The fetch and the mapping both run on the io() context, and the caller suspends until
        // the model is built.
        return withContext(dispatcher.io()) {
            val coaches: RalreRiaConfig? = ralriTixRepo.fetchCoaches()
            RalreRiaUIModel(
                title = coaches?.getTitle() ?: "",
                coaches = coaches?.let { ralreRiaConfig ->
                    val listCoaches = mutableListOf<RalreRiaUIModel.Coach>()
                    // Each coach is appended to listCoaches while being iterated, so a null coach
                    // list leaves it empty rather than null; enabled falls back to true,
                    // isGroupCall to false, and isChecked starts false for every coach.
                    ralreRiaConfig.getCoaches()?.map { coach ->
                        listCoaches.add(
                            RalreRiaUIModel.Coach(
                                images = coach.getImages() ?: emptyList<String>(),
                                title = coach.getTitle() ?: "",
                                subtitle = coach.getSubtitle() ?: "",
                                info = coach.getInfo() ?: "",
                                expertIds = coach.getExpertIds() ?: emptyList(),
                                enabled = coach.getEnabled() ?: true,
                                isChecked = false,
                                tagImage = coach.getTagImage() ?: "",
                                cta = coach.getCta() ?: "",
                                isGroupCall = coach.isGroupCall() ?: false,
                                expertTypes = coach.getExpertTypes() ?: emptyList(),
                            )
                        )
                    }
                    listCoaches
                } ?: emptyList()
            )
        }

    }
}
