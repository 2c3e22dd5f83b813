/*
 * Bundles the context, client info, request params and executor that request-preparation
 * transforms need. TransactionParser reads transactionSource from it.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** Dependencies for preparing an ad request. */
public final class RequestDependencies {

  final Context context;
  final AdClientInfo cacheStore;
  /**
   * TransactionParser uses these params to build the TransactionRequest for each parsed
   * transaction.
   */
  final AdRequestParams transactionSource;
  final Executor executor;

  public RequestDependencies(
      Context context,
      AdClientInfo cacheStore,
      AdRequestParams transactionSource,
      Executor executor) {
    this.context = context;
    this.cacheStore = cacheStore;
    this.transactionSource = transactionSource;
    this.executor = executor;
  }
}
