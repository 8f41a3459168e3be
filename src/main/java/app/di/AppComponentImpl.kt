package app.di

import androidx.work.Configuration
import com.melrario.authenticator.app.App

/** The component, built by App from the program's own modules and factories. */
class AppComponentImpl(private val app: App) : AppComponent {

    override fun workManagerConfiguration(): Configuration = Configuration.Builder().build()
}
