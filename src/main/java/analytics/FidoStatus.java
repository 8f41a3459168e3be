package analytics;

/** What a FIDO message reports: an AnalyticsEvent (info) or an AnalyticsError. */
public interface FidoStatus {
}
