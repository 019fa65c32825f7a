/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served
 * here. It keeps the members the app calls: defaults from an XML resource, settings with a minimum
 * fetch interval, fetchAndActivate, getString/getLong and real-time update listeners. The "server"
 * side is the template set with publishTemplate (by a test or the start command); nothing goes
 * over the network, and with no template the app reads its defaults.
 */
package com.google.firebase.remoteconfig

import android.content.Context
import android.os.SystemClock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val lock = Any()
    private val defaults = HashMap<String, String>()
    private var template: Map<String, String> = emptyMap()
    private var fetched: Map<String, String>? = null
    private var activated: Map<String, String> = emptyMap()
    private var lastFetchAt = 0L
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private val listeners = CopyOnWriteArrayList<ConfigUpdateListener>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        synchronized(lock) { this.settings = settings }
        return Tasks.forResult(null)
    }

    /** Replaces the defaults with the entries of an XML resource (defaultsMap/entry/key, value). */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parsed = try {
            readDefaults(resourceId)
        } catch (e: Exception) {
            return Tasks.forException(FirebaseRemoteConfigException("defaults not readable", e))
        }
        synchronized(lock) {
            defaults.clear()
            defaults.putAll(parsed)
        }
        return Tasks.forResult(null)
    }

    /**
     * Fetches the template unless the last fetch is younger than the minimum fetch interval (then
     * the cached fetch is used), and activates it. The result is true when the active values changed.
     */
    fun fetchAndActivate(): Task<Boolean> = synchronized(lock) {
        val now = SystemClock.elapsedRealtime()
        val cached = fetched
        val values = if (cached == null || now - lastFetchAt >= settings.minimumFetchIntervalInSeconds * 1000) {
            lastFetchAt = now
            template.also { fetched = it }
        } else {
            cached
        }
        val changed = values != activated
        activated = values
        Tasks.forResult(changed)
    }

    fun getString(key: String): String = synchronized(lock) {
        activated[key] ?: defaults[key] ?: DEFAULT_VALUE_FOR_STRING
    }

    fun getLong(key: String): Long = synchronized(lock) {
        activated[key]?.trim()?.toLongOrNull() ?: defaults[key]?.trim()?.toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG
    }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { listeners.remove(listener) }
    }

    /**
     * The server side: replaces the published template. As the real-time service does, the new
     * values are fetched at once for registered listeners (not activated) and each listener hears
     * which keys changed.
     */
    fun publishTemplate(values: Map<String, String>) {
        val updated = synchronized(lock) {
            val old = template
            template = values.toMap()
            val keys = (old.keys + template.keys).filterTo(HashSet()) { old[it] != template[it] }
            if (listeners.isNotEmpty()) {
                fetched = template
                lastFetchAt = SystemClock.elapsedRealtime()
            }
            keys
        }
        if (updated.isNotEmpty()) listeners.forEach { it.onUpdate(ConfigUpdate(updated)) }
    }

    private fun readDefaults(resourceId: Int): Map<String, String> {
        val entries = HashMap<String, String>()
        val parser = context.resources.getXml(resourceId)
        try {
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry") {
                            if (key != null) entries[key] = value ?: ""
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                parser.next()
            }
        } finally {
            parser.close()
        }
        return entries
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L

        private val instances = HashMap<String, FirebaseRemoteConfig>()

        /** The instance of the default FirebaseApp (which must be initialized, as for the real SDK). */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig {
            val app = FirebaseApp.getInstance()
            return synchronized(instances) {
                instances.getOrPut(app.name) { FirebaseRemoteConfig(app.applicationContext) }
            }
        }
    }
}
