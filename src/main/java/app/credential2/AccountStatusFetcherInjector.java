/*
 * Static setters that write the three injected fields of an AccountStatusFetcher directly, one
 * setter per field and with no checks.
 */
package app.credential2;

import app.fido2.repo.UserRepository;
import app.glide.SessionHolder;

import appstatus.AccountStatusRepository;

import app.inject.MemberInjector;

public final class AccountStatusFetcherInjector implements MemberInjector<AccountStatusFetcher> {
  /**
   * Set statusRepository field
   */
  public static void setStatusRepository(final AccountStatusFetcher instance,
      final AccountStatusRepository statusRepository) {
    // This overwrites any earlier value, and whatever is passed, null included, is stored as
    // given.
    instance.statusRepository = statusRepository;
  }

  /**
   * Set subscriber field
   */
  public static void setSubscriber(final AccountStatusFetcher instance,
      final SessionHolder subscriber) {
    instance.subscriber = subscriber;
  }

  /**
   * Set appGraph field
   */
  public static void setAppGraph(final AccountStatusFetcher instance,
      final UserRepository appGraph) {
    instance.appGraph = appGraph;
  }
}
