/*
 * Supplies the IO dispatcher and a coroutine scope built from it, which nothing here ever cancels.
 */
package app.di2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class DispatcherModule {
    fun provideIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    fun provideApplicationScope(
        ioDispatcher: CoroutineDispatcher
    ): CoroutineScope {
        // SupervisorJob keeps one failing child coroutine from cancelling the scope or its sibling
        // coroutines.
        return CoroutineScope(SupervisorJob() + ioDispatcher)
    }
}
