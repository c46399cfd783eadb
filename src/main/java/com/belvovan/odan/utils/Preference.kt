/*
 * Property delegate that reads and writes one SharedPrefsUtils key. The runtime type of the
 * default picks the stored type, so an Int default is read with getInt.
 */
package com.belvovan.odan.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = SharedPrefsUtils[name, default] as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = SharedPrefsUtils.put(name, value)
}
