// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.actions

import com.wppiotrek.operators.modernEventBus.EventObserver

/** An observer that runs the action with each event. */
fun <T> asObserver(action: ParametrizedAction<T>): EventObserver<T> = EventObserver { action.execute(it) }

/** Runs this action, then the next one, with the same value. */
fun <T> ParametrizedAction<T>.and(next: ParametrizedAction<T>): ParametrizedAction<T> =
    ParametrizedAction { this.execute(it); next.execute(it) }

/** Maps the input before it reaches the action. */
fun <I, O> map(action: ParametrizedAction<O>, mapper: (I) -> O): ParametrizedAction<I> =
    ParametrizedAction { action.execute(mapper(it)) }

/** Runs this action with a fixed value. */
fun <T> ParametrizedAction<T>.withStatic(value: T): Action = Action { this.execute(value) }
