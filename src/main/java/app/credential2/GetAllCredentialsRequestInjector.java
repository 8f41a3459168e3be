/*
 * Static setters that write a given SessionHolder or GetAllCredentialsUseCase straight into the
 * matching public field of a GetAllCredentialsRequest, overwriting any earlier value.
 */
package app.credential2;

import app.glide.SessionHolder;

public final class GetAllCredentialsRequestInjector implements app.inject.MemberInjector<GetAllCredentialsRequest> {
  public static void injectDisposables(final GetAllCredentialsRequest instance,
      final SessionHolder disposables) {
    instance.disposables = disposables;
  }

  public static void injectRemoteService(final GetAllCredentialsRequest instance,
      final app.remote.credentials.GetAllCredentialsUseCase remoteService) {
    instance.remoteService = remoteService;
  }
}
