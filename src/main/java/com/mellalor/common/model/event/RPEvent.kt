package com.mellalor.common.model.event

/** The relying-party accounts changed: the account list reloads. */
class RPEvent
