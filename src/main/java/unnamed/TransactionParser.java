/*
 * Parses a transaction JSON object into an AdTransaction. It pairs the parsed response with a
 * request built from the dependencies' request params and returns the result as an immediate
 * future.
 */
package unnamed;

import com.google.android.gms.ads.nonagon.transaction.FailedToParseTransactionException;

import java.io.StringReader;

import org.json.JSONObject;

/**
 * Transforms the serialized transaction JSON into an {@link AdTransaction}.
 */
final class TransactionParser
    implements FutureTransform {
  private final RequestDependencies dependencies;

  @Override
  public final AdFuture apply(Object json) throws FailedToParseTransactionException {
    RequestDependencies dependencies = this.dependencies;
    // The input must be a JSONObject; any other type throws ClassCastException.
    JSONObject jsonObject = (JSONObject) json;
    AdRequestParams transactionSource = dependencies.transactionSource;
    TransactionRequest reader = new TransactionRequest(transactionSource);
    // The object is serialized back to text because TransactionResponse.parse reads from a Reader.
    String jsonString = jsonObject.toString();
    TransactionResponse tree = TransactionResponse.parse(
        new StringReader(jsonString));
    // Parse errors surface as the declared FailedToParseTransactionException, not as a failed
    // future.
    return AdFutures.immediate(new AdTransaction(reader, tree));
  }

  TransactionParser(RequestDependencies dependencies) {
    this.dependencies = dependencies;
  }
}
