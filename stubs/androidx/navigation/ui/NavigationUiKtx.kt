// Stand-in for the Kotlin extensions of androidx.navigation:navigation-ui-ktx, of which no version is served
// here: they hand on to the served navigation-ui 2.3.5 NavigationUI (called members only).
package androidx.navigation.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import com.google.android.material.navigation.NavigationView

fun AppCompatActivity.setupActionBarWithNavController(
    navController: NavController,
    configuration: AppBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
) {
    NavigationUI.setupActionBarWithNavController(this, navController, configuration)
}

fun NavigationView.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
