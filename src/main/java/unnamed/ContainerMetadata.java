/*
 * Defines a message holding a MetadataMessage and a name string, read through a getter that falls
 * back to MetadataMessage's default instance when the field is unset. dynamicMethod dispatches
 * framework calls through the labels of MethodSwitchMap7. getDefaultInstance exposes the shared
 * instance that ContainerMessage.getHeader returns for a missing header, and parseFrom does a
 * partial parse with no initialization check.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxe;

public final class ContainerMetadata extends ProtoMessageLite<ContainerMetadata, ContainerMetadata.ContainerMetadataBuilder> implements MessageLiteOrBuilder {
    private static final ContainerMetadata DEFAULT_INSTANCE = new ContainerMetadata();
    private static volatile Parser<ContainerMetadata> PARSER;
    /**
     * Null until filled; getMetadata never hands this null to callers directly.
     */
    private MetadataMessage metadata;
    String name = "";

    public static final class ContainerMetadataBuilder extends GeneratedBuilder<ContainerMetadata, ContainerMetadataBuilder> implements MessageLiteOrBuilder {
        // Accessor constructor for the enclosing class.
        ContainerMetadataBuilder(byte b) {
            this();
        }

        private ContainerMetadataBuilder() {
            super(ContainerMetadata.DEFAULT_INSTANCE);
        }
    }

    static {
        registerDefaultInstance(ContainerMetadata.class, DEFAULT_INSTANCE);
    }

    private ContainerMetadata() {
    }

    public final MetadataMessage getMetadata() {
        MetadataMessage metadataMessage = this.metadata;
        // When metadata was never set, MetadataMessage's shared default is returned in its place.
        if (metadataMessage == null) {
            metadataMessage = MetadataMessage.getDefaultInstance();
        }
        return metadataMessage;
    }

    public static ContainerMetadata parseFrom(ByteString byteString) throws zzaxe {
        // Returns the partially parsed message without checking that it is initialized.
        return parsePartialFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ContainerMetadata getDefaultInstance() {
        // Assigned during class initialization, so every caller gets the same non-null object.
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (MethodSwitchMap7.caseMap[method - 1]) {
            case 1:
                return new ContainerMetadata();
            case 2:
                return new ContainerMetadataBuilder((byte) 0);
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser parser = PARSER;
                // Double-checked locking: the second read under the class lock keeps concurrent
                // first calls from creating two parsers.
                if (parser == null) {
                    synchronized (ContainerMetadata.class) {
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
                // Every instance reports 1, meaning initialized.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
