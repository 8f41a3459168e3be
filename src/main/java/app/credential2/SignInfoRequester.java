/*
 * Contract for requesting sign data for a hash and algorithm, reporting through a
 * SignInfoCallback.
 */
package app.credential2;

public interface SignInfoRequester {
  void fetchSignInfo(
      String signerId,
      String tokenSerial,
      String hashData,
      Integer hashAlgorithm,
      SignInfoCallback callback);
}
