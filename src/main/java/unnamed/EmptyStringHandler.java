/*
 * Stateless singleton fallback that ignores the failure it receives and recovers with an empty
 * string.
 */
package unnamed;

final class EmptyStringHandler implements TaskPipeline.Fallback {

    static final TaskPipeline.Fallback instance = new EmptyStringHandler();

    private EmptyStringHandler() {

    }

    @Override
    public final Object recover(Object e) {
        return "";
    }
}
