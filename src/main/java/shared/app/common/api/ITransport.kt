/*
 * Both entry points take the activity, untyped params and a submitter; by default handleResult
 * just runs handle with the same arguments.
 */
package shared.app.common.api

import androidx.fragment.app.FragmentActivity
import com.mellalor.common.handler.Submitter

/** A FIDO transaction: a pushed request or a scanned auth link, answered through the submitter. */
interface ITransport {
    fun handle(activity: FragmentActivity, params: Any, submit: Submitter)

    fun handleResult(activity: FragmentActivity, params: Any, submit: Submitter) = handle(activity, params, submit)
}
