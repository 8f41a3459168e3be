/*
 * Static setters that write the two injected fields of a KeyCreator, the session holder and the
 * key use case, one call each.
 */
package app.credential2;

import app.glide.SessionHolder;
import createkey.CreateKeyUseCase;

import app.inject.MemberInjector;

public final class KeyCreatorInjector implements MemberInjector<KeyCreator> {
  /**
   * Set subscriber field
   */
  public static void setSubscriber(final KeyCreator instance, final SessionHolder subscriber) {
    instance.subscriber = subscriber;
  }

  /**
   * Set keyRepository field
   */
  public static void setKeyRepository(final KeyCreator instance,
      final CreateKeyUseCase keyRepository) {
    instance.keyRepository = keyRepository;
  }
}
