/*
 * Stores and reads int, string and boolean values by key in one private SharedPreferences file.
 * Each method opens that file through getPrefs. Writes use apply, so they are queued rather than
 * written at once. Keys that are missing read as 0, null or false.
 */
package app.device

import android.content.Context
import android.content.SharedPreferences

/**
 * 实现 SharedPrefs保存数据管理
 */
object SharedPrefsHelper {

  private fun getPrefs(context: Context): SharedPreferences {
    // The file name is the package name with "_sp" appended.
    return context.getSharedPreferences(context.packageName + "_sp", Context.MODE_PRIVATE)
  }

  @JvmStatic fun getInt2(context: Context, key: String): Int {
    return getPrefs(context).getInt(key, 0)
  }

  @JvmStatic fun getString2(context: Context, key: String): String? {
    return getPrefs(context).getString(key, null)
  }

  @JvmStatic fun putString2(context: Context, key: String, value: String?) {
    getPrefs(context).edit().putString(key, value).apply()
  }

  @JvmStatic fun putInt2(context: Context, key: String, value: Int) {
    getPrefs(context).edit().putInt(key, value).apply()
  }

  @JvmStatic fun putBoolean2(context: Context, key: String, flag: Boolean) {
    getPrefs(context).edit().putBoolean(key, flag).apply()
  }

  @JvmStatic fun getBoolean2(context: Context, key: String): Boolean {
    return getPrefs(context).getBoolean(key, false)
  }
}
