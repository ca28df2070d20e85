// Stand-in for Firebase Remote Config, which Maven Central does not serve. With no server here, a
// fetch takes each value from a setting of this machine: the Java system property
// remote_config.<key>, else the environment variable REMOTE_CONFIG_<key>. Keys with no setting keep
// the defaults that the app sets.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor() {

    private val defaults = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        active.clear()
        defaults.keys.forEach { key ->
            val value = System.getProperty("remote_config.$key") ?: System.getenv("REMOTE_CONFIG_$key")
            if (value != null) active[key] = value
        }
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).toBoolean()

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0
}
