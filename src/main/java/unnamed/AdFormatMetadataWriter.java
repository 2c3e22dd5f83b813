/*
 * Records details of a successfully loaded ad transaction into the shared AdResponseCollector. The
 * first ad's numeric format is mapped to a format name and stored in the request metadata, along
 * with the gqi when it is non-empty. A GqiCallback is then queued on the request event log, and a
 * non-empty debug signal is reported through the collector's signal reporter. Failures are
 * ignored.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Writer for ad format metadata that writes the ad format and gqi, and attaches the gqi to the
 * request event log.
 */
final class AdFormatMetadataWriter implements AdFutureCallback {

  private final AdResponseCollector collector;

  AdFormatMetadataWriter(AdResponseCollector collector) {
    this.collector = collector;
  }

  @Override
  public final void onSuccess(Object response) {
    AdTransaction transaction = (AdTransaction) response;
    RequestMetadata metadata = collector.metadata;
    // Format and gqi are written only when at least one ad exists; only the first ad's format
    // counts.
    if (transaction.response.ads.size() > 0) {
      switch (transaction.response.ads.get(0).format) {
        case 1:
          metadata.values.put("ad_format", "banner");
          break;
        case 2:
          metadata.values.put("ad_format", "interstitial");
          break;
        case 3:
          metadata.values.put("ad_format", "native_express");
          break;
        case 4:
          metadata.values.put("ad_format", "native_advanced");
          break;
        case 5:
          metadata.values.put("ad_format", "rewarded");
          break;
        // Any code outside 1 to 5, such as 0 or 6, is stored as "unknown".
        default:
          metadata.values.put("ad_format", "unknown");
          break;
      }
      if (!TextUtils.isEmpty(transaction.response.responseInfo.gqi)) {
        metadata.values.put("gqi", transaction.response.responseInfo.gqi);
      }
    }
    // This runs even when the ad list is empty, so the logged request still receives the gqi.
    collector.requestEventLog.update(
        new GqiCallback(transaction));
    if (!TextUtils.isEmpty(transaction.response.responseInfo.debugSignal)) {
      collector.signalReporter.reportDebugSignal(collector.context, transaction.response.responseInfo.debugSignal);
    }
  }

  @Override
  public final void onFailure(Throwable throwable) {
  }
}
