/*
 * Sets the serverLogger and tokenProvider fields of a BtInfoStore from supplied objects;
 * BtInfoStore reads them for server logs and panel credentials.
 */
package auth.enrollment;

import activitylog2.SessionHandle;

import app.repository.SecurityKeyRepository;

import app.inject.MemberInjector;

public final class FidoControlPointInjector implements MemberInjector<BtInfoStore>   {
    public static void injectSender(BtInfoStore target, SessionHandle serverLogger) {
        target.serverLogger = serverLogger;
    }

    public static void injectTokenProvider(BtInfoStore target, SecurityKeyRepository tokenProvider) {
        target.tokenProvider = tokenProvider;
    }
}
