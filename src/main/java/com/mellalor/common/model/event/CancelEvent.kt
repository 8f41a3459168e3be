package com.mellalor.common.model.event

/** The other side cancelled the request being handled. */
class CancelEvent
