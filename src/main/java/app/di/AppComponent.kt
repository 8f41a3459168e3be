package app.di

import androidx.work.Configuration

/** The program's component: one inject for each class that asks it for its members. */
interface AppComponent {
    fun workManagerConfiguration(): Configuration
}
