package app.di

import androidx.work.Configuration
import app.ui.ViewModelFactory
import com.melrario.authenticator.app.App
import com.melrario.authenticator.presentation.elriTra.ElriTraFragment
import com.melrario.authenticator.presentation.phoneVerification.PhoneVerificationBottomSheet
import dalbero.WelriMexRequester
import pairing.PairingService

/** The program's component: one inject for each class that asks it for its members. */
interface AppComponent {
    fun workManagerConfiguration(): Configuration

    fun viewModelFactory(): ViewModelFactory

    fun inject(app: App)

    fun inject(fragment: ElriTraFragment)

    fun inject(fragment: PhoneVerificationBottomSheet)

    fun inject(service: PairingService)

    fun inject(requester: WelriMexRequester)
}
