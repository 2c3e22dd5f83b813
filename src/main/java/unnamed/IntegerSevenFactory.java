/*
 * Singleton provision factory whose get returns a boxed Integer 7 on every call.
 */
package unnamed;

public final class IntegerSevenFactory implements ProvisionFactory {

  private static final IntegerSevenFactory INSTANCE = new IntegerSevenFactory();

  public static IntegerSevenFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object get() {
    return Integer.valueOf(7);
  }
}
