/*
 * Implements the Listener.Callback methods a, b, c and a(Listener) as empty bodies; the class is
 * not final, so subclasses may override any of them.
 */
package unnamed;

public class NoOpCallbacks implements Listener.Callback {
  @Override
  public void a() {}

  @Override
  public void b() {}

  @Override
  public void c() {}

  @Override
  public void a(Listener listener) {}
}
