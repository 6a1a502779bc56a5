/*
 * Handles a database snapshot for one bot version on behalf of loadStarterNode and reports the
 * result to that call's emitter. Parsing stores the model in ZaldaDexData's companion, and then
 * paramValues are copied into the case-insensitive map. After that come the status check, saving a
 * non-default bot identity, filling nodeCache and emitting the node named initialNode. Missing
 * data, an unknown initial node and exceptions all end the stream with an error. A disabled status
 * instead shows a toast and emits an empty ZaldaDexNodeStarterData without completing.
 */
package com.obvivio.basic.rosh_bot.data

import com.google.firebase.database.a_2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.rosh_bot.model.ZaldaDexConfig
import com.obvivio.basic.rosh_bot.model.ZaldaDexDataModel
import com.obvivio.basic.rosh_bot.model.ZaldaDexNode
import com.obvivio.basic.rosh_bot.model.ZaldaDexNodeData
import com.obvivio.basic.rosh_bot.model.ZaldaDexNodeStarterData
import common.BotIdentityPref
import common.ToastMessage
import io.reactivex.ObservableEmitter
import s9.b_2
import s9.h_2

internal class ZaldaDexDataListener(
    private val subscriber: ObservableEmitter<ZaldaDexNodeStarterData>,
    private val version: String,
    private val initialNode: String,
    private val zaldaDexData: ZaldaDexData
) : h_2 {

    /**
     * Any database error ends the subscriber's stream with an error.
     */
    override fun a(firebaseError: b_2) {
        subscriber.onError(firebaseError.h())
    }

    override fun b(dataSnapshot: a_2) {
        try {
            val zaldaDexDataModel: ZaldaDexDataModel? =
                dataSnapshot.f(ZaldaDexDataModel::class.java)
            // The model is assigned before the null check, so a snapshot that parses to null also
            // clears the previously loaded config.
            ZaldaDexData.zaldaDexDataModel = zaldaDexDataModel
            if (zaldaDexDataModel == null) {
                subscriber.onError(Exception("null zaldadex data " + version + " " + initialNode))
                return
            }
            val config: ZaldaDexConfig? = zaldaDexDataModel.zaldaDexConfig
            val nodes: List<ZaldaDexNode>? = zaldaDexDataModel.nodes
            // When config or nodes are missing, the subscriber receives an error.
            if (config != null && nodes != null) {
                // Copies each configured param so that getSavedParam can map saved values to them.
                config.paramValues?.forEach {
                    config.caseInsensitiveParamValuesMap.set(it.key, it.value)
                }
                val statusCheck: Pair<Boolean, String> = zaldaDexData.checkStatus(config)
                // The identity is persisted only when the name or the image differs from the
                // built-in defaults. Otherwise whatever BotIdentityPref already holds is left
                // alone.
                if (config.botName != ObvivioApp.getInstance()
                        .getString(R.string.defaultBotName) || config.botImageUrl != "https://static.assets.example/app-assets/chatbot/bot-avatar.png"
                ) {
                    BotIdentityPref(config.botImageUrl, config.botName).save()
                }
                if (statusCheck.first) {
                    for (dataNode in nodes) {
                        val nodeData: ZaldaDexNodeData? = dataNode.zaldadexNodeData
                        if (nodeData != null) {
                            ZaldaDexData.nodeCache.put(dataNode.nodeId, nodeData)
                        }
                    }
                    // The initial node must come from the cache after this snapshot's nodes have
                    // been added, or the subscriber gets an error.
                    val nodeData: ZaldaDexNodeData? = ZaldaDexData.nodeCache.get(initialNode)
                    if (nodeData != null) {
                        subscriber.onNext(
                            ZaldaDexNodeStarterData(nodeData, config.styleDictionary)
                        )
                        subscriber.onComplete()
                    } else {
                        subscriber.onError(Exception("Initial node not valid " + initialNode + " " + version))
                    }
                } else {
                    ToastMessage(statusCheck.second).show()
                    // Gives the subscriber an empty starter so it can stop. onComplete is not
                    // called on this path.
                    subscriber.onNext(ZaldaDexNodeStarterData())
                }
            } else {
                subscriber.onError(Exception("missing zaldadex config or nodes " + version + " " + initialNode))
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
