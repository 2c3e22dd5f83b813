/*
 * Builds the lookup table that ConfigBatch and ConfigItem read in dynamicMethod, turning each
 * MethodToInvoke number into a label from 1 to 7.
 */
package unnamed;

final class MethodSwitchMap3 {
    // Maps each MethodToInvoke constant to its case label in dynamicMethod.
    static final int[] caseMap = new int[MethodToInvoke.values().length];

    static {
        // Example: a method equal to GET_PARSER reads slot GET_PARSER - 1, finds 5, and reaches
        // the parser case; a slot left at 0 by a caught error reaches the default branch instead.
        try {
            caseMap[MethodToInvoke.NEW_MUTABLE_INSTANCE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseMap[MethodToInvoke.NEW_BUILDER - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            caseMap[MethodToInvoke.BUILD_MESSAGE_INFO - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            caseMap[MethodToInvoke.GET_DEFAULT_INSTANCE - 1] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            caseMap[MethodToInvoke.GET_PARSER - 1] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            caseMap[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED - 1] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            caseMap[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED - 1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
