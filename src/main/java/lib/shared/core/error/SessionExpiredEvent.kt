package lib.shared.core.error

/**
 * Posted on the EventBus when the server answers 11401 (signed in on another device): the home
 * screen asks the user to sign in again.
 */
class SessionExpiredEvent
