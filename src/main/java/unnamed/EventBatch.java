/*
 * Defines a message holding a list of EventItem entries and an int of flags, with EventItem nested
 * as a message of kind, status, count and a DefaultMessage payload. Getters turn the stored enum
 * numbers back into Kind and StatusCode, mapping unknown numbers to UNRECOGNIZED, and substitute a
 * default payload when none is set. parseFrom parses a byte array, then consults the memoized
 * initialization state that dynamicMethod reports before returning the message. Both classes
 * dispatch framework calls through the labels of MethodSwitchMap2.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxe;
import com.google.android.gms.internal.ads.zzazs;

public final class EventBatch extends ProtoMessageLite<EventBatch, EventBatch.EventBatchBuilder> implements MessageLiteOrBuilder {
    private static final EventBatch DEFAULT_INSTANCE = new EventBatch();
    private static volatile Parser<EventBatch> PARSER;
    private int bitField0;
    int flags;
    /**
     * Starts as the shared empty list; size() returns its length.
     */
    ProtoList<EventItem> events = ProtoLists.emptyProtoList();

    public static final class EventBatchBuilder extends GeneratedBuilder<EventBatch, EventBatchBuilder> implements MessageLiteOrBuilder {
        // Accessor constructor for the enclosing class.
        EventBatchBuilder(byte b) {
            this();
        }

        private EventBatchBuilder() {
            super(EventBatch.DEFAULT_INSTANCE);
        }
    }

    public static final class EventItem extends ProtoMessageLite<EventItem, EventItem.EventItemBuilder> implements MessageLiteOrBuilder {
        private static final EventItem DEFAULT_INSTANCE = new EventItem();
        private static volatile Parser<EventItem> PARSER;
        /**
         * Holds the raw enum number; getKind converts it back.
         */
        private int kind;
        DefaultMessage payload;
        /**
         * Holds the raw number from a StatusCode; getStatus converts it back.
         */
        private int statusCode;
        int count;

        public static final class EventItemBuilder extends GeneratedBuilder<EventItem, EventItemBuilder> implements MessageLiteOrBuilder {
            // Accessor constructor for the enclosing class.
            EventItemBuilder(byte b) {
                this();
            }

            private EventItemBuilder() {
                super(EventItem.DEFAULT_INSTANCE);
            }
        }

        static {
            registerDefaultInstance(EventItem.class, DEFAULT_INSTANCE);
        }

        private EventItem() {
        }

        public final DefaultMessage getPayload() {
            DefaultMessage defaultMessage = this.payload;
            // An unset payload reads as DefaultMessage's shared default instead of null.
            if (defaultMessage == null) {
                defaultMessage = DefaultMessage.getDefaultInstance();
            }
            return defaultMessage;
        }

        public final StatusCode getStatus() {
            // Example: a stored number with no matching StatusCode makes forNumber return null,
            // which is reported as UNRECOGNIZED rather than passed on.
            StatusCode forNumber = StatusCode.forNumber(this.statusCode);
            if (forNumber == null) {
                return StatusCode.UNRECOGNIZED;
            }
            return forNumber;
        }

        public final Kind getKind() {
            // Same rule as getStatus: an unknown number becomes Kind.UNRECOGNIZED.
            Kind forNumber = Kind.forNumber(this.kind);
            if (forNumber == null) {
                return Kind.UNRECOGNIZED;
            }
            return forNumber;
        }

        @Override
        protected final Object dynamicMethod(int method, Object obj) {
            switch (MethodSwitchMap2.caseMap[method - 1]) {
                case 1:
                    return new EventItem();
                case 2:
                    return new EventItemBuilder((byte) 0);
                case 3:
                    return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (EventItem.class) {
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
                    return (byte) 1;
                case 7:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    static {
        registerDefaultInstance(EventBatch.class, DEFAULT_INSTANCE);
    }

    private EventBatch() {
    }

    public final int size() {
        // Counts events only; flags plays no part.
        return this.events.size();
    }

    public static EventBatch parseFrom(byte[] bArr) throws zzaxe {
        // If parsePartialFrom returns null, the check below is skipped and null is returned.
        ProtoMessageLite message = parsePartialFrom(DEFAULT_INSTANCE, bArr);
        if (message != null) {
            // Rejects a parsed message that is not fully initialized.
            byte memoized = (Byte) message.dynamicMethod(MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED, null);
            boolean initialized = true;
            // The memoized byte reads as 1 for initialized, 0 for not, and anything else for
            // unknown, which triggers a schema check. For an EventBatch, case 6 below returns 1,
            // so initialized stays true.
            if (memoized != 1) {
                if (memoized == 0) {
                    initialized = false;
                } else {
                    initialized = SchemaRegistry.getInstance().schemaFor(message).isInitialized(message);
                    // The schema result is passed on as the message itself for true or null for
                    // false.
                    message.dynamicMethod(MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED, initialized ? message : null);
                }
            }
            if (!initialized) {
                // An uninitialized message ends the parse with a zzaxe built through zzazs, the
                // parsed message assigned to it before the throw.
                zzaxe exception = new zzazs().a();
                exception.a = message;
                throw exception;
            }
        }
        return (EventBatch) message;
    }

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        // Uses MethodSwitchMap2, the same table as EventItem, so both switches share labels 1
        // through 7.
        switch (MethodSwitchMap2.caseMap[method - 1]) {
            case 1:
                return new EventBatch();

            case 2:
                return new EventBatchBuilder((byte) 0);

            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", EventItem.class});

            case 4:
                return DEFAULT_INSTANCE;

            case 5:
                // Double-checked locking on the volatile PARSER field, so at most one parser is
                // kept.
                Parser parser = PARSER;

                if (parser == null) {
                    synchronized (EventBatch.class) {
                        parser = PARSER;

                        if (parser == null) {
                            DefaultInstanceBasedParser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);

                            parser = PARSER = defaultInstanceBasedParser;
                        }
                    }
                }

                return parser;

            case 6:
                // Always 1, so parseFrom's check above passes for any non-null parse result.
                return (byte) 1;

            case 7:
                return null;

            default:
                throw new UnsupportedOperationException();
        }
    }
}
