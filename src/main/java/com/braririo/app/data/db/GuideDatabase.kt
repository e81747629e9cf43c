/*
 * The open helper is created here but touches no file until a readable or writable database is
 * requested. At that point the framework calls onCreate for a new file or onUpgrade for an older
 * version.
 */
package com.braririo.app.data.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * The app's database. A new one gets the current schema; an older one is upgraded one version
 * step at a time by the migrations.
 */
class GuideDatabase(context: Context, migrations: CustomMigrations = LegacyMigrations()) {

    val openHelper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context)
            .name(NAME)
            .callback(object : SupportSQLiteOpenHelper.Callback(VERSION) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // The primary key allows one row per page slug and language. The options
                    // column may be NULL.
                    db.execSQL(
                        "CREATE TABLE menu_page (slug TEXT NOT NULL, language TEXT NOT NULL, " +
                            "options TEXT, PRIMARY KEY (slug, language))"
                    )
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    // For a file at version 1 and a VERSION of 15, this runs the migrations built
                    // for 1 through 14, in that order.
                    for (version in oldVersion until newVersion) {
                        // The Migration is run directly on the raw database here, and its
                        // startVersion and endVersion are not checked at this point.
                        migrations.buildLegacyMigration(version).migrate(db)
                    }
                }
            })
            .build()
    )

    companion object {
        const val NAME = "guide.db"
        // Raising VERSION requires buildLegacyMigration to handle the previous value and onCreate
        // to build the new schema.
        const val VERSION = 15
    }
}
