/*
 * Defines a set of mutable protocol-buffer message classes. Each class writes its non-null fields
 * in ascending field-number order with writeTo, sizes the same fields with computeSize, and reads
 * them back with mergeFrom. mergeFrom switches on the raw tag, which is the field number shifted
 * left three bits and OR'd with the wire type. The messages nest: AdRequest holds Dimensions,
 * Content, Signal and AdSlot; AdSlot holds Target and Creative arrays; Creative holds a Placement.
 * Enum-typed fields are checked on read, and values outside the accepted set are handed to
 * storeUnknownField instead of being assigned.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzawd;

import java.io.IOException;

/**
 * Groups the message classes as static nested types and has no fields or methods of its own.
 */
public final class AdProtos {

    /**
     * Outermost message of the set: it references Dimensions, Content, Signal and AdSlot, and no
     * shown class has a field of type AdRequest. Adding a field means updating writeTo, mergeFrom
     * and computeSize together, or the computed size and the written bytes disagree.
     */
    public static final class AdRequest extends LiteMessage<AdRequest> {

        /**
         * Every optional field starts as null, which writeTo and computeSize treat as absent, so a
         * fresh instance serializes to nothing beyond what the base class adds.
         */
        public AdRequest() {
            this.kind = null;
            this.label = null;
            this.weight = null;
            this.level = null;
            this.dimensions = null;
            // Sharing one empty array works because mergeFrom never writes into the existing ids
            // array; it always allocates a larger one and copies.
            this.ids = ProtoArrays.EMPTY_LONG_ARRAY;
            this.metadata = null;
            this.signal = null;
            this.hint = null;
            this.config = null;
            unknownFieldData = null;
            cachedSize = -1;
        }

        /**
         * Boxed so that null can mean "not set", which is distinct from an explicit 0 that still
         * gets written.
         */
        public Integer kind;
        public String label;
        public Integer weight;
        public AdDefs.Visibility level;
        public Dimensions dimensions;
        /**
         * Repeated int64 field 14; readers accept both the unpacked and the packed encoding, but
         * writeTo emits only the unpacked form.
         */
        public long ids[];
        public Content metadata;
        public Signal signal;
        public AdDefs.Hint hint;
        public AdSlot config;

        @Override
        public final void writeTo(ProtoWriter output) throws IOException {
            // Fields are emitted only when non-null, in the same order that computeSize counts
            // them.
            if(this.kind != null)
                output.writeInt32(9, ((this.kind).intValue()));
            if(this.label != null)
                output.writeString(10, this.label);
            if(this.weight != null)
            {
                // field 11 is written as a raw unsigned varint
                output.writeTag(11, 0);
                // Sized in computeSize as a one-byte tag plus this raw varint, not through
                // computeInt32Size.
                output.writeRawVarint32(((this.weight).intValue()));
            }
            if(this.level != null && this.level != null)
                output.writeInt32(12, this.level.getNumber());
            if(this.dimensions != null)
                output.writeMessage(13, this.dimensions);
            // Emits one tag-and-value pair per element (tag 112), which is why computeSize adds
            // one tag byte per element.
            if(this.ids != null && this.ids.length > 0)
                for(int i = 0; i < this.ids.length; i++)
                    output.writeInt64(14, this.ids[i]);
            if(this.metadata != null)
                output.writeMessage(15, this.metadata);
            if(this.signal != null)
                output.writeMessage(16, this.signal);
            if(this.hint != null)
                output.writeLiteMessage(17, this.hint);
            if(this.config != null)
                output.writeMessage(18, this.config);
            // Runs after all known fields, so anything the base class writes follows them.
            super.writeTo(output);
        }

        @Override
        public final ProtoMessage mergeFrom(ProtoReader input) throws IOException {
            // Loops until readTag returns 0 (end of input) or the base class declines a tag; each
            // case decodes one field occurrence.
            while(true)
            {
                // The tag packs field number and wire type, for example 72 = 9 << 3 | 0 for field
                // 9 as a varint.
                int offset = input.readTag();
                switch(offset)
                {
                case 0:
                    return this;

                case 72:
                    this.kind = Integer.valueOf(input.readInt32());
                    break;

                // 82 = 10 << 3 | 2: field 10, length-delimited string.
                case 82:
                    this.label = input.readString();
                    break;

                case 88:
                    // The raw varint written by writeTo for field 11 is decoded here with
                    // readInt32.
                    this.weight = Integer.valueOf(input.readInt32());
                    break;

                // 96 = 12 << 3 | 0. Only 0, 1 and 1000 are assigned; anything else leaves level
                // unchanged.
                case 96:
                    // The position is saved before reading so that an unaccepted value can be
                    // rewound and re-consumed by storeUnknownField together with its tag, instead
                    // of being dropped.
                    int position = input.getPosition();
                    int value = input.readInt32();
                    switch(value)
                    {
                    case 0:
                    case 1:
                    case 1000:
                        this.level = AdDefs.Visibility.forNumber(value);
                        break;

                    default:
                        input.rewindToPosition(position);
                        storeUnknownField(input, offset);
                        break;
                    }
                    break;

                // 106 = field 13 length-delimited. An existing Dimensions is reused, so a repeated
                // occurrence merges into it instead of replacing it.
                case 106:
                    if(this.dimensions == null)
                        this.dimensions = new Dimensions();
                    input.readMessage(this.dimensions);
                    break;

                // 112 = field 14 as an unpacked varint. For example, with 2 stored ids and a run
                // of 3 consecutive tags, a 5-slot array is built: the old 2 are copied, slots 2
                // and 3 are read in the loop, and slot 4 is read after it.
                case 112:
                    // The count includes the element at the current tag, since the array is filled
                    // from l through the end with no slot left over.
                    int length = ProtoArrays.getRepeatedFieldArrayLength(input, 112);
                    int l = ((this.ids == null) ? 0 : this.ids.length);
                    long values[] = new long[length + l];
                    if(l != 0)
                        System.arraycopy(this.ids, 0, values, 0, l);
                    // Stops one short so that readTag runs only between elements; the last element
                    // is read without consuming the tag after it, which the outer loop's readTag
                    // then picks up.
                    for(; l < values.length - 1; l++)
                    {
                        values[l] = input.readInt64();
                        input.readTag();
                    }

                    values[l] = input.readInt64();
                    this.ids = values;
                    break;

                case 114:
                    // packed encoding: count the elements first, then read them
                    int limit = input.pushLimit(input.readInt32());
                    int start = input.getPosition();
                    int count;
                    // A first pass decodes every varint just to count them, because varints differ
                    // in length. For example, a 3-byte payload holding 1 (one byte) and 150 (two
                    // bytes) counts 2.
                    for(count = 0; input.getBytesUntilLimit() > 0; count++)
                        input.readInt64();

                    // Rewinds to the first payload byte so the second pass decodes the same values
                    // into the sized array.
                    input.rewindToPosition(start);
                    int index = ((this.ids == null) ? 0 : this.ids.length);
                    long packedValues[] = new long[count + index];
                    if(index != 0)
                        System.arraycopy(this.ids, 0, packedValues, 0, index);
                    for(; index < packedValues.length; index++)
                        packedValues[index] = input.readInt64();

                    this.ids = packedValues;
                    // Restores the outer limit so that the fields after the packed block can still
                    // be read.
                    input.popLimit(limit);
                    break;

                // 122 = field 15 length-delimited; the Content is merged into any existing
                // instance.
                case 122:
                    if(this.metadata == null)
                        this.metadata = new Content();
                    input.readMessage(this.metadata);
                    break;

                // 130 = 16 << 3 | 2, the first tag here that needs two varint bytes.
                case 130:
                    if(this.signal == null)
                        this.signal = new Signal();
                    input.readMessage(this.signal);
                    break;

                // 138 = field 17. The field is reassigned with a freshly parsed instance, so a
                // later occurrence replaces an earlier one instead of merging.
                case 138:
                    this.hint = input.readLiteMessage(AdDefs.Hint.parser());
                    break;

                case 146:
                    if(this.config == null)
                        this.config = new AdSlot();
                    input.readMessage(this.config);
                    break;

                // Unrecognized tags go to the base class; if it reports false, parsing stops and
                // the message is returned as filled so far.
                default:
                    if(!super.storeUnknownField(input, offset))
                        return this;
                    break;
                }
            }
        }

        @Override
        public final int computeSize() {
            // Starts from the base class's size so the total covers the same bytes writeTo emits
            // through super.writeTo.
            int amount = super.computeSize();
            if(this.kind != null)
                amount += ProtoWriter.computeInt32Size(9, ((this.kind).intValue()));
            if(this.label != null)
                amount += ProtoWriter.computeStringSize(10, this.label);
            if(this.weight != null)
                amount += ProtoWriter.computeRawVarint32Size(88) + ProtoWriter.computeRawVarint32Size(((this.weight).intValue()));
            if(this.level != null && this.level != null)
                amount += ProtoWriter.computeInt32Size(12, this.level.getNumber());
            if(this.dimensions != null)
                amount += ProtoWriter.computeMessageSize(13, this.dimensions);
            if(this.ids != null && this.ids.length > 0)
            {
                int size = 0;
                for(int i = 0; i < this.ids.length; i++)
                    size += ProtoWriter.computeRawVarint64Size(this.ids[i]);

                // Each element carries its own tag 112, and that tag fits in one byte. For
                // example, ids {1, 300} give 1 + 2 value bytes plus 2 tag bytes, 5 in total.
                amount += size + this.ids.length * 1;
            }
            if(this.metadata != null)
                amount += ProtoWriter.computeMessageSize(15, this.metadata);
            if(this.signal != null)
                amount += ProtoWriter.computeMessageSize(16, this.signal);
            if(this.hint != null)
                amount += zzawd.c(17, this.hint);
            if(this.config != null)
                amount += ProtoWriter.computeMessageSize(18, this.config);
            return amount;
        }
    }

    /**
     * Message for fields 7 to 17, holding the initiator number, a priority, a Target, repeated
     * Slot and Creative entries, and several lite-message values. Its parse loop lives in the
     * private mergeFromTagged.
     */
    public static final class AdSlot extends LiteMessage<AdSlot> {
        /**
         * Same tag-switch loop as the other classes; mergeFrom only delegates here.
         */
        private AdSlot mergeFromTagged(ProtoReader input) throws IOException {
            while(true)
            {
                int offset = input.readTag();
                switch(offset)
                {
                case 0:
                    return this;

                // 56 = field 7 varint. Values 0 through 9 are accepted; anything else raises
                // IllegalArgumentException, which is caught so the value is rewound and stored as
                // unknown. For example, 12 leaves initiator unchanged.
                case 56:
                    int initiatorPosition = input.getPosition();
                    try
                    {
                        int initiatorValue = input.readInt32();
                        if(initiatorValue < 0 || initiatorValue > 9)
                            throw new IllegalArgumentException((new StringBuilder(43)).append(initiatorValue).append(" is not a valid enum AdInitiater").toString());
                        // Stored as a plain Integer; the 0–9 range is enforced only here on read,
                        // not in writeTo.
                        this.initiator = Integer.valueOf(initiatorValue);
                    }
                    catch(IllegalArgumentException ex)
                    {
                        input.rewindToPosition(initiatorPosition);
                        storeUnknownField(input, offset);
                    }
                    break;

                // 64 = field 8 varint, accepted only as 0, 1 or 1000, like the other Visibility
                // fields.
                case 64:
                    int priorityPosition = input.getPosition();
                    int priorityValue = input.readInt32();
                    switch(priorityValue)
                    {
                    case 0:
                    case 1:
                    case 1000:
                        this.priority = AdDefs.Visibility.forNumber(priorityValue);
                        break;

                    default:
                        input.rewindToPosition(priorityPosition);
                        storeUnknownField(input, offset);
                        break;
                    }
                    break;

                // 74 = field 9 length-delimited; reassigned on each occurrence.
                case 74:
                    this.format = input.readLiteMessage(AdDefs.Format.parser());
                    break;

                // 82 = field 10; the existing Target is reused, so occurrences merge.
                case 82:
                    if(this.target == null)
                        this.target = new Target();
                    input.readMessage(this.target);
                    break;

                // 90 = field 11, repeated Slot. New elements are appended after any already
                // present, using the same run-length read as AdRequest's ids.
                case 90:
                    int slotLength = ProtoArrays.getRepeatedFieldArrayLength(input, 90);
                    int l = ((this.slots == null) ? 0 : this.slots.length);
                    AdDefs.Slot slotArray[] = new AdDefs.Slot[slotLength + l];
                    if(l != 0)
                        System.arraycopy(this.slots, 0, slotArray, 0, l);
                    for(; l < slotArray.length - 1; l++)
                    {
                        slotArray[l] = input.readLiteMessage(AdDefs.Slot.parser());
                        input.readTag();
                    }

                    slotArray[l] = input.readLiteMessage(AdDefs.Slot.parser());
                    this.slots = slotArray;
                    break;

                // Tags 98, 106, 114, 122 and 130 are fields 12 to 16, each a lite message replaced
                // on every occurrence.
                case 98:
                    this.options = input.readLiteMessage(AdDefs.Option.parser());
                    break;

                case 106:
                    this.window = input.readLiteMessage(AdDefs.Window2.parser());
                    break;

                case 114:
                    this.region = input.readLiteMessage(AdDefs.Region.parser());
                    break;

                case 122:
                    this.bounds = input.readLiteMessage(AdDefs.Bounds.parser());
                    break;

                case 130:
                    this.schedule = input.readLiteMessage(AdDefs.Schedule.parser());
                    break;

                // 138 = field 17, repeated Creative. Each slot gets a new Creative that
                // readMessage fills, and readTag between elements skips the repeated tag.
                case 138:
                    int creativeLength = ProtoArrays.getRepeatedFieldArrayLength(input, 138);
                    int index = ((this.creatives == null) ? 0 : this.creatives.length);
                    Creative creativeArray[] = new Creative[creativeLength + index];
                    if(index != 0)
                        System.arraycopy(this.creatives, 0, creativeArray, 0, index);
                    for(; index < creativeArray.length - 1; index++)
                    {
                        creativeArray[index] = new Creative();
                        input.readMessage(creativeArray[index]);
                        input.readTag();
                    }

                    // The last element is read outside the loop so that the tag following the run
                    // stays for the outer readTag.
                    creativeArray[index] = new Creative();
                    input.readMessage(creativeArray[index]);
                    this.creatives = creativeArray;
                    break;

                default:
                    if(!super.storeUnknownField(input, offset))
                        return this;
                    break;
                }
            }
        }

        /**
         * slots starts as a freshly allocated empty array, while creatives starts as the array
         * shared through Creative.emptyArray.
         */
        public AdSlot() {
            this.initiator = null;
            this.priority = null;
            this.format = null;
            this.target = null;
            this.slots = new AdDefs.Slot[0];
            this.options = null;
            this.window = null;
            this.region = null;
            this.bounds = null;
            this.schedule = null;
            this.creatives = Creative.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
        }

        public Integer initiator;
        public AdDefs.Visibility priority;
        public AdDefs.Format format;
        public Target target;
        public AdDefs.Slot slots[];
        public AdDefs.Option options;
        public AdDefs.Window2 window;
        public AdDefs.Region region;
        public AdDefs.Bounds bounds;
        public AdDefs.Schedule schedule;
        public Creative creatives[];

        @Override
        public final void writeTo(ProtoWriter output) throws IOException {
            if(this.initiator != null)
                output.writeInt32(7, ((this.initiator).intValue()));
            if(this.priority != null && this.priority != null)
                output.writeInt32(8, this.priority.getNumber());
            if(this.format != null)
                output.writeLiteMessage(9, this.format);
            if(this.target != null)
                output.writeMessage(10, this.target);
            // Null elements are skipped here and in computeSize alike, so the two stay consistent.
            if(this.slots != null && this.slots.length > 0)
            {
                for(int i = 0; i < this.slots.length; i++)
                {
                    AdDefs.Slot slot = this.slots[i];
                    if(slot != null)
                        output.writeLiteMessage(11, slot);
                }

            }
            if(this.options != null)
                output.writeLiteMessage(12, this.options);
            if(this.window != null)
                output.writeLiteMessage(13, this.window);
            if(this.region != null)
                output.writeLiteMessage(14, this.region);
            if(this.bounds != null)
                output.writeLiteMessage(15, this.bounds);
            if(this.schedule != null)
                output.writeLiteMessage(16, this.schedule);
            if(this.creatives != null && this.creatives.length > 0)
            {
                for(int j = 0; j < this.creatives.length; j++)
                {
                    Creative creative = this.creatives[j];
                    if(creative != null)
                        output.writeMessage(17, creative);
                }

            }
            super.writeTo(output);
        }

        @Override
        public final ProtoMessage mergeFrom(ProtoReader input) throws IOException {
        	// The whole parse is in mergeFromTagged, which returns this.
        	return this.mergeFromTagged(input);
        }

        @Override
        public final int computeSize() {
            // Mirrors writeTo field by field; repeated entries are sized one element at a time,
            // each with its own tag.
            int amount = super.computeSize();
            if(this.initiator != null)
                amount += ProtoWriter.computeInt32Size(7, ((this.initiator).intValue()));
            if(this.priority != null && this.priority != null)
                amount += ProtoWriter.computeInt32Size(8, this.priority.getNumber());
            if(this.format != null)
                amount += zzawd.c(9, this.format);
            if(this.target != null)
                amount += ProtoWriter.computeMessageSize(10, this.target);
            if(this.slots != null && this.slots.length > 0)
            {
                for(int i = 0; i < this.slots.length; i++)
                {
                    AdDefs.Slot slot = this.slots[i];
                    if(slot != null)
                        amount += zzawd.c(11, slot);
                }

            }
            if(this.options != null)
                amount += zzawd.c(12, this.options);
            if(this.window != null)
                amount += zzawd.c(13, this.window);
            if(this.region != null)
                amount += zzawd.c(14, this.region);
            if(this.bounds != null)
                amount += zzawd.c(15, this.bounds);
            if(this.schedule != null)
                amount += zzawd.c(16, this.schedule);
            if(this.creatives != null && this.creatives.length > 0)
            {
                for(int j = 0; j < this.creatives.length; j++)
                {
                    Creative creative = this.creatives[j];
                    if(creative != null)
                        amount += ProtoWriter.computeMessageSize(17, creative);
                }

            }
            return amount;
        }
    }

    /**
     * Message with a string name, repeated Slot entries and three Visibility values in fields 3, 4
     * and 5, each checked on read against 0, 1 and 1000.
     */
    public static final class Target extends LiteMessage<Target> {
        /**
         * entries starts as a new empty array, so writeTo's length check skips it until something
         * is parsed in.
         */
        public Target() {
            this.name = null;
            this.entries = new AdDefs.Slot[0];
            this.primary = null;
            this.secondary = null;
            this.tertiary = null;
            unknownFieldData = null;
            cachedSize = -1;
        }

        public String name;
        public AdDefs.Slot entries[];
        public AdDefs.Visibility primary;
        public AdDefs.Visibility secondary;
        public AdDefs.Visibility tertiary;

        @Override
        public final void writeTo(ProtoWriter output) throws IOException {
            if(this.name != null)
                output.writeString(1, this.name);
            if(this.entries != null && this.entries.length > 0)
            {
                for(int i = 0; i < this.entries.length; i++)
                {
                    AdDefs.Slot slot = this.entries[i];
                    if(slot != null)
                        output.writeLiteMessage(2, slot);
                }

            }
            // The three Visibility fields are written as their getNumber values in field order 3,
            // 4, 5.
            if(this.primary != null && this.primary != null)
                output.writeInt32(3, this.primary.getNumber());
            if(this.secondary != null && this.secondary != null)
                output.writeInt32(4, this.secondary.getNumber());
            if(this.tertiary != null && this.tertiary != null)
                output.writeInt32(5, this.tertiary.getNumber());
            super.writeTo(output);
        }

        @Override
        public final ProtoMessage mergeFrom(ProtoReader input) throws IOException {
            while(true)
            {
                int offset = input.readTag();
                switch(offset)
                {
                case 0:
                    return this;

                // 10 = field 1 length-delimited string.
                case 10:
                    this.name = input.readString();
                    break;

                case 18:
                    // 18 = field 2, repeated Slot. New entries are appended after any existing
                    // ones.
                    int length = ProtoArrays.getRepeatedFieldArrayLength(input, 18);
                    int i = ((this.entries == null) ? 0 : this.entries.length);
                    AdDefs.Slot slotArray[] = new AdDefs.Slot[length + i];
                    if(i != 0)
                        System.arraycopy(this.entries, 0, slotArray, 0, i);
                    for(; i < slotArray.length - 1; i++)
                    {
                        slotArray[i] = input.readLiteMessage(AdDefs.Slot.parser());
                        input.readTag();
                    }

                    slotArray[i] = input.readLiteMessage(AdDefs.Slot.parser());
                    this.entries = slotArray;
                    break;

                // 24 = field 3 varint. Values other than 0, 1 or 1000 are rewound and stored as
                // unknown, keeping primary as it was.
                case 24:
                    int primaryPosition = input.getPosition();
                    int primaryValue = input.readInt32();
                    switch(primaryValue)
                    {
                    case 0:
                    case 1:
                    case 1000:
                        this.primary = AdDefs.Visibility.forNumber(primaryValue);
                        break;

                    default:
                        input.rewindToPosition(primaryPosition);
                        storeUnknownField(input, offset);
                        break;
                    }
                    break;

                // 32 = field 4; handled the same way as primary.
                case 32:
                    int secondaryPosition = input.getPosition();
                    int secondaryValue = input.readInt32();
                    switch(secondaryValue)
                    {
                    case 0:
                    case 1:
                    case 1000:
                        this.secondary = AdDefs.Visibility.forNumber(secondaryValue);
                        break;

                    default:
                        input.rewindToPosition(secondaryPosition);
                        storeUnknownField(input, offset);
                        break;
                    }
                    break;

                // 40 = field 5; handled the same way as primary.
                case 40:
                    int tertiaryPosition = input.getPosition();
                    int tertiaryValue = input.readInt32();
                    switch(tertiaryValue)
                    {
                    case 0:
                    case 1:
                    case 1000:
                        this.tertiary = AdDefs.Visibility.forNumber(tertiaryValue);
                        break;

                    default:
                        input.rewindToPosition(tertiaryPosition);
                        storeUnknownField(input, offset);
                        break;
                    }
                    break;

                default:
                    if(!super.storeUnknownField(input, offset))
                        return this;
                    break;
                }
            }
        }

        @Override
        public final int computeSize() {
            // Counts the same fields as writeTo, with null slots skipped and one tag per entry.
            int amount = super.computeSize();
            if(this.name != null)
                amount += ProtoWriter.computeStringSize(1, this.name);
            if(this.entries != null && this.entries.length > 0)
            {
                for(int i = 0; i < this.entries.length; i++)
                {
                    AdDefs.Slot slot = this.entries[i];
                    if(slot != null)
                        amount += zzawd.c(2, slot);
                }

            }
            if(this.primary != null && this.primary != null)
                amount += ProtoWriter.computeInt32Size(3, this.primary.getNumber());
            if(this.secondary != null && this.secondary != null)
                amount += ProtoWriter.computeInt32Size(4, this.secondary.getNumber());
            if(this.tertiary != null && this.tertiary != null)
                amount += ProtoWriter.computeInt32Size(5, this.tertiary.getNumber());
            return amount;
        }
    }

    /**
     * Message with fields 5 to 20: six lite-message ad values, a Placement, a Payload, six int32
     * counters and an int64 timestamp.
     */
    public static final class Creative extends LiteMessage<Creative> {
        /**
         * Lazily creates one shared empty array using double-checked locking. The second null
         * check inside the lock stops two threads from each allocating, and the field is volatile,
         * so the published array is seen fully constructed.
         */
        public static Creative[] emptyArray() {
            if(emptyCache == null)
                synchronized(ProtoInternal.LAZY_INIT_LOCK)
                {
                    if(emptyCache == null)
                        emptyCache = new Creative[0];
                }
            return emptyCache;
        }

        /**
         * All fields start null, so nothing is written until a field is set.
         */
        public Creative() {
            this.video = null;
            this.audio = null;
            this.banner = null;
            this.nativeAd = null;
            this.interstitial = null;
            this.rewarded = null;
            this.asset = null;
            this.width = null;
            this.height = null;
            this.context = null;
            this.duration = null;
            this.bitrate = null;
            this.rank = null;
            this.score = null;
            this.count = null;
            this.timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
        }

        /**
         * Shared cache behind emptyArray; every caller receives the same zero-length instance.
         */
        private static volatile Creative emptyCache[];
        /**
         * Fields 5 to 10 each hold one ad-type lite message; mergeFrom replaces rather than merges
         * them.
         */
        public AdDefs.VideoAd video;
        public AdDefs.AudioAd audio;
        public AdDefs.BannerAd banner;
        public AdDefs.NativeAd nativeAd;
        public AdDefs.InterstitialAd interstitial;
        public AdDefs.RewardedAd rewarded;
        /**
         * The only nested Creative field read by merging into an existing instance.
         */
        public Placement asset;
        public Integer width;
        public Integer height;
        public AdDefs.Payload context;
        public Integer duration;
        public Integer bitrate;
        public Integer rank;
        public Integer score;
        public Integer count;
        /**
         * Boxed Long so null means absent; written as int64 field 20.
         */
        public Long timestamp;

        @Override
        public final void writeTo(ProtoWriter output) throws IOException {
            if(this.video != null)
                output.writeLiteMessage(5, this.video);
            if(this.audio != null)
                output.writeLiteMessage(6, this.audio);
            if(this.banner != null)
                output.writeLiteMessage(7, this.banner);
            if(this.nativeAd != null)
                output.writeLiteMessage(8, this.nativeAd);
            if(this.interstitial != null)
                output.writeLiteMessage(9, this.interstitial);
            if(this.rewarded != null)
                output.writeLiteMessage(10, this.rewarded);
            // Written through writeMessage, unlike the lite-message fields around it.
            if(this.asset != null)
                output.writeMessage(11, this.asset);
            if(this.width != null)
                output.writeInt32(12, ((this.width).intValue()));
            if(this.height != null)
                output.writeInt32(13, ((this.height).intValue()));
            if(this.context != null)
                output.writeLiteMessage(14, this.context);
            if(this.duration != null)
                output.writeInt32(15, ((this.duration).intValue()));
            if(this.bitrate != null)
                output.writeInt32(16, ((this.bitrate).intValue()));
            if(this.rank != null)
                output.writeInt32(17, ((this.rank).intValue()));
            if(this.score != null)
                output.writeInt32(18, ((this.score).intValue()));
            if(this.count != null)
                output.writeInt32(19, ((this.count).intValue()));
            // The only 64-bit scalar in Creative.
            if(this.timestamp != null)
                output.writeInt64(20, ((this.timestamp).longValue()));
            super.writeTo(output);
        }

        @Override
        public final ProtoMessage mergeFrom(ProtoReader input) throws IOException {
            while(true)
            {
                int offset = input.readTag();
                switch(offset)
                {
                case 0:
                    return this;

                // 42 = 5 << 3 | 2; the tags through 82 are fields 5 to 10, each length-delimited.
                case 42:
                    this.video = input.readLiteMessage(AdDefs.VideoAd.parser());
                    break;

                case 50:
                    this.audio = input.readLiteMessage(AdDefs.AudioAd.parser());
                    break;

                case 58:
                    this.banner = input.readLiteMessage(AdDefs.BannerAd.parser());
                    break;

                case 66:
                    this.nativeAd = input.readLiteMessage(AdDefs.NativeAd.parser());
                    break;

                case 74:
                    this.interstitial = input.readLiteMessage(AdDefs.InterstitialAd.parser());
                    break;

                case 82:
                    this.rewarded = input.readLiteMessage(AdDefs.RewardedAd.parser());
                    break;

                // 90 = field 11; the existing Placement is reused so that data merges.
                case 90:
                    if(this.asset == null)
                        this.asset = new Placement();
                    input.readMessage(this.asset);
                    break;

                // 96 and 104 are fields 12 and 13, width and height, as varints.
                case 96:
                    this.width = Integer.valueOf(input.readInt32());
                    break;

                case 104:
                    this.height = Integer.valueOf(input.readInt32());
                    break;

                // 114 = field 14, a Payload lite message, replaced on each occurrence.
                case 114:
                    this.context = input.readLiteMessage(AdDefs.Payload.parser());
                    break;

                case 120:
                    this.duration = Integer.valueOf(input.readInt32());
                    break;

                // 128 = 16 << 3 | 0. From field 16 on, the tags need two varint bytes, which
                // computeInt32Size accounts for.
                case 128:
                    this.bitrate = Integer.valueOf(input.readInt32());
                    break;

                case 136:
                    this.rank = Integer.valueOf(input.readInt32());
                    break;

                case 144:
                    this.score = Integer.valueOf(input.readInt32());
                    break;

                case 152:
                    this.count = Integer.valueOf(input.readInt32());
                    break;

                // 160 = field 20, read as int64 to match writeInt64.
                case 160:
                    this.timestamp = Long.valueOf(input.readInt64());
                    break;

                // Tags outside 5 to 20 are kept through the base class unless it refuses them.
                default:
                    if(!super.storeUnknownField(input, offset))
                        return this;
                    break;
                }
            }
        }

        @Override
        public final int computeSize() {
            // Each non-null field adds its tag and value size, in the same order as writeTo.
            int amount = super.computeSize();
            if(this.video != null)
                amount += zzawd.c(5, this.video);
            if(this.audio != null)
                amount += zzawd.c(6, this.audio);
            if(this.banner != null)
                amount += zzawd.c(7, this.banner);
            if(this.nativeAd != null)
                amount += zzawd.c(8, this.nativeAd);
            if(this.interstitial != null)
                amount += zzawd.c(9, this.interstitial);
            if(this.rewarded != null)
                amount += zzawd.c(10, this.rewarded);
            if(this.asset != null)
                amount += ProtoWriter.computeMessageSize(11, this.asset);
            if(this.width != null)
                amount += ProtoWriter.computeInt32Size(12, ((this.width).intValue()));
            if(this.height != null)
                amount += ProtoWriter.computeInt32Size(13, ((this.height).intValue()));
            if(this.context != null)
                amount += zzawd.c(14, this.context);
            if(this.duration != null)
                amount += ProtoWriter.computeInt32Size(15, ((this.duration).intValue()));
            if(this.bitrate != null)
                amount += ProtoWriter.computeInt32Size(16, ((this.bitrate).intValue()));
            if(this.rank != null)
                amount += ProtoWriter.computeInt32Size(17, ((this.rank).intValue()));
            if(this.score != null)
                amount += ProtoWriter.computeInt32Size(18, ((this.score).intValue()));
            if(this.count != null)
                amount += ProtoWriter.computeInt32Size(19, ((this.count).intValue()));
            if(this.timestamp != null)
                amount += ProtoWriter.computeInt64Size(20, ((this.timestamp).longValue()));
            return amount;
        }
    }

    /**
     * Message with a Dimensions header (field 1), a Visibility mode (field 2) and two lite
     * messages (fields 3 and 4).
     */
    public static final class Placement extends LiteMessage<Placement> {
        public Placement() {
            this.header = null;
            this.mode = null;
            this.detail = null;
            this.extra = null;
            unknownFieldData = null;
            cachedSize = -1;
        }

        public Dimensions header;
        public AdDefs.Visibility mode;
        public AdDefs.Detail detail;
        public AdDefs.Payload extra;

        @Override
        public final void writeTo(ProtoWriter output) throws IOException {
            if(this.header != null)
                output.writeMessage(1, this.header);
            if(this.mode != null && this.mode != null)
                output.writeInt32(2, this.mode.getNumber());
            if(this.detail != null)
                output.writeLiteMessage(3, this.detail);
            if(this.extra != null)
                output.writeLiteMessage(4, this.extra);
            super.writeTo(output);
        }

        @Override
        public final ProtoMessage mergeFrom(ProtoReader input) throws IOException {
            while(true)
            {
                int offset = input.readTag();
                switch(offset)
                {
                case 0:
                    return this;

                // 10 = field 1; the existing Dimensions is reused so occurrences merge.
                case 10:
                    if(this.header == null)
                        this.header = new Dimensions();
                    input.readMessage(this.header);
                    break;

                // 16 = field 2 varint. Values other than 0, 1 or 1000 are rewound and kept as
                // unknown.
                case 16:
                    int position = input.getPosition();
                    int value = input.readInt32();
                    switch(value)
                    {
                    case 0:
                    case 1:
                    case 1000:
                        this.mode = AdDefs.Visibility.forNumber(value);
                        break;

                    default:
                        input.rewindToPosition(position);
                        storeUnknownField(input, offset);
                        break;
                    }
                    break;

                // 26 and 34 are fields 3 and 4; each assignment replaces the previous value.
                case 26:
                    this.detail = input.readLiteMessage(AdDefs.Detail.parser());
                    break;

                case 34:
                    this.extra = input.readLiteMessage(AdDefs.Payload.parser());
                    break;

                default:
                    if(!super.storeUnknownField(input, offset))
                        return this;
                    break;
                }
            }
        }

        @Override
        public final int computeSize() {
            // Mirrors writeTo, starting from the base class's size.
            int amount = super.computeSize();
            if(this.header != null)
                amount += ProtoWriter.computeMessageSize(1, this.header);
            if(this.mode != null && this.mode != null)
                amount += ProtoWriter.computeInt32Size(2, this.mode.getNumber());
            if(this.detail != null)
                amount += zzawd.c(3, this.detail);
            if(this.extra != null)
                amount += zzawd.c(4, this.extra);
            return amount;
        }
    }

    /**
     * Message with a Status2 status (field 5), Dimensions params (field 6) and two strings (fields
     * 7 and 8).
     */
    public static final class Signal extends LiteMessage<Signal> {
        public Signal() {
            this.status = null;
            this.params = null;
            this.token = null;
            this.message = null;
            unknownFieldData = null;
            cachedSize = -1;
        }

        public AdDefs.Event.Status2 status;
        public Dimensions params;
        public String token;
        public String message;

        @Override
        public final void writeTo(ProtoWriter output) throws IOException {
            if(this.status != null && this.status != null)
                output.writeInt32(5, this.status.getNumber());
            if(this.params != null)
                output.writeMessage(6, this.params);
            if(this.token != null)
                output.writeString(7, this.token);
            if(this.message != null)
                output.writeString(8, this.message);
            super.writeTo(output);
        }

        @Override
        public final ProtoMessage mergeFrom(ProtoReader input) throws IOException {
            while(true)
            {
                int offset = input.readTag();
                switch(offset)
                {
                case 0:
                    return this;

                // 40 = field 5 varint. Unlike the Visibility fields, the accepted set here is 0, 1
                // and 2.
                case 40:
                    int position = input.getPosition();
                    int value = input.readInt32();
                    switch(value)
                    {
                    case 0:
                    case 1:
                    case 2:
                        this.status = AdDefs.Event.Status2.forNumber(value);
                        break;

                    default:
                        input.rewindToPosition(position);
                        storeUnknownField(input, offset);
                        break;
                    }
                    break;

                // 50 = field 6; params merges into an existing instance.
                case 50:
                    if(this.params == null)
                        this.params = new Dimensions();
                    input.readMessage(this.params);
                    break;

                // 58 and 66 are fields 7 and 8, both strings; a later occurrence overwrites the
                // earlier one.
                case 58:
                    this.token = input.readString();
                    break;

                case 66:
                    this.message = input.readString();
                    break;

                default:
                    if(!super.storeUnknownField(input, offset))
                        return this;
                    break;
                }
            }
        }

        @Override
        public final int computeSize() {
            // Sums the same four fields that writeTo emits.
            int amount = super.computeSize();
            if(this.status != null && this.status != null)
                amount += ProtoWriter.computeInt32Size(5, this.status.getNumber());
            if(this.params != null)
                amount += ProtoWriter.computeMessageSize(6, this.params);
            if(this.token != null)
                amount += ProtoWriter.computeStringSize(7, this.token);
            if(this.message != null)
                amount += ProtoWriter.computeStringSize(8, this.message);
            return amount;
        }
    }

    /**
     * Message with a tag string, a Payload, two int32 values, a Dimensions and three Visibility
     * fields (6, 7 and 8), each checked on read against 0, 1 and 1000.
     */
    public static final class Content extends LiteMessage<Content> {
        public Content() {
            this.tag = null;
            this.payload = null;
            this.code = null;
            this.meta = null;
            this.flags = null;
            this.policy = null;
            this.limit = null;
            this.ceiling = null;
            unknownFieldData = null;
            cachedSize = -1;
        }

        public String tag;
        public AdDefs.Payload payload;
        public Integer code;
        public Dimensions meta;
        public Integer flags;
        public AdDefs.Visibility policy;
        public AdDefs.Visibility limit;
        public AdDefs.Visibility ceiling;

        @Override
        public final void writeTo(ProtoWriter output) throws IOException {
            if(this.tag != null)
                output.writeString(1, this.tag);
            if(this.payload != null)
                output.writeLiteMessage(2, this.payload);
            if(this.code != null)
                output.writeInt32(3, ((this.code).intValue()));
            if(this.meta != null)
                output.writeMessage(4, this.meta);
            if(this.flags != null)
                output.writeInt32(5, ((this.flags).intValue()));
            if(this.policy != null && this.policy != null)
                output.writeInt32(6, this.policy.getNumber());
            if(this.limit != null && this.limit != null)
                output.writeInt32(7, this.limit.getNumber());
            if(this.ceiling != null && this.ceiling != null)
                output.writeInt32(8, this.ceiling.getNumber());
            super.writeTo(output);
        }

        @Override
        public final ProtoMessage mergeFrom(ProtoReader input) throws IOException {
            while(true)
            {
                int offset = input.readTag();
                switch(offset)
                {
                case 0:
                    return this;

                // 10 = field 1 string; a repeat overwrites it.
                case 10:
                    this.tag = input.readString();
                    break;

                case 18:
                    this.payload = input.readLiteMessage(AdDefs.Payload.parser());
                    break;

                case 24:
                    this.code = Integer.valueOf(input.readInt32());
                    break;

                // 34 = field 4; meta is merged into any existing Dimensions.
                case 34:
                    if(this.meta == null)
                        this.meta = new Dimensions();
                    input.readMessage(this.meta);
                    break;

                case 40:
                    this.flags = Integer.valueOf(input.readInt32());
                    break;

                // 48 = field 6. An unaccepted value is rewound and stored as unknown, leaving
                // policy as it was.
                case 48:
                    int policyPosition = input.getPosition();
                    int policyValue = input.readInt32();
                    switch(policyValue)
                    {
                    case 0:
                    case 1:
                    case 1000:
                        this.policy = AdDefs.Visibility.forNumber(policyValue);
                        break;

                    default:
                        input.rewindToPosition(policyPosition);
                        storeUnknownField(input, offset);
                        break;
                    }
                    break;

                // 56 = field 7; same validation as policy.
                case 56:
                    int limitPosition = input.getPosition();
                    int limitValue = input.readInt32();
                    switch(limitValue)
                    {
                    case 0:
                    case 1:
                    case 1000:
                        this.limit = AdDefs.Visibility.forNumber(limitValue);
                        break;

                    default:
                        input.rewindToPosition(limitPosition);
                        storeUnknownField(input, offset);
                        break;
                    }
                    break;

                // 64 = field 8; same validation as policy.
                case 64:
                    int ceilingPosition = input.getPosition();
                    int ceilingValue = input.readInt32();
                    switch(ceilingValue)
                    {
                    case 0:
                    case 1:
                    case 1000:
                        this.ceiling = AdDefs.Visibility.forNumber(ceilingValue);
                        break;

                    default:
                        input.rewindToPosition(ceilingPosition);
                        storeUnknownField(input, offset);
                        break;
                    }
                    break;

                default:
                    if(!super.storeUnknownField(input, offset))
                        return this;
                    break;
                }
            }
        }

        @Override
        public final int computeSize() {
            // Counts fields 1 to 8 in writeTo's order; must be extended together with writeTo.
            int amount = super.computeSize();
            if(this.tag != null)
                amount += ProtoWriter.computeStringSize(1, this.tag);
            if(this.payload != null)
                amount += zzawd.c(2, this.payload);
            if(this.code != null)
                amount += ProtoWriter.computeInt32Size(3, ((this.code).intValue()));
            if(this.meta != null)
                amount += ProtoWriter.computeMessageSize(4, this.meta);
            if(this.flags != null)
                amount += ProtoWriter.computeInt32Size(5, ((this.flags).intValue()));
            if(this.policy != null && this.policy != null)
                amount += ProtoWriter.computeInt32Size(6, this.policy.getNumber());
            if(this.limit != null && this.limit != null)
                amount += ProtoWriter.computeInt32Size(7, this.limit.getNumber());
            if(this.ceiling != null && this.ceiling != null)
                amount += ProtoWriter.computeInt32Size(8, this.ceiling.getNumber());
            return amount;
        }
    }

    /**
     * Leaf message of three optional int32s with no nested messages. It is reused as
     * AdRequest.dimensions, Placement.header, Signal.params and Content.meta.
     */
    public static final class Dimensions extends LiteMessage<Dimensions> {
        public Dimensions() {
            this.rows = null;
            this.columns = null;
            this.depth = null;
            unknownFieldData = null;
            cachedSize = -1;
        }

        public Integer rows;
        public Integer columns;
        public Integer depth;

        @Override
        public final void writeTo(ProtoWriter output) throws IOException {
            // Only non-null values are written, so a Dimensions with all three null emits only
            // what the base class adds.
            if(this.rows != null)
                output.writeInt32(1, ((this.rows).intValue()));
            if(this.columns != null)
                output.writeInt32(2, ((this.columns).intValue()));
            if(this.depth != null)
                output.writeInt32(3, ((this.depth).intValue()));
            super.writeTo(output);
        }

        @Override
        public final ProtoMessage mergeFrom(ProtoReader input) throws IOException {
            while(true)
            {
                int offset = input.readTag();
                switch(offset)
                {
                case 0:
                    return this;

                // 8, 16 and 24 are fields 1, 2 and 3 as varints; each later occurrence overwrites
                // the value.
                case 8:
                    this.rows = Integer.valueOf(input.readInt32());
                    break;

                case 16:
                    this.columns = Integer.valueOf(input.readInt32());
                    break;

                case 24:
                    this.depth = Integer.valueOf(input.readInt32());
                    break;

                // Any other tag, including a wrong wire type for fields 1 to 3, goes to the base
                // class.
                default:
                    if(!super.storeUnknownField(input, offset))
                        return this;
                    break;
                }
            }
        }

        @Override
        public final int computeSize() {
            // Adds each present value's tag and varint size; for example, rows = 5 alone adds 2
            // bytes (one tag byte, one value byte).
            int amount = super.computeSize();
            if(this.rows != null)
                amount += ProtoWriter.computeInt32Size(1, ((this.rows).intValue()));
            if(this.columns != null)
                amount += ProtoWriter.computeInt32Size(2, ((this.columns).intValue()));
            if(this.depth != null)
                amount += ProtoWriter.computeInt32Size(3, ((this.depth).intValue()));
            return amount;
        }
    }

}
