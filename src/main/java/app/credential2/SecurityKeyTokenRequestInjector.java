/*
 * Four static setters, each writing one dependency into a SecurityKeyTokenRequest field and
 * overwriting any earlier value. Being in the same package, it can also set the package-private
 * localSecurityKeyRepository, which the request reads and writes back on each successful fetch and
 * on a 401 reply.
 */
package app.credential2;

import app.fido2.repo.UserRepository;
import app.glide.SessionHolder;
import app.repository.SecurityKeyRepository;
import securitykey.usecase.SecurityKeyRemoteService;

public final class SecurityKeyTokenRequestInjector implements app.inject.MemberInjector<SecurityKeyTokenRequest> {
  public static void injectDisposables(final SecurityKeyTokenRequest instance,
      final SessionHolder disposables) {
    instance.disposables = disposables;
  }

  public static void injectRemoteService(final SecurityKeyTokenRequest instance,
      final SecurityKeyRemoteService remoteService) {
    instance.remoteService = remoteService;
  }

  public static void injectSecurityKeyRepository(final SecurityKeyTokenRequest instance,
      final SecurityKeyRepository localSecurityKeyRepository) {
    instance.localSecurityKeyRepository = localSecurityKeyRepository;
  }

  public static void injectSecurityKeyApi(final SecurityKeyTokenRequest instance,
      final UserRepository securityKeyApi) {
    instance.securityKeyApi = securityKeyApi;
  }
}
