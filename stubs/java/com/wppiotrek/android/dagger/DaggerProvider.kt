// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.dagger

/** Holds the app's Dagger component for the whole process. */
object DaggerProvider {
    lateinit var baseComponent: Any
        private set

    fun initComponent(component: Any) {
        baseComponent = component
    }
}
