package com.mellalor.common.model.event

/** A transaction was signed and recorded in the action history. */
class TransactionEvent
