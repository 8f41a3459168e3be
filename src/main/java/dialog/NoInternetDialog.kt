/*
 * Builds its layout in code rather than from XML: the agreement text above one agree button,
 * stacked vertically under the eula title. onAgree runs only from that button.
 */
package dialog

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import com.mellalor.wekey.R

/** The agreement that comes before the first use: its one button accepts and runs the action. */
class NoInternetDialog(activity: AppCompatActivity, private val onAgree: () -> Unit) : AppCompatDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.eula)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes raw pixels, so the inset is 48 px and 24 px whatever the screen
            // density.
            setPadding(48, 24, 48, 24)
            addView(TextView(context).apply { setText(R.string.eula_agreement) })
            addView(Button(context).apply {
                setText(R.string.agree)
                setOnClickListener {
                    // onAgree runs before dismiss. The dialog keeps Dialog's default
                    // cancelability, so a back press closes it without calling onAgree.
                    onAgree()
                    dismiss()
                }
            })
        })
    }
}
