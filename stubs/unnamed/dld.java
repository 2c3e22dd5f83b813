// Stand-in: obfuscated name of the Cast SDK's CastStateListener as MainActivity implements it: a(int) = onCastStateChanged.
package unnamed;

public interface dld {
  void a(int state);
}
