/*
 * Writes a version-1 guide.db by hand with raw SQLite, then reopens it through GuideDatabase so
 * LegacyMigrations bring it up to VERSION, and checks the migrated rows. It also checks each
 * migration's declared version step and the step-14 statements that rewrite a host.
 */
package com.braririo.app.data.db

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Plain Application, so the test, not the app's start, makes the database file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Maps each language to its general-information slug and the title the upgrade is expected to
     * put into that row's options.
     */
    private val generalInformation = mapOf(
        "en" to ("general-information" to "Travel Advice"),
        "es" to ("informacion-general" to "Documentación necesaria"),
        "fr" to ("informations-pratiques" to "Documentation nécessaire"),
        "it" to ("informazioni-generali" to "Documentazione necessaria"),
        "pt" to ("informacao-geral" to "Documentação necessária")
    )

    /**
     * Writes the file at the same path GuideDatabase opens. It is left closed, so the helper reads
     * version 1 and runs onUpgrade rather than onCreate.
     */
    private fun versionOneDatabase(languages: Collection<String>) {
        val db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(GuideDatabase.NAME), null)
        db.execSQL("CREATE TABLE menu_page (slug TEXT NOT NULL, language TEXT NOT NULL, options TEXT, PRIMARY KEY (slug, language))")
        // Every general-information row starts with an empty JSON list, so any title found later
        // came from the migrations.
        languages.forEach { insert(db, generalInformation.getValue(it).first, it, "[]") }
        // This English row carries the old host in free text, so the upgrade can be seen rewriting
        // it.
        insert(db, "sights", "en", "see https://legacy-guide.example/sights")
        // This sets SQLite's user_version. Left at 0, the helper would call onCreate, whose CREATE
        // TABLE would fail because menu_page already exists.
        db.version = 1
        db.close()
    }

    private fun insert(db: SQLiteDatabase, slug: String, language: String, options: String) {
        db.insert("menu_page", null, ContentValues().apply {
            put("slug", slug)
            put("language", language)
            put("options", options)
        })
    }

    /**
     * Expects exactly the requested row to exist, and returns its options text.
     */
    private fun options(db: SQLiteDatabase, slug: String, language: String): String =
        db.rawQuery("SELECT options FROM menu_page WHERE slug = ? AND language = ?", arrayOf(slug, language))
            .use { it.moveToFirst(); it.getString(0) }

    /**
     * Upgrades through the helper and asserts the version, then closes it and reopens the file
     * with raw SQLite (flag 0 is OPEN_READWRITE) for plain queries.
     */
    private fun upgraded(): SQLiteDatabase {
        GuideDatabase(context).openHelper.run {
            assertEquals(GuideDatabase.VERSION, writableDatabase.version)
            close()
        }
        return SQLiteDatabase.openDatabase(context.getDatabasePath(GuideDatabase.NAME).path, null, 0)
    }

    @Test
    fun anOldDatabaseIsUpgradedToTheCurrentVersion() {
        versionOneDatabase(generalInformation.keys)
        val db = upgraded()
        generalInformation.forEach { (language, page) ->
            assertTrue(language, options(db, page.first, language).contains("\"title\": \"${page.second}\""))
        }
        // The legacy host in the sights row must come out as the new one, with the rest of the
        // text unchanged.
        assertEquals("see https://city-guide.example/sights", options(db, "sights", "en"))
    }

    @Test
    fun aDatabaseLackingALanguagesRowUpgradesToo() {
        // Leaving out Italian gives four general-information rows plus sights, five in all, and
        // the upgrade must still succeed with five rows afterwards.
        versionOneDatabase(generalInformation.keys - "it")
        val db = upgraded()
        assertTrue(options(db, "informacion-general", "es").contains("Documentación necesaria"))
        assertEquals(5, db.rawQuery("SELECT * FROM menu_page", null).use { it.count })
    }

    @Test
    fun eachMigrationIsTheStepItWasChosenFor() {
        // Each version from 1 to 14 must give the step version to version+1, matching what
        // GuideDatabase.onUpgrade asks for with VERSION 15.
        val migrations = LegacyMigrations()
        for (version in 1..14) {
            val migration = migrations.buildLegacyMigration(version)
            assertEquals(version, migration.startVersion)
            assertEquals(version + 1, migration.endVersion)
        }
    }

    @Test
    fun guideQueriesReplaceTheOldFrenchHostOnlyInStep14() {
        val queries = GuideQueriesForMigrations()
        // Step 7 has no statements, so running it changes nothing.
        assertEquals(emptyList<String>(), queries.buildLegacyMigration(7).prepareQueries())

        // create(null) gives an in-memory database, which keeps the test away from the guide.db
        // file.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE menu_page (slug TEXT NOT NULL, language TEXT NOT NULL, options TEXT)")
        // The value holds the old French host twice, to show that both occurrences are replaced.
        insert(db, "sights", "fr", "https://old-guide-fr.example/a, https://old-guide-fr.example/b")
        queries.buildLegacyMigration(14).prepareQueries().forEach { db.execSQL(it) }
        assertEquals("https://guide-fr.example/a, https://guide-fr.example/b", options(db, "sights", "fr"))
    }
}
