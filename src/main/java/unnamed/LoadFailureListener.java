/*
 * Reports each ad load failure to ErrorReporter2 as a NativeAdException whose message carries the
 * numeric error code.
 */
package unnamed;

import com.talnotor.iss.exceptions.NativeAdException;

final class LoadFailureListener extends AdStateListener {
        final NativeAdPresenter presenter;

        LoadFailureListener(NativeAdPresenter presenter)
        {
            this.presenter = presenter;
        }

        @Override
        public void onAdFailedToLoad(int i)
        {
            try
            {
                // Example: code 3 gives the message "Error code: 3"; the exception is caught right
                // below, so only the report leaves the method.
                throw new NativeAdException("Error code: " + String.valueOf(i));
            }
            catch (NativeAdException e)
            {
                ErrorReporter2.report(e);
            }
        }
    }
