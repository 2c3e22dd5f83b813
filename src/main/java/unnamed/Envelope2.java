/*
 * Defines a message wrapping a single StringValue payload, with builder methods to set or clear it
 * and a getter that returns StringValue's default instance when the payload is unset. parseFrom
 * does a partial parse from a ByteString with no initialization check. dynamicMethod maps
 * framework calls through MethodSwitchMap4 to creation, default-instance, parser and
 * initialization answers.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxe;

public final class Envelope2 extends ProtoMessageLite<Envelope2, Envelope2.EnvelopeBuilder> implements MessageLiteOrBuilder {
    private static final Envelope2 DEFAULT_INSTANCE = new Envelope2();
    private static volatile Parser<Envelope2> PARSER;
    int bitField0;
    /**
     * Null until setPayload runs; clearPayload sets it back to null.
     */
    private StringValue payload;

    public static final class EnvelopeBuilder extends GeneratedBuilder<Envelope2, EnvelopeBuilder> implements MessageLiteOrBuilder {
        // Accessor constructor for the enclosing class.
        EnvelopeBuilder(byte b) {
            this();
        }

        private EnvelopeBuilder() {
            super(Envelope2.DEFAULT_INSTANCE);
        }

        public final EnvelopeBuilder clearPayload() {
            copyOnWrite();
            ((Envelope2) this.messageInstance).payload = null;
            ((Envelope2) this.messageInstance).bitField0 = 0;
            return this;
        }

        public final EnvelopeBuilder setPayload(StringValue stringValue) {
            copyOnWrite();
            // A null payload throws after copyOnWrite but before the field is replaced, so the old
            // payload stays.
            if (stringValue == null) {
                throw new NullPointerException();
            }
            ((Envelope2) this.messageInstance).payload = stringValue;
            return this;
        }
    }

    static {
        registerDefaultInstance(Envelope2.class, DEFAULT_INSTANCE);
    }

    private Envelope2() {
    }

    public final StringValue getPayload() {
        StringValue stringValue = this.payload;
        // StringValue.getDefaultInstance returns an instance created at class initialization, so
        // this getter never yields null.
        if (stringValue == null) {
            stringValue = StringValue.getDefaultInstance();
        }
        return stringValue;
    }

    public static Envelope2 parseFrom(ByteString byteString) throws zzaxe {
        // Partial parse; no initialization check follows.
        return parsePartialFrom(DEFAULT_INSTANCE, byteString);
    }

    public static EnvelopeBuilder newBuilder() {
        return (EnvelopeBuilder) DEFAULT_INSTANCE.dynamicMethod(MethodToInvoke.NEW_BUILDER, null);
    }

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (MethodSwitchMap4.caseMap[method - 1]) {
            case 1:
                return new Envelope2();
            case 2:
                return new EnvelopeBuilder((byte) 0);
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Lazily creates the parser once, using double-checked locking on the volatile
                // field.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Envelope2.class) {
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
                // Reports initialized for every instance, so any memoized check treats it as
                // complete.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
