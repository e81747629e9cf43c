/*
 * Builds the Dagger component from the application, then asks for the writable database at once,
 * so the database is created or upgraded during startup and not on its first use.
 */
package com.braririo.app

import android.app.Application
import com.braririo.app.data.db.GuideDatabase

class App : Application() {

    lateinit var component: AppComponent
        private set

    lateinit var database: GuideDatabase
        private set

    override fun onCreate() {
        super.onCreate()
        component = DaggerAppComponent.factory().create(this)
        database = GuideDatabase(this).also { it.openHelper.writableDatabase }
    }
}
