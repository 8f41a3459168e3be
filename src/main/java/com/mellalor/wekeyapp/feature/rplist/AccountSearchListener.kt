/*
 * Forwards editor actions to the list activity's static onSearchAction, whose Boolean tells the
 * TextView whether the action was consumed.
 */
package com.mellalor.wekeyapp.feature.rplist

import android.view.KeyEvent
import android.widget.TextView

/** The search box's IME action, handed to the list screen. */
class AccountSearchListener(private val activity: AccountListActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean =
        AccountListActivity.onSearchAction(activity, v, actionId, event)
}
