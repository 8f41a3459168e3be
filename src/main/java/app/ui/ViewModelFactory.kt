/*
 * Creates ViewModels from a map of classes to Providers, preferring an exact class match and
 * otherwise taking a registered class that is a subtype of the requested one.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Provider

class ViewModelFactory(viewModelMap: MutableMap<Class<out ViewModel>, Provider<ViewModel>>): ViewModelProvider.Factory {

    private val viewModelProviders = viewModelMap

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel>? = viewModelProviders.get(modelClass)
        if (creator == null) {
            for ((key, value) in viewModelProviders) {
                // isAssignableFrom accepts keys that are the requested class or a subclass of it;
                // when several keys match, the map's iteration order decides which one wins.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            // This is reached only when neither an exact match nor a subtype match was registered.
            throw  IllegalArgumentException("Unknown model class: $modelClass")
        }
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }
}
