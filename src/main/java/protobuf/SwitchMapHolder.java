/*
 * Builds a table from MethodToInvoke ordinals to fixed case numbers 1 to 7. A switch can then
 * branch on these stable numbers even if the enum's order differs at runtime.
 */
package protobuf;

import com.google.protobuf.GeneratedMessageLite;

// Ordinal lookup table for switches over MethodToInvoke
class SwitchMapHolder {
    /**
     * Sized to the runtime enum, so every ordinal is a valid index, and entries not set below stay
     * 0.
     */
    static final int[] METHOD_TO_INVOKE_ORDINALS =
            new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        try {
            // Each assignment has its own catch, so a constant absent from the runtime enum leaves
            // its slot at 0 instead of failing class initialisation.
            METHOD_TO_INVOKE_ORDINALS[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_TO_INVOKE_ORDINALS[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_TO_INVOKE_ORDINALS[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_TO_INVOKE_ORDINALS[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_TO_INVOKE_ORDINALS[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_TO_INVOKE_ORDINALS[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            METHOD_TO_INVOKE_ORDINALS[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
