// Stand-in for the maker's old core library (not served): the API's service interface.
package com.braririo.old_core.app.data.api

interface CoreApiApp
