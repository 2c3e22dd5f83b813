/*
 * Builds a transaction JSON object from stored response data. The object holds the request
 * signals, the response body with empty headers, and empty flags. It is returned as an immediate
 * future.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class SignalsResponseBuilder implements FutureTransform {

  private final RequestDependencies dependencies;

  private final AdResponseData signalsRequest;

  @Override
  public final AdFuture apply(Object inputStream) throws JSONException {
    String content = signalsRequest.body;
    String signals = signalsRequest.signals;

    JSONObject transaction = new JSONObject();
    JSONObject requestInfo = new JSONObject();
    JSONObject responseObject = new JSONObject();
    responseObject.put("headers", new JSONObject());
    responseObject.put("body", content);

    requestInfo.put("base_url", "");
    // The signals string must be text for a JSON object, or this throws JSONException.
    requestInfo.put("signals", new JSONObject(signals));

    // The result has the shape
    // {"request":{"base_url","signals"},"response":{"headers","body"},"flags":{}}.
    transaction.put("request", requestInfo);
    transaction.put("response", responseObject);
    transaction.put("flags", new JSONObject());
    return AdFutures.immediate(transaction);
  }

  SignalsResponseBuilder(RequestDependencies dependencies,
      AdResponseData signalsRequest) {
    this.dependencies = dependencies;
    this.signalsRequest = signalsRequest;
  }
}
