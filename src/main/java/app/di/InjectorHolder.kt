package app.di

import dagger.android.HasAndroidInjector

/** A screen that hands out the injector of its own members (dagger-android). */
interface InjectorHolder : HasAndroidInjector
