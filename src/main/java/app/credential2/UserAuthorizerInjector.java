/*
 * Static setters that write the four injected fields of a UserAuthorizationFetcher: session
 * holder, workspace status repository, security key store and the UserRepository field. Each one
 * assigns its field directly with no checks. setSecurityKeyStore can reach the package-private
 * field only because it shares the package. Despite its name, the class injects
 * UserAuthorizationFetcher, not the UserAuthorizer interface.
 */
package app.credential2;

import app.account.status.WorkSpaceStatusRepository;

import app.fido2.repo.UserRepository;
import app.glide.SessionHolder;
import app.repository.SecurityKeyRepository;

import app.inject.MemberInjector;

public final class UserAuthorizerInjector implements MemberInjector<UserAuthorizationFetcher> {
  /**
   * Set subscriber field
   */
  public static void setSubscriber(final UserAuthorizationFetcher instance,
      final SessionHolder subscriber) {
    instance.subscriber = subscriber;
  }

  /**
   * Set authRepository field
   */
  public static void setAuthRepository(final UserAuthorizationFetcher instance,
      final WorkSpaceStatusRepository authRepository) {
    instance.authRepository = authRepository;
  }

  /**
   * Set securityKeyStore field
   */
  public static void setSecurityKeyStore(final UserAuthorizationFetcher instance,
      final SecurityKeyRepository securityKeyStore) {
    instance.securityKeyStore = securityKeyStore;
  }

  /**
   * Set appGraph field
   */
  public static void setAppGraph(final UserAuthorizationFetcher instance,
      final UserRepository appGraph) {
    instance.appGraph = appGraph;
  }
}
