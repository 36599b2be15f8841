// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.actions

import com.wppiotrek.android.modern.logic.ActionProvider
import com.wppiotrek.operators.actions.ParametrizedAction

/** Makes a caller for each parameter, starts it under requestCode and hands its answer to the result action. */
class ActionCallerCreatorImpl<P, R>(
    private val actionProvider: ActionProvider,
    private val creator: (P) -> ActionCaller<R>,
    private val requestCode: Int
) {
    fun onResult(action: ParametrizedAction<R>): ParametrizedAction<P> =
        ParametrizedAction { param -> actionProvider.call(creator(param), requestCode, action) }
}
