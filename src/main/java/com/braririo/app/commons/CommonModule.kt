/*
 * Dagger module that hands out app-wide configuration as injectable values: the default locale,
 * the Sentry key from string resources, the build flavors, the package name and the version. Most
 * are told apart by @Named qualifiers, since several share the type String.
 */
package com.braririo.app.commons

import android.content.Context
import com.braririo.app.BuildConfig
import com.braririo.app.R
import com.braririo.kosmo.string
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Named

@Module
object CommonModule {

    @Provides
    @Named(value = "locale")
    fun providesLocale(): String {
        // Read again on every injection because nothing scopes it; Locale.toString() gives forms
        // like "en_US".
        return Locale.getDefault().toString()
    }

    @Provides
    @Named(value = "sentryKey")
    fun providesSentryKey(@ApplicationContext context: Context): String =
        context.string(R.string.key_sentry)

    @Provides @Named(value = "environment") fun providesEnvironment(): String =
        BuildConfig.FLAVOR_environment

    @Provides @Named(value = "mobileServices") fun providesMobileServices(): String =
        BuildConfig.FLAVOR_mobileServices

    /**
     * This is the only String here without a qualifier, so an unqualified String injection
     * receives the package name.
     */
    @Provides fun providesPackageName(): String = BuildConfig.APPLICATION_ID

    @Provides @Named(value = "versionCode") fun providesVersionCode(): Int =
        BuildConfig.VERSION_CODE

    @Provides @Named(value = "versionName") fun providesVersionName(): String =
        BuildConfig.VERSION_NAME
}
