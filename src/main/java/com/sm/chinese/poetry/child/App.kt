/*
 * Brings up the app's process-wide helpers when the process starts. onCreate stores the context,
 * then initializes the main-thread helper, task manager, ad holder, theme, toast, background
 * worker, repository, artwork manager and AppSetup on the main thread, in that order. A second
 * batch, ending with the database preload and the managers after it, is posted to the background
 * worker, which must already be started by then.
 */
package com.sm.chinese.poetry.child

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.core.BackgroundWorker
import app.core.MainThread
import app.ui.common.font.FontSizeManager
import app.poetry.loader.PoetryRepository
import app.preload.DatabasePreloader
import app.resource.ToastHelper
import app.theme.ThemeManager
import app.crash.report.CrashReporter
import app.kit.setup.AppSetup
import app.startup.DeferredInitializer
import com.s.ads.TTAdManagerHolder
import com.s.poetry.PoetryManager
import com.s.poetry.artwork.ArtWorkManager
import com.s.poetry.poetrycluster.PoetryClusterManager
import com.s.um.UMSdk
import com.s.user.UserManager
import com.sm.chinease.poetry.base.LogImpl
import com.sm.chinease.poetry.base.task.TaskManager
import com.sm.chinease.poetry.base.util.TimeUtil

class App : Application() {

    /**
     * Set to this Application in onCreate, before anything is posted, because the background block
     * reads it.
     */
    lateinit var mContext: Context
    val TAG = "app"
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    companion object {
        /**
         * Null until onCreate runs; after that it holds the application context for code that has
         * no Context of its own.
         */
        @SuppressLint("StaticFieldLeak")
        var appContext: Context? = null
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        appContext = applicationContext
        MainThread.getInstance().init(this)
        TaskManager.getInstance().init()

        TTAdManagerHolder.init(applicationContext, "YOUR_PANGLE_APP_ID")
        // Start time for the duration logged after AppSetup, so that figure covers only the
        // main-thread steps.
        val startTime = TimeUtil.currentMS()
        LogImpl.d(TAG, "start init ")
        DatabasePreloader.initPaths(this)
        ThemeManager.getInstance().init(applicationContext)
        ToastHelper.setAppContext(applicationContext)
        val worker = BackgroundWorker.getInstance()
        // Started here so that preloadDatabase, called later in onCreate, can post to it.
        worker.start(this)

        val repository = PoetryRepository.getInstance()
        repository.init(mContext)

        val manager = ArtWorkManager.getInstance()
        manager.init(this)
        AppSetup.init(this)
        LogImpl.d(TAG, "after init, user : " + (TimeUtil.currentMS() - startTime) + " ms")
        preloadDatabase()
        // Runs on the main thread right after the post, without waiting for the background block.
        CrashReporter.getInstance().init(applicationContext,"YOUR_CRASH_REPORT_APP_ID")
    }

    // Heavier SDK and database setup runs on the background worker.
    private fun preloadDatabase(){
        val worker = BackgroundWorker.getInstance()
        worker.post {
            val startTime = TimeUtil.currentMS()
            LogImpl.w(TAG,"preload start ----------")
            UMSdk.getInstance().init(this, "YOUR_UMENG_APP_KEY")
            UMSdk.getInstance().initQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
            UserManager.getInstance().init(this)

            FontSizeManager.getInstance().initDefaults(this)
            val copied = DatabasePreloader.preload(mContext)
            // When preload returns true, the repository's init runs again here, after the first
            // call in onCreate.
            if (copied) {
                var repository = PoetryRepository.getInstance()
                repository.init(mContext)
            }
            val repository = PoetryRepository.getInstance()
            // Runs whatever preload returned.
            repository.refreshCollections()

            val manager = PoetryClusterManager.getInstance()
            manager.init(this)

            val poetryManager = PoetryManager.getInstance()
            poetryManager.init(mContext)
            DeferredInitializer.getInstance().init(applicationContext)
            LogImpl.d(TAG, "preload use : ${TimeUtil.gapTimeMS(startTime)} ms")
            LogImpl.w(TAG,"preload end ----------")
        }
    }
}
