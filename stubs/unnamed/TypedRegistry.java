// Stand-in for the analytics SDK's typed registry marker interface.
package unnamed;

public interface TypedRegistry<T> {
}
