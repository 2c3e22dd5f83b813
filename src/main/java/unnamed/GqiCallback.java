package unnamed;

/**
 * Copies the transaction's gqi into the logged request.
 */
final class GqiCallback implements RequestEventLog.Modifier {

  private final AdTransaction transaction;

  @Override
  public final void modify(AdRequestProto.Request requestBuilder) {
    requestBuilder.config.requestInfo.gqi = transaction.response.responseInfo.gqi;
  }

  GqiCallback(AdTransaction transaction) {
    this.transaction = transaction;
  }
}
