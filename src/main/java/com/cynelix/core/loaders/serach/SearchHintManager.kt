/*
 * Keeps search hints in process-wide singleton state and fetches them over the network when none
 * are cached. loadHints returns an action that either answers at once with the cache or registers
 * the caller and runs the lazily built request. The result handler refills the cache and answers
 * whichever callback is registered at that moment, while a failure answers it with an empty list.
 * unregister swaps in a no-op callback so late replies are dropped.
 */
package com.cynelix.core.loaders.serach

import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.callbacks.ResponseCallback
import pl.wppiotrek.network.experimental.builder.OperationBuilderImpl

object SearchHintManager {
    var hints: ArrayList<String> = arrayListOf()
    val operation: ParametrizedAction<SearchRequest> by lazy {
        OperationBuilderImpl<SearchRequest, SearchService, SearchResponse>()
            .forQuery(SearchQuery.getDefinition())
            .onResult { result ->
                result?.let {
                    // The reply replaces the cache, so a reply with no words leaves it empty and
                    // the next loadHints fetches again.
                    hints = arrayListOf<String>().apply {
                        addAll(it.words)
                    }

                    callback.onResponse(hints)
                }
            }
            .onFailure { callback.onResponse(emptyList()) }
            .skipProgress()
            .build()
    }

    var callback: ResponseCallback<List<String>> = ResponseCallback { }

    // Serves cached hints when present, otherwise fetches them and reports through the registered callback.
    fun loadHints(callback: ResponseCallback<List<String>>): ParametrizedAction<SearchRequest> =
        ParametrizedAction {
            if (hints.isEmpty()) {
                // This must come before execute because the result handler answers the field, not
                // this parameter; a later caller overwrites it.
                this.callback = callback
                operation.execute(it)
            } else {
                callback.onResponse(hints)
            }
        }

    fun unregister() {
        callback = ResponseCallback { }
    }
}
