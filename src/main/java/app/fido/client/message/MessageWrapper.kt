package app.fido.client.message

/** A relayed request: the app and request it belongs to, and msg, the base64 of a 0x83 frame. */
class MessageWrapper(val appId: String, val requestId: String, val msg: String)
