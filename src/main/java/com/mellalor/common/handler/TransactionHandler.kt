/*
 * Combines ITransport with ARouter's IProvider so that HandlerFactory can fetch transactions by
 * route, and adds setClient to give a transaction its IClient.
 */
package com.mellalor.common.handler

import com.alibaba.android.arouter.facade.template.IProvider
import com.mellalor.common.api.IClient
import shared.app.common.api.ITransport

/** A FIDO transaction found by its route (/ms/MSTransaction, /ms/WeKeyTransaction). */
interface TransactionHandler : ITransport, IProvider {
    fun setClient(client: IClient)
}
