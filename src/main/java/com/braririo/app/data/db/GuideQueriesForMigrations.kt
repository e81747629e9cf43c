/*
 * Supplies the legacy migration step from a database version to the next one. Only the step to
 * version 15 carries queries, which come from updateDomain with two host names. Every other step
 * is an empty model.
 */
package com.braririo.app.data.db

import com.braririo.old_core.app.data.db.CoreAbsCustomMigrationModel

@Deprecated(message = "Use CustomMigrations.kt")
class GuideQueriesForMigrations : QueryMigrations() {

    override fun buildLegacyMigration(dbVersion: Int): CoreAbsCustomMigrationModel {

        val nextVersion = dbVersion + 1
        // For example, dbVersion 14 gives the shared MIGRATION_14_15, while dbVersion 20 gives a
        // new empty 20→21 model.
        return when(nextVersion){
            15 -> MIGRATION_14_15
            else -> object : CoreAbsCustomMigrationModel(dbVersion, nextVersion) {
                override fun prepareQueries(): List<String> = emptyList()
            }
        }
    }

    companion object {
        val MIGRATION_14_15 = object : CoreAbsCustomMigrationModel(
            14,
            15
        ) {
            override fun prepareQueries(): List<String> {
                return updateDomain("old-guide-fr.example", "guide-fr.example")
            }
        }
    }
}
