package app.dispatch

import kg.s0_2
import kg.z1_2

/** [MainDispatcherFactory] içinde oluşturulan dispatcher'ın sealed taban sınıfı. */
sealed class MainDispatcherBase : z1_2(), s0_2
