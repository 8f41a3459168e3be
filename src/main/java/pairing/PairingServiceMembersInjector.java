/*
 * Static setters that assign the pairing API and session holder into a PairingService's public
 * fields after it is constructed.
 */
package pairing;

import api.PairingApi;
import app.glide.SessionHolder;
import app.inject.MemberInjector;

public final class PairingServiceMembersInjector implements MemberInjector<PairingService> {
  public static void injectPairingGateway(PairingService instance, SessionHolder pairingGateway) {
    instance.pairingGateway = pairingGateway;
  }

  public static void injectEventBus(PairingService instance, PairingApi eventBus) {
    instance.eventBus = eventBus;
  }
}
