/*
 * A base class for step-by-step lists of SQL statements, along with a helper that builds the
 * statement rewriting a domain inside menu_page.options.
 */
package com.braririo.app.data.db

import com.braririo.old_core.app.data.db.CoreAbsCustomMigrationModel

abstract class QueryMigrations {

    abstract fun buildLegacyMigration(dbVersion: Int): CoreAbsCustomMigrationModel

    /**
     * replace() runs over every row and swaps each occurrence, so "old/a, old/b" changes twice.
     * NULL options stay NULL.
     */
    companion object {
        /**
         * Statements that put newDomain in place of oldDomain wherever the app's tables store
         * references. Callers run them as plain strings, so the domains go in as SQL literals.
         */
        fun updateDomain(oldDomain: String, newDomain: String): List<String> = listOf(
            "UPDATE menu_page SET options = replace(options, ${literal(oldDomain)}, ${literal(newDomain)})"
        )

        /**
         * Quotes are doubled, so the input it's becomes 'it''s' and cannot end the SQL literal
         * early.
         */
        private fun literal(value: String) = "'" + value.replace("'", "''") + "'"
    }
}
