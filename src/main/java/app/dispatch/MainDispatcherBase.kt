@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/** [MainDispatcherFactory] içinde oluşturulan dispatcher'ın sealed taban sınıfı. */
sealed class MainDispatcherBase : MainCoroutineDispatcher(), Delay
