/*
 * Looks up the transaction provider through ARouter. Type 1 picks /ms/MSTransaction and every
 * other value picks /ms/WeKeyTransaction, so an unknown type still gets the latter.
 */
package com.mellalor.common.handler;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The transaction for a kind of pushed message: 1 a relayed CTAP request (MSTransaction), 2 an auth
 * link (WeKeyTransaction).
 */
public final class HandlerFactory {
    public static TransactionHandler create(int type) {
        return (TransactionHandler) ARouter.getInstance().build(type == 1 ? "/ms/MSTransaction" : "/ms/WeKeyTransaction").navigation();
    }
}
