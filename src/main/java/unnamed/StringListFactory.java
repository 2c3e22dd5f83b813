/*
 * Stateless singleton factory that returns the list from AdFlags.listValues on each get call,
 * passed through the shared non-null check.
 */
package unnamed;

import java.util.List;

public final class StringListFactory implements DependencyFactory {
    private static final StringListFactory instance = new StringListFactory();

    public static StringListFactory getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        return (List<String>) ProvisionChecks.checkNotNull(AdFlags.listValues(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
