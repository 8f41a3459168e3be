/*
 * Maps a U2F instruction to its handler, taken from SingletonRegistry, so every request with the
 * same instruction reuses one handler object and its fields.
 */
package u2f;

import eltario.U2fInstruction;

public class HandlerFactory {
    public static U2fRequestHandler createHandler(U2fInstruction command) {
        if(command == null) {
            return null;
        } else {
            U2fRequestHandler handler = null;
            switch(command) {
                case U2F_AUTHENTICATE:
                    handler = SingletonRegistry.getInstance(U2fAuthenticateHandler.class);
                    break;
                case U2F_REGISTRATION:
                    handler = SingletonRegistry.getInstance(U2fRegisterHandler.class);
                    break;
                case U2F_VERSION:
                    // Any other instruction, like a null command, yields null.
                    handler = SingletonRegistry.getInstance(U2fVersionHandler.class);
            }

            return handler;
        }
    }
}
