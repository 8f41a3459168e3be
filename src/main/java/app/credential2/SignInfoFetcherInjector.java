/*
 * Static setters that write the two injected fields of a SignInfoFetcher, the session holder and
 * the sign use case, each assigned directly.
 */
package app.credential2;

import app.glide.SessionHolder;
import app.sign.SignUseCase;

import app.inject.MemberInjector;

public final class SignInfoFetcherInjector implements MemberInjector<SignInfoFetcher> {
  /**
   * Set subscriber field
   */
  public static void setSubscriber(final SignInfoFetcher instance,
      final SessionHolder subscriber) {
    instance.subscriber = subscriber;
  }

  /**
   * Set signRepository field
   */
  public static void setSignRepository(final SignInfoFetcher instance,
      final SignUseCase signRepository) {
    instance.signRepository = signRepository;
  }
}
