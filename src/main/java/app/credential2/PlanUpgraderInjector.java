/*
 * Static setters that write each of the four injected fields of a PlanUpgrader: session holder,
 * security key store, upgrade repository and the UserRepository field. Each setter assigns its
 * field directly. setSecurityKeyStore depends on sharing the package, because that field is
 * package-private.
 */
package app.credential2;

import app.account.status.UpgradeRepository;

import app.fido2.repo.UserRepository;
import app.glide.SessionHolder;
import app.repository.SecurityKeyRepository;

import app.inject.MemberInjector;

public final class PlanUpgraderInjector implements MemberInjector<PlanUpgrader> {
  /**
   * Set subscriber field
   */
  public static void setSubscriber(final PlanUpgrader instance, final SessionHolder subscriber) {
    instance.subscriber = subscriber;
  }

  /**
   * Set securityKeyStore field
   */
  public static void setSecurityKeyStore(final PlanUpgrader instance,
      final SecurityKeyRepository securityKeyStore) {
    instance.securityKeyStore = securityKeyStore;
  }

  /**
   * Set upgradeRepository field
   */
  public static void setUpgradeRepository(final PlanUpgrader instance,
      final UpgradeRepository upgradeRepository) {
    instance.upgradeRepository = upgradeRepository;
  }

  /**
   * Set appGraph field
   */
  public static void setAppGraph(final PlanUpgrader instance, final UserRepository appGraph) {
    instance.appGraph = appGraph;
  }
}
