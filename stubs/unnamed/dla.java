// Stand-in: obfuscated name of the Cast SDK's CastContext as MainActivity calls it: a(Context) = getSharedInstance; field c reaches its cast-state listeners.
package unnamed;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;

public final class dla {
  public final dlk c;

  private dla(CastContext castContext) {
    this.c = new dlk(castContext);
  }

  /** getSharedInstance */
  public static dla a(Context context) {
    return new dla(CastContext.getSharedInstance(context));
  }
}
