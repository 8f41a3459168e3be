/*
 * Gives the feedback request one callback, fired after a successful submit.
 */
package shared.app.main.feature.feedback

import com.ixdefen.base.mvp.BaseView

/** The feedback screen as its request sees it. */
interface FeedbackView : BaseView {
    fun onSubmitSuccess()
}
