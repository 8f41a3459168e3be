/*
 * Holds static setters that write a given SessionHolder or DeleteCredentialDataSource into the
 * matching public field of a DeleteCredentialRequest, replacing any earlier value.
 */
package app.credential2;

import app.glide.SessionHolder;
import domain.delete.DeleteCredentialDataSource;

public final class DeleteCredentialRequestInjector implements app.inject.MemberInjector<DeleteCredentialRequest> {
  public static void injectDisposables(final DeleteCredentialRequest instance,
      final SessionHolder disposables) {
    instance.disposables = disposables;
  }

  public static void injectRemoteService(final DeleteCredentialRequest instance,
      final DeleteCredentialDataSource remoteService) {
    instance.remoteService = remoteService;
  }
}
