// Stand-in for the maker's kosmo extensions (not served): only the member this app calls.
package com.braririo.kosmo

import android.content.Context

fun Context.string(id: Int): String = getString(id)
