// Stand-in: obfuscated Cast SDK interface of a CastContext's delegate: a = addCastStateListener, b = removeCastStateListener.
package unnamed;

import android.os.RemoteException;

public interface doi {
  void a(dnq listener) throws RemoteException;

  void b(dnq listener) throws RemoteException;
}
