/*
 * Defines a protobuf-lite style message holding a list of ConfigItem entries plus an int size,
 * with ConfigItem nested as a message of name, status, count and kind. Each message keeps a shared
 * DEFAULT_INSTANCE that its builder starts from. All framework operations arrive through
 * dynamicMethod, which turns the number it receives into a case label via MethodSwitchMap3.
 * Builders write straight into the instance they hold after calling copyOnWrite, and enum-typed
 * setters store only the enum's number. newBuilder gets its builder by asking the default instance
 * for case 2 rather than calling the constructor.
 */
package unnamed;

public final class ConfigBatch extends ProtoMessageLite<ConfigBatch, ConfigBatch.ConfigBatchBuilder> implements MessageLiteOrBuilder {
    /**
     * Created during class initialization, before the static block further down registers it, so
     * registration always sees a non-null instance.
     */
    private static final ConfigBatch DEFAULT_INSTANCE = new ConfigBatch();
    /**
     * Filled lazily by dynamicMethod case 5; volatile so the double-checked locking there
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<ConfigBatch> PARSER;
    private int bitField0;
    /**
     * Starts as the shared empty list from ProtoLists; addItems replaces it before adding whenever
     * it is not modifiable.
     */
    private ProtoList<ConfigItem> items = ProtoLists.emptyProtoList();
    private int size;

    public static final class ConfigBatchBuilder extends GeneratedBuilder<ConfigBatch, ConfigBatchBuilder> implements MessageLiteOrBuilder {
        // Accessor constructor for the enclosing class.
        ConfigBatchBuilder(byte b) {
            this();
        }

        private ConfigBatchBuilder() {
            super(ConfigBatch.DEFAULT_INSTANCE);
        }

        public final ConfigBatchBuilder setSize(int i) {
            // Called before each write to messageInstance; every setter in both builders keeps
            // this order.
            copyOnWrite();
            ((ConfigBatch) this.messageInstance).size = i;
            return this;
        }

        public final ConfigBatchBuilder addItems(ConfigItem configItem) {
            copyOnWrite();
            ConfigBatch configBatch = (ConfigBatch) this.messageInstance;
            // A null item throws before the list is touched, so the list keeps its previous
            // contents, though copyOnWrite has already run.
            if (configItem == null) {
                throw new NullPointerException();
            }
            if (!configBatch.items.isModifiable()) {
                // Replace with a modifiable copy of doubled capacity.
                ProtoList<ConfigItem> currentItems = configBatch.items;
                int currentSize = currentItems.size();
                // Example: an empty list gets capacity 10 rather than 0 doubled; a list of 6 gets
                // 12, which is 6 shifted left once. The capacity is only room; the add below grows
                // the size by one.
                configBatch.items = currentItems.mutableCopyWithCapacity(currentSize == 0 ? 10 : currentSize << 1);
            }
            configBatch.items.add(configItem);
            return this;
        }
    }

    public static final class ConfigItem extends ProtoMessageLite<ConfigItem, ConfigItem.ConfigItemBuilder> implements MessageLiteOrBuilder {
        private static final ConfigItem DEFAULT_INSTANCE = new ConfigItem();
        private static volatile Parser<ConfigItem> PARSER;
        private int count;
        private int kind;
        private String name = "";
        private int status;

        public static final class ConfigItemBuilder extends GeneratedBuilder<ConfigItem, ConfigItemBuilder> implements MessageLiteOrBuilder {
            // Accessor constructor for the enclosing class.
            ConfigItemBuilder(byte b) {
                this();
            }

            private ConfigItemBuilder() {
                super(ConfigItem.DEFAULT_INSTANCE);
            }

            public final ConfigItemBuilder setName(String str) {
                copyOnWrite();
                if (str == null) {
                    throw new NullPointerException();
                }
                ((ConfigItem) this.messageInstance).name = str;
                return this;
            }

            public final ConfigItemBuilder setStatus(StatusCode statusCode) {
                copyOnWrite();
                if (statusCode == null) {
                    throw new NullPointerException();
                }
                ((ConfigItem) this.messageInstance).status = statusCode.getNumber();
                return this;
            }

            public final ConfigItemBuilder setCount(int i) {
                copyOnWrite();
                ((ConfigItem) this.messageInstance).count = i;
                return this;
            }

            public final ConfigItemBuilder setKind(Kind kind) {
                copyOnWrite();
                if (kind == null) {
                    throw new NullPointerException();
                }
                ((ConfigItem) this.messageInstance).kind = kind.getNumber();
                return this;
            }
        }

        static {
            // Static initializers run in text order, so DEFAULT_INSTANCE above is already assigned
            // here; moving this block above that field would register null.
            registerDefaultInstance(ConfigItem.class, DEFAULT_INSTANCE);
        }

        private ConfigItem() {
        }

        public static ConfigItemBuilder newBuilder() {
            // Routing through dynamicMethod means the builder comes from case 2 of the switch
            // below.
            return (ConfigItemBuilder) DEFAULT_INSTANCE.dynamicMethod(MethodToInvoke.NEW_BUILDER, null);
        }

        @Override
        protected final Object dynamicMethod(int method, Object obj) {
            // The incoming number indexes caseMap at method - 1; a slot left at 0 reaches the
            // default branch and throws UnsupportedOperationException.
            switch (MethodSwitchMap3.caseMap[method - 1]) {
                case 1:
                    return new ConfigItem();
                case 2:
                    return new ConfigItemBuilder((byte) 0);
                case 3:
                    return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    // Double-checked locking: the unlocked read serves the common case, and the
                    // second read under the class lock keeps two threads from each creating a
                    // parser.
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (ConfigItem.class) {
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
                    // Every ConfigItem reports 1 here, so a caller reading the memoized state
                    // treats it as initialized without consulting the schema.
                    return (byte) 1;
                case 7:
                    // SET_MEMOIZED_IS_INITIALIZED stores nothing; obj is ignored and null is
                    // returned.
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    static {
        registerDefaultInstance(ConfigBatch.class, DEFAULT_INSTANCE);
    }

    private ConfigBatch() {
    }

    public static ConfigBatchBuilder newBuilder() {
        return (ConfigBatchBuilder) DEFAULT_INSTANCE.dynamicMethod(MethodToInvoke.NEW_BUILDER, null);
    }

    @Override
    protected final Object dynamicMethod(int method, Object obj) {
        switch (MethodSwitchMap3.caseMap[method - 1]) {
            case 1:
                return new ConfigBatch();

            case 2:
                return new ConfigBatchBuilder((byte) 0);

            case 3:
                // The last entry is ConfigItem.class rather than a string, the one place the item
                // type is handed to this message's info.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ConfigItem.class});

            case 4:
                return DEFAULT_INSTANCE;

            case 5:
                Parser parser = PARSER;

                if (parser == null) {
                    synchronized (ConfigBatch.class) {
                        parser = PARSER;

                        if (parser == null) {
                            DefaultInstanceBasedParser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);

                            parser = PARSER = defaultInstanceBasedParser;
                        }
                    }
                }

                return parser;

            case 6:
                // As with ConfigItem, every instance reports itself initialized.
                return (byte) 1;

            case 7:
                return null;

            default:
                throw new UnsupportedOperationException();
        }
    }
}
