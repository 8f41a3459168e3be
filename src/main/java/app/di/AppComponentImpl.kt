package app.di

import androidx.lifecycle.ViewModel
import androidx.work.Configuration
import app.glide.AppMembersInjector
import app.ui.MapProviderFactory
import app.ui.ViewModelFactory
import com.melrario.authenticator.app.App
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider

/**
 * The component, built by App from the program's own modules and factories: the view models
 * through app.ui.ViewModelFactory, the screens' injectors (the app/di2 subcomponents) through
 * dagger-android's dispatching injector.
 */
class AppComponentImpl(private val app: App) : AppComponent {

    /** The view models that ViewModelFactory builds, each from its *_Factory. */
    private val viewModels: MutableMap<Class<out ViewModel>, Provider<ViewModel>> = LinkedHashMap()

    /** One injector factory per screen that calls AndroidInjection (Injection.inject). */
    private val injectors: MutableMap<Class<*>, Provider<AndroidInjector.Factory<*>>> = LinkedHashMap()

    override fun workManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun viewModelFactory(): ViewModelFactory = MapProviderFactory.wrap(viewModels)

    override fun inject(app: App) {
        AppMembersInjector.injectDispatchingAndroidInjector(
            app, DispatchingAndroidInjector_Factory.newInstance(injectors, emptyMap()))
        AppMembersInjector.injectWorkerFactory(app, workManagerConfiguration())
    }
}
