/*
 * Defines a message holding a single package-visible string value, with a builder that declares no
 * setters and a parseFrom that does a partial parse from a ByteString with no initialization
 * check. dynamicMethod routes framework calls through the labels of MethodSwitchMap5.
 * getDefaultInstance returns the shared instance that Envelope2.getPayload falls back to.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxe;

public final class StringValue extends ProtoMessageLite<StringValue, StringValue.StringValueBuilder> implements MessageLiteOrBuilder {
    private static final StringValue DEFAULT_INSTANCE = new StringValue();
    private static volatile Parser<StringValue> PARSER;
    String value = "";

    public static final class StringValueBuilder extends GeneratedBuilder<StringValue, StringValueBuilder> implements MessageLiteOrBuilder {
        // Accessor constructor for the enclosing class.
        StringValueBuilder(byte b) {
            this();
        }

        private StringValueBuilder() {
            super(StringValue.DEFAULT_INSTANCE);
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in text order.
        registerDefaultInstance(StringValue.class, DEFAULT_INSTANCE);
    }

    private StringValue() {
    }

    public static StringValue parseFrom(ByteString byteString) throws zzaxe {
        // Partial parse; the result is not checked for initialization.
        return parsePartialFrom(DEFAULT_INSTANCE, byteString);
    }

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        // The case numbers below must match the labels MethodSwitchMap5 assigns.
        switch (MethodSwitchMap5.caseMap[method - 1]) {
            case 1:
                return new StringValue();
            case 2:
                return new StringValueBuilder((byte) 0);
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Lazily creates the single parser under double-checked locking on the volatile
                // PARSER field.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (StringValue.class) {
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
                // Every instance reports initialized; case 7 ignores its argument.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static StringValue getDefaultInstance() {
        // Returns the same object on every call, created during class initialization, so never
        // null.
        return DEFAULT_INSTANCE;
    }
}
