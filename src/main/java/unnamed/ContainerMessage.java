/*
 * Defines a message wrapping a single ContainerMetadata header, with a builder that can set or
 * clear it and a getter that substitutes ContainerMetadata's shared default when none is set.
 * Parsing goes through parsePartialFrom on the default instance with no initialization check
 * afterward. Framework calls are routed through dynamicMethod using the labels from
 * MethodSwitchMap6.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxe;

public final class ContainerMessage extends ProtoMessageLite<ContainerMessage, ContainerMessage.ContainerMessageBuilder> implements MessageLiteOrBuilder {
    private static final ContainerMessage DEFAULT_INSTANCE = new ContainerMessage();
    private static volatile Parser<ContainerMessage> PARSER;
    /**
     * Package-visible; clearHeader resets it to 0 together with nulling the header.
     */
    int bitField0;
    /**
     * Null until setHeader runs; getHeader keeps that null from reaching callers.
     */
    private ContainerMetadata header;

    public static final class ContainerMessageBuilder extends GeneratedBuilder<ContainerMessage, ContainerMessageBuilder> implements MessageLiteOrBuilder {
        // Accessor constructor for the enclosing class.
        ContainerMessageBuilder(byte b) {
            this();
        }

        private ContainerMessageBuilder() {
            super(ContainerMessage.DEFAULT_INSTANCE);
        }

        public final ContainerMessageBuilder clearHeader() {
            copyOnWrite();
            ((ContainerMessage) this.messageInstance).header = null;
            ((ContainerMessage) this.messageInstance).bitField0 = 0;
            return this;
        }

        public final ContainerMessageBuilder setHeader(ContainerMetadata containerMetadata) {
            copyOnWrite();
            // A null header throws after copyOnWrite has run but before the field changes.
            if (containerMetadata == null) {
                throw new NullPointerException();
            }
            ((ContainerMessage) this.messageInstance).header = containerMetadata;
            return this;
        }
    }

    static {
        registerDefaultInstance(ContainerMessage.class, DEFAULT_INSTANCE);
    }

    private ContainerMessage() {
    }

    public final ContainerMetadata getHeader() {
        ContainerMetadata containerMetadata = this.header;
        // An unset header reads as ContainerMetadata's DEFAULT_INSTANCE, which is assigned at
        // class initialization, so this getter returns non-null.
        if (containerMetadata == null) {
            containerMetadata = ContainerMetadata.getDefaultInstance();
        }
        return containerMetadata;
    }

    public static ContainerMessage parseFrom(ByteString byteString) throws zzaxe {
        // Partial parse only: the result is returned without the initialization check that
        // EventBatch.parseFrom performs.
        return parsePartialFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ContainerMessageBuilder newBuilder() {
        return (ContainerMessageBuilder) DEFAULT_INSTANCE.dynamicMethod(MethodToInvoke.NEW_BUILDER, null);
    }

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        // The case numbers below must match the labels MethodSwitchMap6 assigns, or calls reach
        // the wrong branch.
        switch (MethodSwitchMap6.caseMap[method - 1]) {
            case 1:
                return new ContainerMessage();
            case 2:
                return new ContainerMessageBuilder((byte) 0);
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // One parser per class, created under double-checked locking on the volatile
                // PARSER field.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ContainerMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                            parser = defaultInstanceBasedParser;
                        }
                    }
                }
                return parser;
            case 6:
                // Always reports initialized; case 7 below stores nothing.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
