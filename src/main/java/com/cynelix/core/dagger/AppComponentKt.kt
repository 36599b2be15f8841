/*
 * Gives global access to DaggerProvider's base component as AppComponent; the cast throws if
 * anything else is stored there.
 */
@file:JvmName("AppComponentKt")

package com.cynelix.core.dagger

import com.wppiotrek.android.dagger.DaggerProvider

val appComponent: AppComponent
    get() = DaggerProvider.baseComponent as AppComponent
