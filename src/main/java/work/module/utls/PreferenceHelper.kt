/*
 * Opens one named preferences file once, at construction. Each put opens its own editor for a
 * single key, so consecutive puts are separate writes, and each get returns the given default when
 * the key is missing.
 */
package work.module.utls

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the app's settings in one SharedPreferences file; puts are applied asynchronously.
 */
class PreferenceHelper(context: Context) {
    private val prefs: SharedPreferences =
            context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
}
