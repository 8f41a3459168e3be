/*
 * The outcome is reported through the callback rather than returned.
 */
package app.credential2;

/**
 * Upgrades the security key's plan with its auth token.
 */
public interface PlanUpgradeRequester {
  void upgradePlan(String auth, UpgradeCallback callback);
}
