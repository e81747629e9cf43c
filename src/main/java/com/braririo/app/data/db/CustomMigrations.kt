/*
 * Supplies the Room Migration that moves a database from dbVersion to the next version.
 */
package com.braririo.app.data.db

import androidx.room.migration.Migration

abstract class CustomMigrations {

    abstract fun buildLegacyMigration(dbVersion: Int): Migration
}
