// Stand-in for the maker's library com.wppiotrek.operators (not served by any registry): written from the app's callers.
package com.wppiotrek.operators.values

import com.wppiotrek.operators.actions.ParametrizedAction

/** An action that stores its parameter in the holder. */
fun <T> set(holder: ValueHolder<T>): ParametrizedAction<T> = ParametrizedAction { holder.value = it }
