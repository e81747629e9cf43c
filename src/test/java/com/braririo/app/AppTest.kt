/*
 * Lets Robolectric create and start App, then checks what startup leaves behind: the database
 * opened at GuideDatabase.VERSION, and a component whose configuration matches this build.
 */
package com.braririo.app

import com.braririo.app.data.db.GuideDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** The README's start command runs this class: Robolectric starts the app as a phone does. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * The cast only holds when Robolectric's application is App. A plain Application would fail
     * here.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun startOpensTheDatabaseAtItsCurrentVersion() {
        // App.onCreate has already opened this helper as writable, so this reads the version that
        // creation or upgrade set.
        val version = app.database.openHelper.readableDatabase.version
        println("started ${app.javaClass.name}; database ${GuideDatabase.NAME} at version $version")
        assertEquals(GuideDatabase.VERSION, version)
    }

    @Test
    fun componentGivesTheConfiguration() {
        val component = app.component
        println(
            "locale=${component.locale()} sentryKey=${component.sentryKey()} " +
                "environment=${component.environment()} mobileServices=${component.mobileServices()} " +
                "packageName=${component.packageName()} versionCode=${component.versionCode()} " +
                "versionName=${component.versionName()}"
        )
        // These literal expectations pin what CommonModule provides, so changing those values
        // means changing this test as well.
        assertEquals("placeholder-sentry-key", component.sentryKey())
        assertEquals("prod", component.environment())
        assertEquals("google", component.mobileServices())
        assertEquals(BuildConfig.APPLICATION_ID, component.packageName())
        assertEquals(BuildConfig.VERSION_CODE, component.versionCode())
        assertEquals(BuildConfig.VERSION_NAME, component.versionName())

        // The assertion expects locale() to follow the JVM default at call time, with language and
        // country joined by an underscore. The finally block restores the default so other tests
        // keep their own.
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale("es", "ES"))
            assertEquals("es_ES", component.locale())
        } finally {
            Locale.setDefault(saved)
        }
    }
}
