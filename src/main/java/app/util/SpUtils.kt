/*
 * Wraps one app-private SharedPreferences file and does its loading and writing on a single
 * background HandlerThread through a coroutine scope. initSharedPreferences must be called first:
 * it loads the file on that thread and only then sets prefs. Before that, getters return their
 * defaults and put and remove calls do nothing. All work runs on the same single-thread
 * dispatcher, so writes run in the order they are called, and afterWrites runs its block after
 * them.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

object SpUtils {
    @JvmField
    val instance: SpUtils = this

    private val appPrefs = Utils.application.getSharedPreferences("AI-Helmet", Context.MODE_PRIVATE)

    /**
     * The thread starts on first use and is never stopped.
     */
    private val threadLazy by lazy {
        HandlerThread("spThread").apply {
            start()
        }
    }

    private val dispatcherThread: HandlerThread
        get() = threadLazy

    /**
     * SupervisorJob keeps one failed write from cancelling the scope, so later launches still run.
     */
    private val scopeLazy by lazy { CoroutineScope(SupervisorJob() + Handler(dispatcherThread.looper).asCoroutineDispatcher()) }
    private val scope get() = scopeLazy

    /**
     * Volatile so that a value set on the sp thread is seen by callers on other threads.
     */
    @Volatile
    private var prefs: SharedPreferences? = null

    /**
     * Loads the [SharedPreferences] on the sp thread; until that is done,
     * reads return their default values and writes are skipped.
     */
    fun initSharedPreferences() {
        scope.launch {
            // Repeated init calls do nothing once prefs is set.
            if (prefs != null) return@launch
            // Reading a value makes the preferences file load on this thread.
            appPrefs.getString("AI-Helmet-Try-Name", "")
            prefs = appPrefs
        }
    }

    fun isInitialized() = prefs != null

    fun putBoolean(key: String, value: Boolean) {
        // The null check happens when the call is made. A put made before init finishes is lost,
        // not queued.
        prefs?.let { prefs2 ->
            scope.launch {
                // commit blocks until the value is on disk, but only the sp thread waits for it.
                prefs2.edit().putBoolean(key, value).commit()
            }
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return prefs?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun putInt(key: String, value: Int) {
        prefs?.let { prefs ->
            scope.launch {
                prefs.edit().putInt(key, value).commit()
            }
        }
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return prefs?.getInt(key, defaultValue) ?: defaultValue

    }

    fun putLong(key: String, value: Long) {
        prefs?.let { prefs ->
            scope.launch {
                prefs.edit().putLong(key, value).commit()
            }
        }
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        return prefs?.getLong(key, defaultValue) ?: defaultValue
    }

    fun putString(key: String, value: String) {
        prefs?.let { prefs ->
            scope.launch {
                prefs.edit().putString(key, value).commit()
            }
        }
    }

    fun getString(key: String, defaultValue: String = ""): String? {
        return prefs?.getString(key, defaultValue) ?: defaultValue
    }

    fun remove(key: String) {
        prefs?.let { prefs ->
            scope.launch {
                prefs.edit().remove(key).commit()
            }
        }
    }

    /** Runs block on the sp thread after the writes asked for before it. */
    fun afterWrites(block: Runnable) {
        scope.launch { block.run() }
    }
}
