package app.ui

import activitylog.SessionHandle
import activitylog.SessionHandleWrapper

import w1.d_2

class ActivityLogHolder(activityLogImpl: SessionHandle) : d_2() {
    init {
        // Wraps the given session handle before passing it to the base class, so callers never
        // pass the wrapper themselves.
        this.d(SessionHandleWrapper(activityLogImpl))
    }
}
