@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.dispatch

import kotlinx.coroutines.Delay as s0_2
import kotlinx.coroutines.MainCoroutineDispatcher as z1_2

/** [MainDispatcherFactory] içinde oluşturulan dispatcher'ın sealed taban sınıfı. */
sealed class MainDispatcherBase : z1_2(), s0_2
