// Stand-in for the maker's old core library (not served): the statements of one database step.
package com.braririo.old_core.app.data.db

abstract class CoreAbsCustomMigrationModel(val startVersion: Int, val endVersion: Int) {
    abstract fun prepareQueries(): List<String>
}
