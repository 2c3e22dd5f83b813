// Stand-in: obfuscated Cast SDK holder of a CastContext's delegate: static a = the cast context logger (b = error), field b = the delegate (doi) that adds and removes cast-state listeners.
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cast.framework.CastContext;

public final class dlk {
  public static final Logger a = new Logger("CastContext");
  public final doi b;

  dlk(final CastContext castContext) {
    this.b = new doi() {
      @Override
      public void a(dnq listener) throws RemoteException {
        castContext.addCastStateListener(listener);
      }

      @Override
      public void b(dnq listener) throws RemoteException {
        castContext.removeCastStateListener(listener);
      }
    };
  }

  public static final class Logger {
    private final String tag;

    Logger(String tag) {
      this.tag = tag;
    }

    /** error, with String.format arguments */
    public void b(String format, Object... args) {
      Log.e(tag, String.format(format, args));
    }
  }
}
