/*
 * Defines the Java message and enum types for a set of protocol buffer records: two replication
 * envelopes, each holding an external id and a list of events, and the two event kinds they carry,
 * an alarm event and a state change. Both event kinds have an optional Timestamp and a
 * string-keyed map of Property values. Each message is read through getters, built or changed
 * through its nested Builder, parsed by a private stream constructor that a static PARSER wraps,
 * and written by writeTo, whose skip rules getSerializedSize must mirror. The outer class's static
 * block builds the file descriptor from serialized descriptor data plus the Timestamp and
 * Basetypes descriptors. It then looks up every message descriptor and reflection table by
 * position; the nested classes read these static fields, so the positions must match the order of
 * types in that data. Unknown fields are skipped while parsing and never kept, so a
 * parse-then-write round trip drops them.
 */
package dorvelia.serialization;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.TimestampProto;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import dorvelia.serialization.DorveliaSerializationBasetypes.Property;

/**
 * Holder class: the private constructor blocks instances, and all content is static nested types
 * plus the descriptor state set up by the static block at the end.
 */
public final class DorveliaSerializationEvents {
  private DorveliaSerializationEvents() {}
  /**
   * Adds nothing to the given registry, because the body is empty.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view implemented by both AlarmReplicationMessage and its Builder, so code that only
   * reads the id and the alarm events can accept either one.
   */
  public interface AlarmReplicationMessageOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>string external_id = 1;</code>
     */
    String getExternalId();
    /**
     * <code>string external_id = 1;</code>
     */
    ByteString
        getExternalIdBytes();

    /**
     * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
     */
    List<AlarmEvent> 
        getAlarmEventsList();
    /**
     * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
     */
    AlarmEvent getAlarmEvents(int index);
    /**
     * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
     */
    int getAlarmEventsCount();
    /**
     * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
     */
    List<? extends AlarmEventOrBuilder> 
        getAlarmEventsOrBuilderList();
    /**
     * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
     */
    AlarmEventOrBuilder getAlarmEventsOrBuilder(
        int index);
  }
  /**
   * Protobuf type {@code dorvelia.serialization.AlarmReplicationMessage}
   */
  public  static final class AlarmReplicationMessage extends
      GeneratedMessage implements
      AlarmReplicationMessageOrBuilder {
    /**
     * Presence bits of a built message; buildPartial always stores 0 here, because neither field
     * of this message tracks presence.
     */
    private int bitField0_;
    // Use AlarmReplicationMessage.newBuilder() to construct.
    private AlarmReplicationMessage(GeneratedMessage.Builder<?> builder) {
      // Used only by Builder.buildPartial, which then assigns the fields directly on the new
      // object.
      super(builder);
    }
    /**
     * Sets the proto3 defaults: an empty id and the shared immutable empty list. DEFAULT_INSTANCE
     * is made with it, and the stream constructor starts from it before reading any tag.
     */
    private AlarmReplicationMessage() {
      externalId_ = "";
      alarmEvents_ = Collections.emptyList();
    }

    /**
     * Always returns the empty set, because the parse loop skips unknown tags without saving them
     * and the Builder ignores unknown fields given to it, so there is nothing to report or write
     * back.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Parses one message by reading tags until tag 0 (end of input or of the current length limit)
     * or until skipField refuses a tag. Any failure leaves as a RuntimeException whose cause is an
     * InvalidProtocolBufferException carrying this half-filled object; PARSER unwraps that cause
     * for the caller.
     */
    private AlarmReplicationMessage(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      this();
      // Local bit 0x2 records that alarmEvents_ was replaced by a fresh ArrayList during this
      // parse, so the finally block knows it must wrap that list.
      int mutable_bitField0_ = 0;
      try {
        boolean done = false;
        while (!done) {
          // A tag packs field number and wire type as (number << 3) | type; readTag returns 0 at
          // the end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Java matches case labels whatever their order, so this default only catches tags not
            // listed below. skipField consumes an unknown field and returns false on an end-group
            // tag, which stops the loop.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 = (1 << 3) | 2: field 1, length-delimited, the external id.
            // readStringRequireUtf8 throws on bytes that are not valid UTF-8, and a second
            // occurrence overwrites the first.
            case 10: {
              String s = input.readStringRequireUtf8();

              externalId_ = s;
              break;
            }
            // Tag 18 = (2 << 3) | 2: one embedded alarm event. Each occurrence appends, so events
            // keep their order on the wire; three records give a list of three.
            case 18: {
              // The no-arg constructor left the shared empty list in place, which must not be
              // changed, so the first event swaps in a private ArrayList and sets the local bit.
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                alarmEvents_ = new ArrayList<AlarmEvent>();
                mutable_bitField0_ |= 0x00000002;
              }
              alarmEvents_.add(
                  input.readMessage(AlarmEvent.parser(), extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // setUnfinishedMessage attaches this partly filled object, so Builder.mergeFrom can still
        // merge whatever was read before the failure.
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        // Other I/O failures are turned into InvalidProtocolBufferException, so callers of PARSER
        // see one exception type with the partial message attached.
        throw new RuntimeException(
            new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
      } finally {
        // Runs on success and on failure alike, so even a partial message exposes its event list
        // only through an unmodifiable wrapper.
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
          alarmEvents_ = Collections.unmodifiableList(alarmEvents_);
        }
        makeExtensionsImmutable();
      }
    }
    /**
     * Descriptor assigned by the outer static block from the file descriptor's message list.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return DorveliaSerializationEvents.internal_static_dorvelia_serialization_AlarmReplicationMessage_descriptor;
    }

    /**
     * Reflection table for this message; ensureFieldAccessorsInitialized binds it to the message
     * and Builder classes on first use.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DorveliaSerializationEvents.internal_static_dorvelia_serialization_AlarmReplicationMessage_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AlarmReplicationMessage.class, AlarmReplicationMessage.Builder.class);
    }

    public static final int EXTERNAL_ID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString, whichever form was last requested; volatile so a
     * conversion cached by one thread is seen by another. The parse loop always stores a String.
     */
    private volatile Object externalId_;
    /**
     * <code>string external_id = 1;</code>
     */
    public String getExternalId() {
      // If a ByteString is held, it is decoded once as UTF-8 and the String replaces it, so later
      // calls return without decoding.
      Object ref = externalId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        externalId_ = s;
        return s;
      }
    }
    /**
     * <code>string external_id = 1;</code>
     */
    public ByteString
        getExternalIdBytes() {
      // Encodes a held String to UTF-8 once and caches the ByteString in its place. writeTo and
      // getSerializedSize call this to test for emptiness, so after the first write the field
      // usually holds bytes.
      Object ref = externalId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        externalId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ALARM_EVENTS_FIELD_NUMBER = 2;
    /**
     * Either the shared empty list or an unmodifiable list; the getters below return it directly,
     * so callers can read but not change it.
     */
    private List<AlarmEvent> alarmEvents_;
    /**
     * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
     */
    public List<AlarmEvent> getAlarmEventsList() {
      return alarmEvents_;
    }
    /**
     * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
     */
    public List<? extends AlarmEventOrBuilder> 
        getAlarmEventsOrBuilderList() {
      // Same list object as getAlarmEventsList, typed through the read-only interface.
      return alarmEvents_;
    }
    /**
     * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
     */
    public int getAlarmEventsCount() {
      return alarmEvents_.size();
    }
    /**
     * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
     */
    public AlarmEvent getAlarmEvents(int index) {
      // An index outside 0 to count - 1 throws IndexOutOfBoundsException from the list.
      return alarmEvents_.get(index);
    }
    /**
     * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
     */
    public AlarmEventOrBuilder getAlarmEventsOrBuilder(
        int index) {
      return alarmEvents_.get(index);
    }

    /**
     * Cache for isInitialized: -1 not yet computed, 1 initialized, 0 not. With no required fields
     * nothing can fail, so the first call stores 1.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Proto3 scalar rule: an empty id is not written at all, so an empty id and an absent one
      // look the same on the wire.
      if (!getExternalIdBytes().isEmpty()) {
        // writeString takes the held String or ByteString as it is, so no extra conversion happens
        // here.
        GeneratedMessage.writeString(output, 1, externalId_);
      }
      // Each event is written as its own field-2 record with a length prefix, in list order; an
      // empty list writes nothing.
      for (int i = 0; i < alarmEvents_.size(); i++) {
        output.writeMessage(2, alarmEvents_.get(i));
      }
    }

    public int getSerializedSize() {
      // memoizedSize starts at -1 in the library base class. The computed value is cached because
      // the fields are not reassigned after construction, apart from the string-form cache, which
      // does not change the encoded size.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Uses the same skip rules as writeTo; if the two ever differ, length prefixes computed from
      // this size will not match the bytes written.
      if (!getExternalIdBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(1, externalId_);
      }
      for (int i = 0; i < alarmEvents_.size(); i++) {
        // computeMessageSize counts the tag, the length prefix and the nested event's own
        // serialized size.
        size += CodedOutputStream
          .computeMessageSize(2, alarmEvents_.get(i));
      }
      memoizedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Every parseFrom overload delegates to PARSER, which reads the whole input as one message and
     * throws InvalidProtocolBufferException on malformed data.
     */
    public static AlarmReplicationMessage parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AlarmReplicationMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AlarmReplicationMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AlarmReplicationMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AlarmReplicationMessage parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static AlarmReplicationMessage parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream; returns null when the stream is already at its end.
     */
    public static AlarmReplicationMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static AlarmReplicationMessage parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads until the stream's current limit or end, leaving the stream positioned after the
     * message.
     */
    public static AlarmReplicationMessage parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static AlarmReplicationMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * newBuilder goes through toBuilder on DEFAULT_INSTANCE, which yields a plain empty Builder
     * without any merge.
     */
    public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }
    public static Builder newBuilder(AlarmReplicationMessage prototype) {
      // Starts empty and merges the prototype, so only the prototype's non-default fields are
      // copied.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * For any other instance a new Builder merges this one in; the event list is taken by
     * reference and only copied when the builder first changes it.
     */
    public Builder toBuilder() { return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this); }

    /**
     * Used when this message sits inside another message's builder, so edits made here notify that
     * parent through BuilderParent.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code dorvelia.serialization.AlarmReplicationMessage}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        AlarmReplicationMessageOrBuilder {
      /**
       * Same descriptor as the message class, so the Builder can be described without an instance.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_AlarmReplicationMessage_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_AlarmReplicationMessage_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                AlarmReplicationMessage.class, AlarmReplicationMessage.Builder.class);
      }

      /**
       * Used by toBuilder; field builders are forced here only when the library flag
       * alwaysUseFieldBuilders is set.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      /**
       * Used by newBuilderForType(BuilderParent); the parent receives change notifications from
       * this builder.
       */
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library flag is set, switches the event list into RepeatedFieldBuilder mode at
       * once instead of waiting for the first nested-builder access.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getAlarmEventsFieldBuilder();
        }
      }
      /**
       * Resets to defaults but keeps whichever mode the event list is in: list mode goes back to
       * the shared empty list and drops ownership bit 0x2, builder mode clears the
       * RepeatedFieldBuilder.
       */
      public Builder clear() {
        super.clear();
        externalId_ = "";

        if (alarmEventsBuilder_ == null) {
          alarmEvents_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          alarmEventsBuilder_.clear();
        }
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_AlarmReplicationMessage_descriptor;
      }

      public AlarmReplicationMessage getDefaultInstanceForType() {
        return AlarmReplicationMessage.getDefaultInstance();
      }

      /**
       * isInitialized on the result is always true for this type, so build never throws and
       * behaves the same as buildPartial.
       */
      public AlarmReplicationMessage build() {
        AlarmReplicationMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Hands the current state to a new message. In list mode the list is wrapped unmodifiable
       * and bit 0x2 is cleared, so the message and this builder share the list and any later
       * builder edit copies it first; in builder mode RepeatedFieldBuilder.build produces the
       * list.
       */
      public AlarmReplicationMessage buildPartial() {
        AlarmReplicationMessage result = new AlarmReplicationMessage(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        result.externalId_ = externalId_;
        if (alarmEventsBuilder_ == null) {
          if (((bitField0_ & 0x00000002) == 0x00000002)) {
            alarmEvents_ = Collections.unmodifiableList(alarmEvents_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.alarmEvents_ = alarmEvents_;
        } else {
          result.alarmEvents_ = alarmEventsBuilder_.build();
        }
        // The message keeps no presence bits, so it always receives 0.
        result.bitField0_ = to_bitField0_;
        // Marks this builder clean after building, so the next change notifies the parent builder
        // again.
        onBuilt();
        return result;
      }

      /**
       * Takes the typed path for the same message type; any other Message type goes to the
       * library's reflective field-by-field merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof AlarmReplicationMessage) {
          return mergeFrom((AlarmReplicationMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merges by proto3 rules: a non-empty id replaces ours and an empty one leaves ours, while
       * the other's events are appended after ours. Merging the default instance returns at once.
       */
      public Builder mergeFrom(AlarmReplicationMessage other) {
        if (other == AlarmReplicationMessage.getDefaultInstance()) return this;
        if (!other.getExternalId().isEmpty()) {
          // Copies the raw String-or-ByteString reference, so no UTF-8 conversion happens during
          // the merge.
          externalId_ = other.externalId_;
          onChanged();
        }
        if (alarmEventsBuilder_ == null) {
          if (!other.alarmEvents_.isEmpty()) {
            // Our list is empty, so the other message's unmodifiable list is adopted by reference
            // and bit 0x2 cleared. Example: an empty builder merges a message with 3 events and
            // shares its list; a later addAlarmEvents copies those 3 into a new ArrayList and
            // appends, giving 4.
            if (alarmEvents_.isEmpty()) {
              alarmEvents_ = other.alarmEvents_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensureAlarmEventsIsMutable();
              alarmEvents_.addAll(other.alarmEvents_);
            }
            onChanged();
          }
        } else {
          if (!other.alarmEvents_.isEmpty()) {
            // Builder mode with no elements: the field builder is disposed and the list adopted as
            // in list mode; a new field builder is made again only if the library flag requires
            // it.
            if (alarmEventsBuilder_.isEmpty()) {
              alarmEventsBuilder_.dispose();
              alarmEventsBuilder_ = null;
              alarmEvents_ = other.alarmEvents_;
              bitField0_ = (bitField0_ & ~0x00000002);
              alarmEventsBuilder_ = 
                GeneratedMessage.alwaysUseFieldBuilders ?
                   getAlarmEventsFieldBuilder() : null;
            } else {
              // The field builder already has elements, so the other's events are appended after
              // them.
              alarmEventsBuilder_.addAllMessages(other.alarmEvents_);
            }
          }
        }
        // onChanged runs even when the other message contributed nothing.
        onChanged();
        return this;
      }

      /**
       * No required fields, so a builder is always complete.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a separate message and merges it in. If parsing fails, the finally block still
       * merges the fields read before the error and then the exception continues, leaving this
       * builder holding the partial data.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        AlarmReplicationMessage parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // getUnfinishedMessage may be null, in which case the finally block merges nothing.
          parsedMessage = (AlarmReplicationMessage) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Only bit 0x2 is used: it is set while alarmEvents_ is a private ArrayList that this
       * builder may change in place.
       */
      private int bitField0_;

      /**
       * Like the message field it holds a String or a ByteString, but it is not volatile.
       */
      private Object externalId_ = "";
      /**
       * <code>string external_id = 1;</code>
       */
      public String getExternalId() {
        // Decodes a ByteString stored by setExternalIdBytes once and caches the String in its
        // place.
        Object ref = externalId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          externalId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string external_id = 1;</code>
       */
      public ByteString
          getExternalIdBytes() {
        Object ref = externalId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          externalId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string external_id = 1;</code>
       */
      public Builder setExternalId(
          String value) {
        // Null is rejected with NullPointerException; clearExternalId resets the id to empty
        // instead.
        if (value == null) {
    throw new NullPointerException();
  }
  
        externalId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string external_id = 1;</code>
       */
      public Builder clearExternalId() {
        
        // The default instance's id is the empty string set by its constructor.
        externalId_ = getDefaultInstance().getExternalId();
        onChanged();
        return this;
      }
      /**
       * <code>string external_id = 1;</code>
       */
      public Builder setExternalIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Throws for bytes that are not valid UTF-8, so the id always decodes and the parser's UTF-8
  // check will accept it after a round trip.
  checkByteStringIsUtf8(value);
        
        externalId_ = value;
        onChanged();
        return this;
      }

      /**
       * List-mode storage; set to null once getAlarmEventsFieldBuilder moves the events into
       * alarmEventsBuilder_, after which every accessor goes through the field builder.
       */
      private List<AlarmEvent> alarmEvents_ =
        Collections.emptyList();
      /**
       * Copy-on-write: with bit 0x2 clear the list may be shared (the empty singleton, another
       * message's list, or one already handed to a built message), so it is copied into a new
       * ArrayList before any change.
       */
      private void ensureAlarmEventsIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          alarmEvents_ = new ArrayList<AlarmEvent>(alarmEvents_);
          bitField0_ |= 0x00000002;
         }
      }

      /**
       * Null while the field is in list mode; the merge branch that adopts another message's list
       * is the one place that sets it back to null.
       */
      private RepeatedFieldBuilder<
          AlarmEvent, AlarmEvent.Builder, AlarmEventOrBuilder> alarmEventsBuilder_;

      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public List<AlarmEvent> getAlarmEventsList() {
        if (alarmEventsBuilder_ == null) {
          // Returns an unmodifiable view, so callers cannot change the list without going through
          // onChanged and the ownership bit.
          return Collections.unmodifiableList(alarmEvents_);
        } else {
          return alarmEventsBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public int getAlarmEventsCount() {
        if (alarmEventsBuilder_ == null) {
          return alarmEvents_.size();
        } else {
          return alarmEventsBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public AlarmEvent getAlarmEvents(int index) {
        if (alarmEventsBuilder_ == null) {
          return alarmEvents_.get(index);
        } else {
          return alarmEventsBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public Builder setAlarmEvents(
          int index, AlarmEvent value) {
        if (alarmEventsBuilder_ == null) {
          // The null check is done only in list mode; in builder mode
          // RepeatedFieldBuilder.setMessage checks the value itself.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAlarmEventsIsMutable();
          // set throws IndexOutOfBoundsException when index is not an existing position.
          alarmEvents_.set(index, value);
          onChanged();
        } else {
          alarmEventsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public Builder setAlarmEvents(
          int index, AlarmEvent.Builder builderForValue) {
        if (alarmEventsBuilder_ == null) {
          ensureAlarmEventsIsMutable();
          // builderForValue.build() takes a snapshot, so later changes to that builder do not
          // reach this list.
          alarmEvents_.set(index, builderForValue.build());
          onChanged();
        } else {
          alarmEventsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public Builder addAlarmEvents(AlarmEvent value) {
        if (alarmEventsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAlarmEventsIsMutable();
          // Appends at the end; the copy made by ensureAlarmEventsIsMutable keeps any list shared
          // with a built message unchanged.
          alarmEvents_.add(value);
          onChanged();
        } else {
          alarmEventsBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public Builder addAlarmEvents(
          int index, AlarmEvent value) {
        if (alarmEventsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAlarmEventsIsMutable();
          // Inserts before the element now at index; index equal to the count appends, larger
          // values throw.
          alarmEvents_.add(index, value);
          onChanged();
        } else {
          alarmEventsBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public Builder addAlarmEvents(
          AlarmEvent.Builder builderForValue) {
        if (alarmEventsBuilder_ == null) {
          ensureAlarmEventsIsMutable();
          alarmEvents_.add(builderForValue.build());
          onChanged();
        } else {
          alarmEventsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public Builder addAlarmEvents(
          int index, AlarmEvent.Builder builderForValue) {
        if (alarmEventsBuilder_ == null) {
          ensureAlarmEventsIsMutable();
          alarmEvents_.add(index, builderForValue.build());
          onChanged();
        } else {
          alarmEventsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public Builder addAllAlarmEvents(
          Iterable<? extends AlarmEvent> values) {
        if (alarmEventsBuilder_ == null) {
          ensureAlarmEventsIsMutable();
          // The library helper appends every value in iteration order and rejects null elements.
          com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, alarmEvents_);
          onChanged();
        } else {
          alarmEventsBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public Builder clearAlarmEvents() {
        if (alarmEventsBuilder_ == null) {
          // Drops back to the shared empty list instead of clearing in place, because the current
          // list may be shared with a built message.
          alarmEvents_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          alarmEventsBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public Builder removeAlarmEvents(int index) {
        if (alarmEventsBuilder_ == null) {
          ensureAlarmEventsIsMutable();
          // remove shifts later events down by one; a bad index throws IndexOutOfBoundsException.
          alarmEvents_.remove(index);
          onChanged();
        } else {
          alarmEventsBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public AlarmEvent.Builder getAlarmEventsBuilder(
          int index) {
        // Switches the field to builder mode for good and returns a live sub-builder; edits to it
        // show in this builder's list and in the next build.
        return getAlarmEventsFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public AlarmEventOrBuilder getAlarmEventsOrBuilder(
          int index) {
        if (alarmEventsBuilder_ == null) {
          return alarmEvents_.get(index);
        } else {
          // In builder mode the element may be a live sub-builder rather than a built event, hence
          // the OrBuilder return type.
          return alarmEventsBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public List<? extends AlarmEventOrBuilder> 
           getAlarmEventsOrBuilderList() {
        if (alarmEventsBuilder_ != null) {
          return alarmEventsBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(alarmEvents_);
        }
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public AlarmEvent.Builder addAlarmEventsBuilder() {
        // Appends a default event and returns its live builder, leaving the field in builder mode.
        return getAlarmEventsFieldBuilder().addBuilder(
            AlarmEvent.getDefaultInstance());
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public AlarmEvent.Builder addAlarmEventsBuilder(
          int index) {
        // Inserts a default event at index and returns its live builder.
        return getAlarmEventsFieldBuilder().addBuilder(
            index, AlarmEvent.getDefaultInstance());
      }
      /**
       * <code>repeated .dorvelia.serialization.AlarmEvent alarm_events = 2;</code>
       */
      public List<AlarmEvent.Builder> 
           getAlarmEventsBuilderList() {
        // Live list of sub-builders, one per event, creating a builder for each element on demand.
        return getAlarmEventsFieldBuilder().getBuilderList();
      }
      /**
       * Moves the list into a RepeatedFieldBuilder, passing whether this builder owns it (bit 0x2)
       * so that a shared list is copied, and whether the builder is clean; alarmEvents_ is then
       * nulled so only one store is live.
       */
      private RepeatedFieldBuilder<
          AlarmEvent, AlarmEvent.Builder, AlarmEventOrBuilder> 
          getAlarmEventsFieldBuilder() {
        if (alarmEventsBuilder_ == null) {
          alarmEventsBuilder_ = new RepeatedFieldBuilder<
              AlarmEvent, AlarmEvent.Builder, AlarmEventOrBuilder>(
                  alarmEvents_,
                  ((bitField0_ & 0x00000002) == 0x00000002),
                  getParentForChildren(),
                  isClean());
          alarmEvents_ = null;
        }
        return alarmEventsBuilder_;
      }
      /**
       * Ignores the given fields and returns this, which matches the message's getUnknownFields
       * always being empty.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Discards the given fields for the same reason as setUnknownFields.
       */
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

    }

    private static final AlarmReplicationMessage DEFAULT_INSTANCE;
    static {
      // Made with the no-arg constructor; getDefaultInstance, newBuilder and the identity test at
      // the top of mergeFrom all rely on this one shared object.
      DEFAULT_INSTANCE = new AlarmReplicationMessage();
    }

    public static AlarmReplicationMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every static parseFrom and parseDelimitedFrom overload goes through this parser.
     */
    private static final Parser<AlarmReplicationMessage>
        PARSER = new AbstractParser<AlarmReplicationMessage>() {
      public AlarmReplicationMessage parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        try {
          // The stream constructor reports failures as RuntimeException; an
          // InvalidProtocolBufferException cause is unwrapped so callers get the checked type with
          // its unfinished message, and any other RuntimeException is rethrown unchanged.
          return new AlarmReplicationMessage(input, extensionRegistry);
        } catch (RuntimeException e) {
          if (e.getCause() instanceof InvalidProtocolBufferException) {
            throw (InvalidProtocolBufferException) e.getCause();
          }
          throw e;
        }
      }
    };

    /**
     * Same PARSER object; AlarmReplicationMessage's own parse loop uses AlarmEvent.parser() in the
     * same way for its nested events.
     */
    public static Parser<AlarmReplicationMessage> parser() {
      return PARSER;
    }

    @Override
    public Parser<AlarmReplicationMessage> getParserForType() {
      return PARSER;
    }

    public AlarmReplicationMessage getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view of an alarm event shared by AlarmEvent and its Builder; each enum field has a
   * raw-int getter and a typed getter.
   */
  public interface AlarmEventOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    boolean hasTimestamp();
    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    Timestamp getTimestamp();
    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    TimestampOrBuilder getTimestampOrBuilder();

    /**
     * <code>.dorvelia.serialization.AlarmLevelType alarm_level = 2;</code>
     */
    int getAlarmLevelValue();
    /**
     * <code>.dorvelia.serialization.AlarmLevelType alarm_level = 2;</code>
     */
    AlarmLevelType getAlarmLevel();

    /**
     * <code>.dorvelia.serialization.AlarmStateType alarm_state = 3;</code>
     */
    int getAlarmStateValue();
    /**
     * <code>.dorvelia.serialization.AlarmStateType alarm_state = 3;</code>
     */
    AlarmStateType getAlarmState();

    /**
     * <code>string description = 4;</code>
     */
    String getDescription();
    /**
     * <code>string description = 4;</code>
     */
    ByteString
        getDescriptionBytes();

    /**
     * <code>map&lt;string, .dorvelia.serialization.Property&gt; properties = 5;</code>
     */
    Map<String, Property>
    getProperties();
  }
  /**
   * Protobuf type {@code dorvelia.serialization.AlarmEvent}
   */
  public  static final class AlarmEvent extends
      GeneratedMessage implements
      AlarmEventOrBuilder {
    /**
     * Presence bits of a built message; buildPartial always stores 0 here.
     */
    private int bitField0_;
    // Use AlarmEvent.newBuilder() to construct.
    private AlarmEvent(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }
    /**
     * Enum fields start at 0, which is InfoLevel and NormalState. The timestamp stays null,
     * meaning absent, and the map field stays null until the first entry arrives.
     */
    private AlarmEvent() {
      alarmLevel_ = 0;
      alarmState_ = 0;
      description_ = "";
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Same loop and error handling as the replication message's stream constructor, with one case
     * per field of the alarm event.
     */
    private AlarmEvent(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      this();
      int mutable_bitField0_ = 0;
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 = (1 << 3) | 2: the timestamp. If field 1 appears twice, the second value is
            // merged into the first field by field instead of replacing it, as the wire format
            // defines for embedded messages.
            case 10: {
              Timestamp.Builder subBuilder = null;
              if (timestamp_ != null) {
                subBuilder = timestamp_.toBuilder();
              }
              timestamp_ = input.readMessage(Timestamp.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(timestamp_);
                timestamp_ = subBuilder.buildPartial();
              }

              break;
            }
            // Tag 16 = (2 << 3) | 0: the level as a varint. The raw number is stored even when no
            // AlarmLevelType has it; a raw 7 gives UNRECOGNIZED from getAlarmLevel, 7 from
            // getAlarmLevelValue, and is written back as 7.
            case 16: {
              int rawValue = input.readEnum();

              alarmLevel_ = rawValue;
              break;
            }
            // Tag 24 = (3 << 3) | 0: the alarm state, kept as a raw number in the same way as the
            // level.
            case 24: {
              int rawValue = input.readEnum();

              alarmState_ = rawValue;
              break;
            }
            // Tag 34 = (4 << 3) | 2: the description, with the same UTF-8 check as other strings.
            case 34: {
              String s = input.readStringRequireUtf8();

              description_ = s;
              break;
            }
            // Tag 42 = (5 << 3) | 2: one map entry, encoded as a small message with key and value.
            // The map field is created on the first entry, and bit 0x10 in the local mask records
            // that.
            case 42: {
              if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                properties_ = MapField.newMapField(
                    PropertiesDefaultEntryHolder.defaultEntry);
                mutable_bitField0_ |= 0x00000010;
              }
              MapEntry<String, Property>
              properties = input.readMessage(
                  PropertiesDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
              // A repeated key overwrites the earlier value, so the last entry wins: entries ("a",
              // p1) then ("a", p2) leave a mapped to p2.
              properties_.getMutableMap().put(
                  properties.getKey(), properties.getValue());
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        throw new RuntimeException(
            new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
      } finally {
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return DorveliaSerializationEvents.internal_static_dorvelia_serialization_AlarmEvent_descriptor;
    }

    /**
     * Lets the library's reflection reach the map by field number; 5 is the only map field, and
     * any other number throws RuntimeException.
     */
    @SuppressWarnings({"rawtypes"})
    protected MapField internalGetMapField(
        int number) {
      switch (number) {
        case 5:
          return internalGetProperties();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DorveliaSerializationEvents.internal_static_dorvelia_serialization_AlarmEvent_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AlarmEvent.class, AlarmEvent.Builder.class);
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    /**
     * Null means the field is absent; hasTimestamp tests for this, and getTimestamp returns the
     * default Timestamp instead of null.
     */
    private Timestamp timestamp_;
    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    public boolean hasTimestamp() {
      return timestamp_ != null;
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    public Timestamp getTimestamp() {
      return timestamp_ == null ? Timestamp.getDefaultInstance() : timestamp_;
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    public TimestampOrBuilder getTimestampOrBuilder() {
      return getTimestamp();
    }

    public static final int ALARM_LEVEL_FIELD_NUMBER = 2;
    /**
     * Raw wire number of the level, kept even when it matches no AlarmLevelType constant.
     */
    private int alarmLevel_;
    /**
     * <code>.dorvelia.serialization.AlarmLevelType alarm_level = 2;</code>
     */
    public int getAlarmLevelValue() {
      return alarmLevel_;
    }
    /**
     * <code>.dorvelia.serialization.AlarmLevelType alarm_level = 2;</code>
     */
    public AlarmLevelType getAlarmLevel() {
      // valueOf returns null for numbers with no constant, which is mapped to UNRECOGNIZED so this
      // getter never returns null.
      AlarmLevelType result = AlarmLevelType.valueOf(alarmLevel_);
      return result == null ? AlarmLevelType.UNRECOGNIZED : result;
    }

    public static final int ALARM_STATE_FIELD_NUMBER = 3;
    private int alarmState_;
    /**
     * <code>.dorvelia.serialization.AlarmStateType alarm_state = 3;</code>
     */
    public int getAlarmStateValue() {
      return alarmState_;
    }
    /**
     * <code>.dorvelia.serialization.AlarmStateType alarm_state = 3;</code>
     */
    public AlarmStateType getAlarmState() {
      // Same mapping as getAlarmLevel: an unknown raw state gives UNRECOGNIZED while
      // getAlarmStateValue still returns the number.
      AlarmStateType result = AlarmStateType.valueOf(alarmState_);
      return result == null ? AlarmStateType.UNRECOGNIZED : result;
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 4;
    /**
     * String-or-ByteString store with lazy conversion in both directions, as for external_id in
     * the replication messages.
     */
    private volatile Object description_;
    /**
     * <code>string description = 4;</code>
     */
    public String getDescription() {
      Object ref = description_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        description_ = s;
        return s;
      }
    }
    /**
     * <code>string description = 4;</code>
     */
    public ByteString
        getDescriptionBytes() {
      Object ref = description_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        description_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int PROPERTIES_FIELD_NUMBER = 5;
    /**
     * Nested holder, so defaultEntry is built only on first use. The prototype entry types the key
     * as a string defaulting to the empty string and the value as a Property message defaulting to
     * Property's default instance; every entry is parsed and written through it.
     */
    private static final class PropertiesDefaultEntryHolder {
      static final MapEntry<
          String, Property> defaultEntry =
              MapEntry
              .<String, Property>newDefaultInstance(
                  DorveliaSerializationEvents.internal_static_dorvelia_serialization_AlarmEvent_PropertiesEntry_descriptor, 
                  WireFormat.FieldType.STRING,
                  "",
                  WireFormat.FieldType.MESSAGE,
                  Property.getDefaultInstance());
    }
    /**
     * Null until the parse loop sees an entry; readers go through internalGetProperties, which
     * substitutes an empty map field.
     */
    private MapField<
        String, Property> properties_;
    private MapField<String, Property>
    internalGetProperties() {
      // An absent map reads as empty rather than null, so getProperties can always be iterated.
      if (properties_ == null) {
        return MapField.emptyMapField(
            PropertiesDefaultEntryHolder.defaultEntry);
      }
      return properties_;
    }

    /**
     * <code>map&lt;string, .dorvelia.serialization.Property&gt; properties = 5;</code>
     */
    public Map<String, Property> getProperties() {
      // getMap returns a read-only view of the entries.
      return internalGetProperties().getMap();
    }

    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes fields in number order and skips defaults: no timestamp when null, level 0 and
      // state 0 left out, empty description left out.
      if (timestamp_ != null) {
        output.writeMessage(1, getTimestamp());
      }
      // InfoLevel.getNumber() is 0, so this skips the proto3 default; a raw unrecognized level
      // such as 7 is still written.
      if (alarmLevel_ != AlarmLevelType.InfoLevel.getNumber()) {
        output.writeEnum(2, alarmLevel_);
      }
      // NormalState.getNumber() is 0, so a normal state adds no bytes.
      if (alarmState_ != AlarmStateType.NormalState.getNumber()) {
        output.writeEnum(3, alarmState_);
      }
      if (!getDescriptionBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 4, description_);
      }
      // Each map entry becomes one field-5 record, a temporary entry message built from the
      // prototype with the key and value; records follow the map's iteration order.
      for (Map.Entry<String, Property> entry
           : internalGetProperties().getMap().entrySet()) {
        MapEntry<String, Property>
        properties = PropertiesDefaultEntryHolder.defaultEntry.newBuilderForType()
            .setKey(entry.getKey())
            .setValue(entry.getValue())
            .build();
        output.writeMessage(5, properties);
      }
    }

    /**
     * Repeats writeTo's conditions exactly and rebuilds each entry message to measure it, since
     * the map entries are not stored as entry messages.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (timestamp_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getTimestamp());
      }
      if (alarmLevel_ != AlarmLevelType.InfoLevel.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(2, alarmLevel_);
      }
      if (alarmState_ != AlarmStateType.NormalState.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(3, alarmState_);
      }
      if (!getDescriptionBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(4, description_);
      }
      for (Map.Entry<String, Property> entry
           : internalGetProperties().getMap().entrySet()) {
        MapEntry<String, Property>
        properties = PropertiesDefaultEntryHolder.defaultEntry.newBuilderForType()
            .setKey(entry.getKey())
            .setValue(entry.getValue())
            .build();
        // Each entry costs its tag, its length prefix and the entry message's size.
        size += CodedOutputStream
          .computeMessageSize(5, properties);
      }
      memoizedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Every parseFrom overload delegates to PARSER and reads the whole input as one alarm event.
     */
    public static AlarmEvent parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AlarmEvent parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AlarmEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AlarmEvent parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AlarmEvent parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static AlarmEvent parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, so alarm events can be read one after another from a
     * stream; returns null at end of stream.
     */
    public static AlarmEvent parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static AlarmEvent parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static AlarmEvent parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static AlarmEvent parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * As for the replication message, newBuilder on DEFAULT_INSTANCE yields an empty Builder
     * without a merge.
     */
    public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }
    public static Builder newBuilder(AlarmEvent prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * For a non-default instance, a new Builder merges this event's non-default fields and its map
     * entries.
     */
    public Builder toBuilder() { return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this); }

    /**
     * Gives a Builder nested under a parent builder, so its changes notify that parent.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code dorvelia.serialization.AlarmEvent}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        AlarmEventOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_AlarmEvent_descriptor;
      }

      /**
       * Read access for reflection; field 5 is the only map, any other number throws.
       */
      @SuppressWarnings({"rawtypes"})
      protected MapField internalGetMapField(
          int number) {
        switch (number) {
          case 5:
            return internalGetProperties();
          default:
            throw new RuntimeException(
                "Invalid map field number: " + number);
        }
      }
      /**
       * Reflective writes get the copy-on-write map from internalGetMutableProperties, so a map
       * shared with a built message is copied first.
       */
      @SuppressWarnings({"rawtypes"})
      protected MapField internalGetMutableMapField(
          int number) {
        switch (number) {
          case 5:
            return internalGetMutableProperties();
          default:
            throw new RuntimeException(
                "Invalid map field number: " + number);
        }
      }
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_AlarmEvent_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                AlarmEvent.class, AlarmEvent.Builder.class);
      }

      /**
       * Used by toBuilder; no field of this builder needs forcing.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * No field here uses a RepeatedFieldBuilder, so the flag test leads to nothing.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Drops any timestamp sub-builder outright, resets level, state and description to defaults,
       * and empties the map through the copy-on-write path so a map shared with a built message is
       * left alone.
       */
      public Builder clear() {
        super.clear();
        if (timestampBuilder_ == null) {
          timestamp_ = null;
        } else {
          timestamp_ = null;
          timestampBuilder_ = null;
        }
        alarmLevel_ = 0;

        alarmState_ = 0;

        description_ = "";

        internalGetMutableProperties().clear();
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_AlarmEvent_descriptor;
      }

      public AlarmEvent getDefaultInstanceForType() {
        return AlarmEvent.getDefaultInstance();
      }

      /**
       * isInitialized is always true for this type, so build never throws.
       */
      public AlarmEvent build() {
        AlarmEvent result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Builds the timestamp from the sub-builder if one exists. The map field object itself is
       * handed to the message and frozen with makeImmutable; the next builder change to the map
       * goes through internalGetMutableProperties, which copies it, so the built message keeps its
       * entries.
       */
      public AlarmEvent buildPartial() {
        AlarmEvent result = new AlarmEvent(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (timestampBuilder_ == null) {
          result.timestamp_ = timestamp_;
        } else {
          result.timestamp_ = timestampBuilder_.build();
        }
        result.alarmLevel_ = alarmLevel_;
        result.alarmState_ = alarmState_;
        result.description_ = description_;
        result.properties_ = internalGetProperties();
        result.properties_.makeImmutable();
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Same type takes the typed merge; any other Message falls back to the library's reflective
       * merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof AlarmEvent) {
          return mergeFrom((AlarmEvent)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Timestamp merges field by field when the other has one; level and state overwrite only
       * when the other's raw value is non-zero; description overwrites only when non-empty. With
       * our level 2 (AlarmLevel), merging level 0 keeps 2, merging level 3 gives 3.
       */
      public Builder mergeFrom(AlarmEvent other) {
        if (other == AlarmEvent.getDefaultInstance()) return this;
        if (other.hasTimestamp()) {
          mergeTimestamp(other.getTimestamp());
        }
        if (other.alarmLevel_ != 0) {
          setAlarmLevelValue(other.getAlarmLevelValue());
        }
        if (other.alarmState_ != 0) {
          setAlarmStateValue(other.getAlarmStateValue());
        }
        if (!other.getDescription().isEmpty()) {
          // Takes the raw String-or-ByteString reference without converting it.
          description_ = other.description_;
          onChanged();
        }
        // Other's entries are put over ours, replacing equal keys. The call runs even when the
        // other map is empty, so it still creates or copies our map field.
        internalGetMutableProperties().mergeFrom(
            other.internalGetProperties());
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a separate event and merges it; on failure the fields read before the error are
       * merged and the exception then propagates.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        AlarmEvent parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (AlarmEvent) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * Two stores for one field: timestamp_ while no sub-builder exists, timestampBuilder_
       * afterwards. getTimestampFieldBuilder moves the value and nulls timestamp_, so at most one
       * holds the value.
       */
      private Timestamp timestamp_ = null;
      private SingleFieldBuilder<
          Timestamp, Timestamp.Builder, TimestampOrBuilder> timestampBuilder_;
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public boolean hasTimestamp() {
        // In builder mode this is true even if the sub-builder still holds a default Timestamp,
        // because asking for the sub-builder counts as setting the field.
        return timestampBuilder_ != null || timestamp_ != null;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Timestamp getTimestamp() {
        // Without a value or sub-builder the default Timestamp is returned, never null.
        if (timestampBuilder_ == null) {
          return timestamp_ == null ? Timestamp.getDefaultInstance() : timestamp_;
        } else {
          return timestampBuilder_.getMessage();
        }
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Builder setTimestamp(Timestamp value) {
        // In list-free mode null is rejected here; in builder mode SingleFieldBuilder.setMessage
        // replaces the sub-builder's content.
        if (timestampBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          timestamp_ = value;
          onChanged();
        } else {
          timestampBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Builder setTimestamp(
          Timestamp.Builder builderForValue) {
        if (timestampBuilder_ == null) {
          // builderForValue.build() takes a snapshot, so later edits to that builder do not reach
          // this field.
          timestamp_ = builderForValue.build();
          onChanged();
        } else {
          timestampBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Builder mergeTimestamp(Timestamp value) {
        // With an existing value, value's non-default fields are merged over it; with none, value
        // is taken as is. Existing seconds 100, nanos 5 merged with seconds 0, nanos 7 gives
        // seconds 100, nanos 7.
        if (timestampBuilder_ == null) {
          if (timestamp_ != null) {
            timestamp_ =
              Timestamp.newBuilder(timestamp_).mergeFrom(value).buildPartial();
          } else {
            timestamp_ = value;
          }
          onChanged();
        } else {
          // In builder mode the sub-builder performs the same field-by-field merge.
          timestampBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Builder clearTimestamp() {
        // In builder mode the sub-builder is dropped rather than cleared, so a sub-builder handed
        // out earlier no longer affects this builder.
        if (timestampBuilder_ == null) {
          timestamp_ = null;
          onChanged();
        } else {
          timestamp_ = null;
          timestampBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Timestamp.Builder getTimestampBuilder() {
        
        // Marks the builder changed before returning, so after this call hasTimestamp reports true
        // even if the returned builder is never edited.
        onChanged();
        return getTimestampFieldBuilder().getBuilder();
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public TimestampOrBuilder getTimestampOrBuilder() {
        // In builder mode the returned object may be the live sub-builder, so its contents can
        // change after this call.
        if (timestampBuilder_ != null) {
          return timestampBuilder_.getMessageOrBuilder();
        } else {
          return timestamp_ == null ?
              Timestamp.getDefaultInstance() : timestamp_;
        }
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      private SingleFieldBuilder<
          Timestamp, Timestamp.Builder, TimestampOrBuilder> 
          getTimestampFieldBuilder() {
        // Seeds the sub-builder from the current value (the default Timestamp when absent) and
        // passes isClean, so parent notifications start from the right state.
        if (timestampBuilder_ == null) {
          timestampBuilder_ = new SingleFieldBuilder<
              Timestamp, Timestamp.Builder, TimestampOrBuilder>(
                  getTimestamp(),
                  getParentForChildren(),
                  isClean());
          timestamp_ = null;
        }
        return timestampBuilder_;
      }

      /**
       * Raw level number, 0 by default, which is InfoLevel.
       */
      private int alarmLevel_ = 0;
      /**
       * <code>.dorvelia.serialization.AlarmLevelType alarm_level = 2;</code>
       */
      public int getAlarmLevelValue() {
        return alarmLevel_;
      }
      /**
       * <code>.dorvelia.serialization.AlarmLevelType alarm_level = 2;</code>
       */
      public Builder setAlarmLevelValue(int value) {
        // Accepts any int, including numbers no AlarmLevelType defines; getAlarmLevel will then
        // report UNRECOGNIZED, while writeTo still writes the number.
        alarmLevel_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>.dorvelia.serialization.AlarmLevelType alarm_level = 2;</code>
       */
      public AlarmLevelType getAlarmLevel() {
        AlarmLevelType result = AlarmLevelType.valueOf(alarmLevel_);
        return result == null ? AlarmLevelType.UNRECOGNIZED : result;
      }
      /**
       * <code>.dorvelia.serialization.AlarmLevelType alarm_level = 2;</code>
       */
      public Builder setAlarmLevel(AlarmLevelType value) {
        // Null is rejected; passing UNRECOGNIZED throws IllegalArgumentException from getNumber
        // below, so only defined levels can be set through this method.
        if (value == null) {
          throw new NullPointerException();
        }
        
        alarmLevel_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>.dorvelia.serialization.AlarmLevelType alarm_level = 2;</code>
       */
      public Builder clearAlarmLevel() {
        
        // Back to 0 (InfoLevel), which writeTo leaves out.
        alarmLevel_ = 0;
        onChanged();
        return this;
      }

      private int alarmState_ = 0;
      /**
       * <code>.dorvelia.serialization.AlarmStateType alarm_state = 3;</code>
       */
      public int getAlarmStateValue() {
        return alarmState_;
      }
      /**
       * <code>.dorvelia.serialization.AlarmStateType alarm_state = 3;</code>
       */
      public Builder setAlarmStateValue(int value) {
        // Same as setAlarmLevelValue: any int is stored, known to AlarmStateType or not.
        alarmState_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>.dorvelia.serialization.AlarmStateType alarm_state = 3;</code>
       */
      public AlarmStateType getAlarmState() {
        AlarmStateType result = AlarmStateType.valueOf(alarmState_);
        return result == null ? AlarmStateType.UNRECOGNIZED : result;
      }
      /**
       * <code>.dorvelia.serialization.AlarmStateType alarm_state = 3;</code>
       */
      public Builder setAlarmState(AlarmStateType value) {
        // Null is rejected, and UNRECOGNIZED fails inside getNumber, so only the four defined
        // states can be set this way.
        if (value == null) {
          throw new NullPointerException();
        }
        
        alarmState_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>.dorvelia.serialization.AlarmStateType alarm_state = 3;</code>
       */
      public Builder clearAlarmState() {
        
        // Back to 0 (NormalState), which writeTo leaves out.
        alarmState_ = 0;
        onChanged();
        return this;
      }

      /**
       * String-or-ByteString store, converted lazily by the two getters below.
       */
      private Object description_ = "";
      /**
       * <code>string description = 4;</code>
       */
      public String getDescription() {
        Object ref = description_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          description_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string description = 4;</code>
       */
      public ByteString
          getDescriptionBytes() {
        Object ref = description_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          description_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string description = 4;</code>
       */
      public Builder setDescription(
          String value) {
        // Null is rejected; clearDescription resets to empty instead.
        if (value == null) {
    throw new NullPointerException();
  }
  
        description_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string description = 4;</code>
       */
      public Builder clearDescription() {
        
        // The default instance's description is the empty string set by its constructor.
        description_ = getDefaultInstance().getDescription();
        onChanged();
        return this;
      }
      /**
       * <code>string description = 4;</code>
       */
      public Builder setDescriptionBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Throws for bytes that are not valid UTF-8, matching the check the parse loop applies.
  checkByteStringIsUtf8(value);
        
        description_ = value;
        onChanged();
        return this;
      }

      /**
       * Null until the first mutable access; after buildPartial the same object is shared with the
       * built message in a frozen state.
       */
      private MapField<
          String, Property> properties_;
      private MapField<String, Property>
      internalGetProperties() {
        if (properties_ == null) {
          return MapField.emptyMapField(
              PropertiesDefaultEntryHolder.defaultEntry);
        }
        return properties_;
      }
      /**
       * Every write path goes here: it marks the builder changed, creates the map field if absent,
       * and copies it if buildPartial froze it, so an earlier result never sees later edits.
       */
      private MapField<String, Property>
      internalGetMutableProperties() {
        onChanged();;
        if (properties_ == null) {
          properties_ = MapField.newMapField(
              PropertiesDefaultEntryHolder.defaultEntry);
        }
        if (!properties_.isMutable()) {
          properties_ = properties_.copy();
        }
        return properties_;
      }

      /**
       * <code>map&lt;string, .dorvelia.serialization.Property&gt; properties = 5;</code>
       */
      public Map<String, Property> getProperties() {
        // Read-only view; an absent map reads as empty.
        return internalGetProperties().getMap();
      }
      /**
       * Returns a live mutable map: writes to it change this builder directly.
       */
      public Map<String, Property>
      getMutableProperties() {
        return internalGetMutableProperties().getMutableMap();
      }
      /**
       * <code>map&lt;string, .dorvelia.serialization.Property&gt; properties = 5;</code>
       */

      public Builder putAllProperties(
          Map<String, Property> values) {
        // Adds every entry of values through the copy-on-write path, replacing entries with equal
        // keys.
        internalGetMutableProperties().getMutableMap()
            .putAll(values);
        return this;
      }
      /**
       * Ignores the given fields and returns this; alarm events never hold unknown fields.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Discards the given fields, like setUnknownFields.
       */
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

    }

    private static final AlarmEvent DEFAULT_INSTANCE;
    static {
      // Made with the no-arg constructor; getDefaultInstance, newBuilder and the mergeFrom
      // identity test all use this object.
      DEFAULT_INSTANCE = new AlarmEvent();
    }

    public static AlarmEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Used by every static parse method and by AlarmReplicationMessage's loop for each nested
     * event.
     */
    private static final Parser<AlarmEvent>
        PARSER = new AbstractParser<AlarmEvent>() {
      public AlarmEvent parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        try {
          // The constructor reports failures as RuntimeException; an
          // InvalidProtocolBufferException cause is unwrapped for the caller, anything else is
          // rethrown.
          return new AlarmEvent(input, extensionRegistry);
        } catch (RuntimeException e) {
          if (e.getCause() instanceof InvalidProtocolBufferException) {
            throw (InvalidProtocolBufferException) e.getCause();
          }
          throw e;
        }
      }
    };

    public static Parser<AlarmEvent> parser() {
      return PARSER;
    }

    @Override
    public Parser<AlarmEvent> getParserForType() {
      return PARSER;
    }

    public AlarmEvent getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Protobuf interface {@code dorvelia.serialization.StateChangeReplicationMessage}
   */
  public interface StateChangeReplicationMessageOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>string external_id = 1;</code>
     */
    String getExternalId();
    /**
     * <code>string external_id = 1;</code>
     */
    ByteString
        getExternalIdBytes();

    /**
     * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
     */
    List<StateChange> 
        getStateChangeList();
    /**
     * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
     */
    StateChange getStateChange(int index);
    /**
     * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
     */
    int getStateChangeCount();
    /**
     * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
     */
    List<? extends StateChangeOrBuilder> 
        getStateChangeOrBuilderList();
    /**
     * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
     */
    StateChangeOrBuilder getStateChangeOrBuilder(
        int index);
  }
  /**
   * Protobuf type {@code dorvelia.serialization.StateChangeReplicationMessage}
   */
  public  static final class StateChangeReplicationMessage extends
      GeneratedMessage implements
      StateChangeReplicationMessageOrBuilder {
    /**
     * Presence bits of a built message; buildPartial always stores 0 here.
     */
    private int bitField0_;
    // Use StateChangeReplicationMessage.newBuilder() to construct.
    private StateChangeReplicationMessage(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }
    /**
     * Proto3 defaults: empty id and the shared immutable empty list, used for DEFAULT_INSTANCE and
     * as the parse starting point.
     */
    private StateChangeReplicationMessage() {
      externalId_ = "";
      stateChange_ = Collections.emptyList();
    }

    /**
     * Always the empty set, because unknown tags are skipped during parsing and never stored.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads tags until tag 0 or a refused end-group tag, with the same error wrapping as
     * AlarmReplicationMessage's parse constructor.
     */
    private StateChangeReplicationMessage(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      this();
      // Bit 0x2 marks that stateChange_ has been swapped for a private ArrayList in this parse.
      int mutable_bitField0_ = 0;
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tags not listed below land here whatever the label order; skipField returns false on
            // an end-group tag, ending the loop.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 = (1 << 3) | 2: the external id; a second occurrence overwrites the first.
            case 10: {
              String s = input.readStringRequireUtf8();

              externalId_ = s;
              break;
            }
            // Tag 18 = (2 << 3) | 2: one embedded state change, appended so wire order is kept.
            case 18: {
              // The first entry replaces the shared empty list with a private ArrayList before
              // adding.
              if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                stateChange_ = new ArrayList<StateChange>();
                mutable_bitField0_ |= 0x00000002;
              }
              stateChange_.add(
                  input.readMessage(StateChange.parser(), extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this partial object so Builder.mergeFrom can keep the fields read before the
        // failure.
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        // Other I/O failures become InvalidProtocolBufferException with the partial message
        // attached.
        throw new RuntimeException(
            new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
      } finally {
        // Runs even after a failure, so the list is only ever exposed unmodifiable.
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
          stateChange_ = Collections.unmodifiableList(stateChange_);
        }
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Descriptor assigned by the outer static block at message position 3.
      return DorveliaSerializationEvents.internal_static_dorvelia_serialization_StateChangeReplicationMessage_descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DorveliaSerializationEvents.internal_static_dorvelia_serialization_StateChangeReplicationMessage_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              StateChangeReplicationMessage.class, StateChangeReplicationMessage.Builder.class);
    }

    public static final int EXTERNAL_ID_FIELD_NUMBER = 1;
    /**
     * Holds a String or a ByteString, volatile so a cached conversion made by one thread is seen
     * by others.
     */
    private volatile Object externalId_;
    /**
     * <code>string external_id = 1;</code>
     */
    public String getExternalId() {
      // Decodes a ByteString once as UTF-8 and caches the String in its place.
      Object ref = externalId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        externalId_ = s;
        return s;
      }
    }
    /**
     * <code>string external_id = 1;</code>
     */
    public ByteString
        getExternalIdBytes() {
      // Encodes a String once and caches the bytes; writeTo and getSerializedSize call this for
      // their emptiness test.
      Object ref = externalId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        externalId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int STATE_CHANGE_FIELD_NUMBER = 2;
    /**
     * Shared empty list or an unmodifiable list, returned directly by the getters.
     */
    private List<StateChange> stateChange_;
    /**
     * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
     */
    public List<StateChange> getStateChangeList() {
      return stateChange_;
    }
    /**
     * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
     */
    public List<? extends StateChangeOrBuilder> 
        getStateChangeOrBuilderList() {
      return stateChange_;
    }
    /**
     * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
     */
    public int getStateChangeCount() {
      return stateChange_.size();
    }
    /**
     * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
     */
    public StateChange getStateChange(int index) {
      // An index outside 0 to count - 1 throws IndexOutOfBoundsException.
      return stateChange_.get(index);
    }
    /**
     * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
     */
    public StateChangeOrBuilder getStateChangeOrBuilder(
        int index) {
      return stateChange_.get(index);
    }

    /**
     * -1 means not computed; no required fields, so the first call stores 1.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // An empty id is left out, as proto3 does for default scalars.
      if (!getExternalIdBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 1, externalId_);
      }
      // One length-prefixed field-2 record per state change, in list order.
      for (int i = 0; i < stateChange_.size(); i++) {
        output.writeMessage(2, stateChange_.get(i));
      }
    }

    public int getSerializedSize() {
      // Cached after the first call; the fields are not reassigned after construction.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Mirrors writeTo's skip rules so length prefixes match the bytes actually written.
      if (!getExternalIdBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(1, externalId_);
      }
      for (int i = 0; i < stateChange_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, stateChange_.get(i));
      }
      memoizedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Every parseFrom overload reads the whole input as one message via PARSER.
     */
    public static StateChangeReplicationMessage parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static StateChangeReplicationMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static StateChangeReplicationMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static StateChangeReplicationMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static StateChangeReplicationMessage parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static StateChangeReplicationMessage parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length first, so several messages can share one stream; returns null at end
     * of stream.
     */
    public static StateChangeReplicationMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static StateChangeReplicationMessage parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static StateChangeReplicationMessage parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static StateChangeReplicationMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * newBuilder on DEFAULT_INSTANCE gives an empty Builder without a merge.
     */
    public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }
    public static Builder newBuilder(StateChangeReplicationMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * A non-default instance is merged into a new Builder, sharing its list until the builder
     * first changes it.
     */
    public Builder toBuilder() { return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this); }

    /**
     * Builder nested under a parent builder, which is notified of changes.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code dorvelia.serialization.StateChangeReplicationMessage}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        StateChangeReplicationMessageOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_StateChangeReplicationMessage_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_StateChangeReplicationMessage_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                StateChangeReplicationMessage.class, StateChangeReplicationMessage.Builder.class);
      }

      /**
       * Used by toBuilder; field builders are forced only when the library flag is set.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Under the library flag, switches the list into RepeatedFieldBuilder mode immediately.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
          getStateChangeFieldBuilder();
        }
      }
      /**
       * Keeps the current list mode: list mode returns to the shared empty list and drops bit 0x2,
       * builder mode clears the field builder.
       */
      public Builder clear() {
        super.clear();
        externalId_ = "";

        if (stateChangeBuilder_ == null) {
          stateChange_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          stateChangeBuilder_.clear();
        }
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_StateChangeReplicationMessage_descriptor;
      }

      public StateChangeReplicationMessage getDefaultInstanceForType() {
        return StateChangeReplicationMessage.getDefaultInstance();
      }

      /**
       * isInitialized is always true here, so build never throws.
       */
      public StateChangeReplicationMessage build() {
        StateChangeReplicationMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * In list mode the list is frozen and shared with the result, and bit 0x2 is cleared so the
       * next builder edit copies it; in builder mode the field builder produces the list.
       */
      public StateChangeReplicationMessage buildPartial() {
        StateChangeReplicationMessage result = new StateChangeReplicationMessage(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        result.externalId_ = externalId_;
        if (stateChangeBuilder_ == null) {
          // Ownership bit set means the builder holds a private mutable list, which must be
          // wrapped before the message may share it.
          if (((bitField0_ & 0x00000002) == 0x00000002)) {
            stateChange_ = Collections.unmodifiableList(stateChange_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.stateChange_ = stateChange_;
        } else {
          result.stateChange_ = stateChangeBuilder_.build();
        }
        // The message keeps no presence bits, so it receives 0.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Typed merge for the same type; any other Message uses the library's reflective merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof StateChangeReplicationMessage) {
          return mergeFrom((StateChangeReplicationMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * A non-empty id replaces ours and an empty one is ignored; the other's state changes are
       * appended after ours. Merging the default instance returns at once.
       */
      public Builder mergeFrom(StateChangeReplicationMessage other) {
        if (other == StateChangeReplicationMessage.getDefaultInstance()) return this;
        if (!other.getExternalId().isEmpty()) {
          externalId_ = other.externalId_;
          onChanged();
        }
        if (stateChangeBuilder_ == null) {
          if (!other.stateChange_.isEmpty()) {
            // Empty own list: adopt the other's unmodifiable list by reference with bit 0x2
            // cleared, so the first write copies it.
            if (stateChange_.isEmpty()) {
              stateChange_ = other.stateChange_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensureStateChangeIsMutable();
              stateChange_.addAll(other.stateChange_);
            }
            onChanged();
          }
        } else {
          if (!other.stateChange_.isEmpty()) {
            // Empty field builder: dispose of it and adopt the list; the field builder is remade
            // only under the library flag.
            if (stateChangeBuilder_.isEmpty()) {
              stateChangeBuilder_.dispose();
              stateChangeBuilder_ = null;
              stateChange_ = other.stateChange_;
              bitField0_ = (bitField0_ & ~0x00000002);
              stateChangeBuilder_ = 
                GeneratedMessage.alwaysUseFieldBuilders ?
                   getStateChangeFieldBuilder() : null;
            } else {
              stateChangeBuilder_.addAllMessages(other.stateChange_);
            }
          }
        }
        // Runs even when nothing was merged.
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * On a parse failure the partial message is still merged in the finally block before the
       * exception propagates.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        StateChangeReplicationMessage parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (StateChangeReplicationMessage) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0x2 is set while stateChange_ is a private ArrayList this builder may change in place.
       */
      private int bitField0_;

      /**
       * String-or-ByteString store for the id, not volatile.
       */
      private Object externalId_ = "";
      /**
       * <code>string external_id = 1;</code>
       */
      public String getExternalId() {
        Object ref = externalId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          externalId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string external_id = 1;</code>
       */
      public ByteString
          getExternalIdBytes() {
        Object ref = externalId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          externalId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string external_id = 1;</code>
       */
      public Builder setExternalId(
          String value) {
        // Null is rejected; clearExternalId resets to empty.
        if (value == null) {
    throw new NullPointerException();
  }
  
        externalId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string external_id = 1;</code>
       */
      public Builder clearExternalId() {
        
        externalId_ = getDefaultInstance().getExternalId();
        onChanged();
        return this;
      }
      /**
       * <code>string external_id = 1;</code>
       */
      public Builder setExternalIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Throws for invalid UTF-8, so the stored bytes always decode.
  checkByteStringIsUtf8(value);
        
        externalId_ = value;
        onChanged();
        return this;
      }

      /**
       * List-mode storage, nulled once getStateChangeFieldBuilder moves the entries into the field
       * builder.
       */
      private List<StateChange> stateChange_ =
        Collections.emptyList();
      /**
       * Copy-on-write: a list this builder does not own (bit 0x2 clear) is copied into a new
       * ArrayList before it is changed.
       */
      private void ensureStateChangeIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          stateChange_ = new ArrayList<StateChange>(stateChange_);
          bitField0_ |= 0x00000002;
         }
      }

      /**
       * Null in list mode; once created it holds the entries and stateChange_ is null.
       */
      private RepeatedFieldBuilder<
          StateChange, StateChange.Builder, StateChangeOrBuilder> stateChangeBuilder_;

      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public List<StateChange> getStateChangeList() {
        if (stateChangeBuilder_ == null) {
          // Unmodifiable view, so every change goes through the builder methods and onChanged.
          return Collections.unmodifiableList(stateChange_);
        } else {
          return stateChangeBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public int getStateChangeCount() {
        if (stateChangeBuilder_ == null) {
          return stateChange_.size();
        } else {
          return stateChangeBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public StateChange getStateChange(int index) {
        if (stateChangeBuilder_ == null) {
          return stateChange_.get(index);
        } else {
          return stateChangeBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public Builder setStateChange(
          int index, StateChange value) {
        if (stateChangeBuilder_ == null) {
          // Null is checked here in list mode; in builder mode RepeatedFieldBuilder checks it.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureStateChangeIsMutable();
          stateChange_.set(index, value);
          onChanged();
        } else {
          stateChangeBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public Builder setStateChange(
          int index, StateChange.Builder builderForValue) {
        if (stateChangeBuilder_ == null) {
          ensureStateChangeIsMutable();
          // builderForValue.build() takes a snapshot, so later edits to that builder are not seen
          // here.
          stateChange_.set(index, builderForValue.build());
          onChanged();
        } else {
          stateChangeBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public Builder addStateChange(StateChange value) {
        if (stateChangeBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureStateChangeIsMutable();
          // Appends after the copy-on-write step, so a list shared with a built message stays
          // unchanged.
          stateChange_.add(value);
          onChanged();
        } else {
          stateChangeBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public Builder addStateChange(
          int index, StateChange value) {
        if (stateChangeBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureStateChangeIsMutable();
          // Inserts before the element at index; index equal to the count appends, larger values
          // throw.
          stateChange_.add(index, value);
          onChanged();
        } else {
          stateChangeBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public Builder addStateChange(
          StateChange.Builder builderForValue) {
        if (stateChangeBuilder_ == null) {
          ensureStateChangeIsMutable();
          stateChange_.add(builderForValue.build());
          onChanged();
        } else {
          stateChangeBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public Builder addStateChange(
          int index, StateChange.Builder builderForValue) {
        if (stateChangeBuilder_ == null) {
          ensureStateChangeIsMutable();
          stateChange_.add(index, builderForValue.build());
          onChanged();
        } else {
          stateChangeBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public Builder addAllStateChange(
          Iterable<? extends StateChange> values) {
        if (stateChangeBuilder_ == null) {
          ensureStateChangeIsMutable();
          // The library helper appends every value in order and rejects null elements.
          com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, stateChange_);
          onChanged();
        } else {
          stateChangeBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public Builder clearStateChange() {
        if (stateChangeBuilder_ == null) {
          // Reassigns the shared empty list instead of clearing in place, since the current list
          // may be shared with a built message.
          stateChange_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          stateChangeBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public Builder removeStateChange(int index) {
        if (stateChangeBuilder_ == null) {
          ensureStateChangeIsMutable();
          // Later entries shift down by one; a bad index throws IndexOutOfBoundsException.
          stateChange_.remove(index);
          onChanged();
        } else {
          stateChangeBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public StateChange.Builder getStateChangeBuilder(
          int index) {
        // Switches to builder mode and returns a live sub-builder whose edits show in the next
        // build.
        return getStateChangeFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public StateChangeOrBuilder getStateChangeOrBuilder(
          int index) {
        if (stateChangeBuilder_ == null) {
          return stateChange_.get(index);
        } else {
          // In builder mode the element may be a live sub-builder, hence the OrBuilder type.
          return stateChangeBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public List<? extends StateChangeOrBuilder> 
           getStateChangeOrBuilderList() {
        if (stateChangeBuilder_ != null) {
          return stateChangeBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(stateChange_);
        }
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public StateChange.Builder addStateChangeBuilder() {
        // Appends a default state change and returns its live builder.
        return getStateChangeFieldBuilder().addBuilder(
            StateChange.getDefaultInstance());
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public StateChange.Builder addStateChangeBuilder(
          int index) {
        return getStateChangeFieldBuilder().addBuilder(
            index, StateChange.getDefaultInstance());
      }
      /**
       * <code>repeated .dorvelia.serialization.StateChange state_change = 2;</code>
       */
      public List<StateChange.Builder> 
           getStateChangeBuilderList() {
        // Live list of sub-builders, one per entry.
        return getStateChangeFieldBuilder().getBuilderList();
      }
      /**
       * Moves the list into a RepeatedFieldBuilder, passing the ownership bit so a shared list is
       * copied, then nulls stateChange_ so one store stays live.
       */
      private RepeatedFieldBuilder<
          StateChange, StateChange.Builder, StateChangeOrBuilder> 
          getStateChangeFieldBuilder() {
        if (stateChangeBuilder_ == null) {
          stateChangeBuilder_ = new RepeatedFieldBuilder<
              StateChange, StateChange.Builder, StateChangeOrBuilder>(
                  stateChange_,
                  ((bitField0_ & 0x00000002) == 0x00000002),
                  getParentForChildren(),
                  isClean());
          stateChange_ = null;
        }
        return stateChangeBuilder_;
      }
      /**
       * Ignores the given fields, matching the message's always-empty unknown field set.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Discards the given fields, like setUnknownFields.
       */
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

    }

    private static final StateChangeReplicationMessage DEFAULT_INSTANCE;
    static {
      // Made with the no-arg constructor; getDefaultInstance, newBuilder and mergeFrom's identity
      // test use it.
      DEFAULT_INSTANCE = new StateChangeReplicationMessage();
    }

    public static StateChangeReplicationMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every static parse method of this type goes through this parser.
     */
    private static final Parser<StateChangeReplicationMessage>
        PARSER = new AbstractParser<StateChangeReplicationMessage>() {
      public StateChangeReplicationMessage parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        try {
          // Failures come out of the constructor as RuntimeException; an
          // InvalidProtocolBufferException cause is unwrapped, anything else rethrown.
          return new StateChangeReplicationMessage(input, extensionRegistry);
        } catch (RuntimeException e) {
          if (e.getCause() instanceof InvalidProtocolBufferException) {
            throw (InvalidProtocolBufferException) e.getCause();
          }
          throw e;
        }
      }
    };

    public static Parser<StateChangeReplicationMessage> parser() {
      return PARSER;
    }

    @Override
    public Parser<StateChangeReplicationMessage> getParserForType() {
      return PARSER;
    }

    public StateChangeReplicationMessage getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view of a state change shared by StateChange and its Builder.
   */
  public interface StateChangeOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    boolean hasTimestamp();
    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    Timestamp getTimestamp();
    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    TimestampOrBuilder getTimestampOrBuilder();

    /**
     * <code>uint32 state = 2;</code>
     */
    int getState();

    /**
     * <code>bool manual_override = 3;</code>
     */
    boolean getManualOverride();

    /**
     * <code>string author = 4;</code>
     */
    String getAuthor();
    /**
     * <code>string author = 4;</code>
     */
    ByteString
        getAuthorBytes();

    /**
     * <code>map&lt;string, .dorvelia.serialization.Property&gt; Properties = 5;</code>
     */
    Map<String, Property>
    getProperties();
  }
  /**
   * Protobuf type {@code dorvelia.serialization.StateChange}
   */
  public  static final class StateChange extends
      GeneratedMessage implements
      StateChangeOrBuilder {
    /**
     * Presence bits of a built message; buildPartial always stores 0 here.
     */
    private int bitField0_;
    // Use StateChange.newBuilder() to construct.
    private StateChange(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }
    /**
     * Proto3 defaults: state 0, manual override false, empty author; the timestamp stays null
     * (absent) and the map field null until needed.
     */
    private StateChange() {
      state_ = 0;
      manualOverride_ = false;
      author_ = "";
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Same loop and error handling as the other stream constructors, one case per state change
     * field.
     */
    private StateChange(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      this();
      int mutable_bitField0_ = 0;
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 10 = (1 << 3) | 2: the timestamp; a second occurrence is merged into the first
            // field by field, as the wire format defines for embedded messages.
            case 10: {
              Timestamp.Builder subBuilder = null;
              if (timestamp_ != null) {
                subBuilder = timestamp_.toBuilder();
              }
              timestamp_ = input.readMessage(Timestamp.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(timestamp_);
                timestamp_ = subBuilder.buildPartial();
              }

              break;
            }
            // Tag 16 = (2 << 3) | 0: the state as a varint.
            case 16: {

              // readUInt32 returns the raw 32 bits as a Java int, so 4294967295 on the wire reads
              // as -1; writeUInt32 writes it back unchanged.
              state_ = input.readUInt32();
              break;
            }
            // Tag 24 = (3 << 3) | 0: the manual override flag; readBool treats any non-zero varint
            // as true.
            case 24: {

              manualOverride_ = input.readBool();
              break;
            }
            // Tag 34 = (4 << 3) | 2: the author, checked for valid UTF-8.
            case 34: {
              String s = input.readStringRequireUtf8();

              author_ = s;
              break;
            }
            // Tag 42 = (5 << 3) | 2: one map entry message; the map field is created on the first
            // entry and bit 0x10 records that.
            case 42: {
              if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                properties_ = MapField.newMapField(
                    PropertiesDefaultEntryHolder.defaultEntry);
                mutable_bitField0_ |= 0x00000010;
              }
              MapEntry<String, Property>
              properties = input.readMessage(
                  PropertiesDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
              // A repeated key overwrites the earlier value, so the last entry for a key wins.
              properties_.getMutableMap().put(
                  properties.getKey(), properties.getValue());
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        throw new RuntimeException(
            new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
      } finally {
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return DorveliaSerializationEvents.internal_static_dorvelia_serialization_StateChange_descriptor;
    }

    /**
     * Reflection hook: field 5 is the only map here, any other number throws.
     */
    @SuppressWarnings({"rawtypes"})
    protected MapField internalGetMapField(
        int number) {
      switch (number) {
        case 5:
          return internalGetProperties();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DorveliaSerializationEvents.internal_static_dorvelia_serialization_StateChange_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              StateChange.class, StateChange.Builder.class);
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    /**
     * Null means absent; the getters return the default Timestamp in that case.
     */
    private Timestamp timestamp_;
    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    public boolean hasTimestamp() {
      return timestamp_ != null;
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    public Timestamp getTimestamp() {
      return timestamp_ == null ? Timestamp.getDefaultInstance() : timestamp_;
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 1;</code>
     */
    public TimestampOrBuilder getTimestampOrBuilder() {
      return getTimestamp();
    }

    public static final int STATE_FIELD_NUMBER = 2;
    /**
     * Stored as a signed int; values at or above 2147483648 appear negative through getState.
     */
    private int state_;
    /**
     * <code>uint32 state = 2;</code>
     */
    public int getState() {
      return state_;
    }

    public static final int MANUAL_OVERRIDE_FIELD_NUMBER = 3;
    private boolean manualOverride_;
    /**
     * <code>bool manual_override = 3;</code>
     */
    public boolean getManualOverride() {
      return manualOverride_;
    }

    public static final int AUTHOR_FIELD_NUMBER = 4;
    /**
     * String-or-ByteString store with lazy conversion, volatile for cross-thread visibility of the
     * cached form.
     */
    private volatile Object author_;
    /**
     * <code>string author = 4;</code>
     */
    public String getAuthor() {
      // Decodes a ByteString once and caches the String.
      Object ref = author_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        author_ = s;
        return s;
      }
    }
    /**
     * <code>string author = 4;</code>
     */
    public ByteString
        getAuthorBytes() {
      // Encodes a String once and caches the bytes; used by the emptiness tests in writeTo and
      // getSerializedSize.
      Object ref = author_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        author_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int PROPERTIES_FIELD_NUMBER = 5;
    /**
     * Lazily built prototype entry: string key defaulting to the empty string, Property value
     * defaulting to Property's default instance.
     */
    private static final class PropertiesDefaultEntryHolder {
      static final MapEntry<
          String, Property> defaultEntry =
              MapEntry
              .<String, Property>newDefaultInstance(
                  DorveliaSerializationEvents.internal_static_dorvelia_serialization_StateChange_PropertiesEntry_descriptor, 
                  WireFormat.FieldType.STRING,
                  "",
                  WireFormat.FieldType.MESSAGE,
                  Property.getDefaultInstance());
    }
    /**
     * Null until the parse loop sees an entry; read through internalGetProperties.
     */
    private MapField<
        String, Property> properties_;
    private MapField<String, Property>
    internalGetProperties() {
      // An absent map reads as an empty one, so getProperties never returns null.
      if (properties_ == null) {
        return MapField.emptyMapField(
            PropertiesDefaultEntryHolder.defaultEntry);
      }
      return properties_;
    }

    /**
     * <code>map&lt;string, .dorvelia.serialization.Property&gt; Properties = 5;</code>
     */
    public Map<String, Property> getProperties() {
      return internalGetProperties().getMap();
    }

    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes fields in number order and skips defaults: no null timestamp, state 0, false flag
      // or empty author.
      if (timestamp_ != null) {
        output.writeMessage(1, getTimestamp());
      }
      // Any non-zero value is written, negative ones included, since they carry the upper uint32
      // range.
      if (state_ != 0) {
        output.writeUInt32(2, state_);
      }
      // false is the default and adds no bytes.
      if (manualOverride_ != false) {
        output.writeBool(3, manualOverride_);
      }
      if (!getAuthorBytes().isEmpty()) {
        GeneratedMessage.writeString(output, 4, author_);
      }
      // Each entry becomes one field-5 record built from the prototype, in the map's iteration
      // order.
      for (Map.Entry<String, Property> entry
           : internalGetProperties().getMap().entrySet()) {
        MapEntry<String, Property>
        properties = PropertiesDefaultEntryHolder.defaultEntry.newBuilderForType()
            .setKey(entry.getKey())
            .setValue(entry.getValue())
            .build();
        output.writeMessage(5, properties);
      }
    }

    /**
     * Cached after the first call; repeats writeTo's conditions so the size matches the bytes
     * written.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (timestamp_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getTimestamp());
      }
      if (state_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(2, state_);
      }
      // A true flag costs one tag byte plus one value byte.
      if (manualOverride_ != false) {
        size += CodedOutputStream
          .computeBoolSize(3, manualOverride_);
      }
      if (!getAuthorBytes().isEmpty()) {
        size += GeneratedMessage.computeStringSize(4, author_);
      }
      // Rebuilds each entry message to measure it, as writeTo builds it to write it.
      for (Map.Entry<String, Property> entry
           : internalGetProperties().getMap().entrySet()) {
        MapEntry<String, Property>
        properties = PropertiesDefaultEntryHolder.defaultEntry.newBuilderForType()
            .setKey(entry.getKey())
            .setValue(entry.getValue())
            .build();
        size += CodedOutputStream
          .computeMessageSize(5, properties);
      }
      memoizedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Every parseFrom overload reads the whole input as one state change.
     */
    public static StateChange parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static StateChange parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static StateChange parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static StateChange parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static StateChange parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static StateChange parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first; returns null at end of stream.
     */
    public static StateChange parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static StateChange parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static StateChange parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static StateChange parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * newBuilder on DEFAULT_INSTANCE yields an empty Builder without a merge.
     */
    public static Builder newBuilder() { return DEFAULT_INSTANCE.toBuilder(); }
    public static Builder newBuilder(StateChange prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * A non-default instance is merged into a new Builder, copying non-default fields and map
     * entries.
     */
    public Builder toBuilder() { return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this); }

    /**
     * Builder nested under a parent builder that receives its change notifications.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code dorvelia.serialization.StateChange}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        StateChangeOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_StateChange_descriptor;
      }

      /**
       * Read access for reflection; only field 5 is a map.
       */
      @SuppressWarnings({"rawtypes"})
      protected MapField internalGetMapField(
          int number) {
        switch (number) {
          case 5:
            return internalGetProperties();
          default:
            throw new RuntimeException(
                "Invalid map field number: " + number);
        }
      }
      /**
       * Reflective writes use the copy-on-write map, so a map frozen by buildPartial is copied
       * first.
       */
      @SuppressWarnings({"rawtypes"})
      protected MapField internalGetMutableMapField(
          int number) {
        switch (number) {
          case 5:
            return internalGetMutableProperties();
          default:
            throw new RuntimeException(
                "Invalid map field number: " + number);
        }
      }
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_StateChange_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                StateChange.class, StateChange.Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * No field here uses a repeated field builder, so the flag test leads to nothing.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      /**
       * Drops any timestamp sub-builder, resets scalars and author to defaults, and empties the
       * map through the copy-on-write path.
       */
      public Builder clear() {
        super.clear();
        if (timestampBuilder_ == null) {
          timestamp_ = null;
        } else {
          timestamp_ = null;
          timestampBuilder_ = null;
        }
        state_ = 0;

        manualOverride_ = false;

        author_ = "";

        internalGetMutableProperties().clear();
        return this;
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return DorveliaSerializationEvents.internal_static_dorvelia_serialization_StateChange_descriptor;
      }

      public StateChange getDefaultInstanceForType() {
        return StateChange.getDefaultInstance();
      }

      /**
       * isInitialized is always true, so build never throws.
       */
      public StateChange build() {
        StateChange result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Builds the timestamp from the sub-builder when one exists and copies the scalars and
       * author reference.
       */
      public StateChange buildPartial() {
        StateChange result = new StateChange(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (timestampBuilder_ == null) {
          result.timestamp_ = timestamp_;
        } else {
          result.timestamp_ = timestampBuilder_.build();
        }
        result.state_ = state_;
        result.manualOverride_ = manualOverride_;
        result.author_ = author_;
        // The map field object is shared with the result and frozen; the builder's next map change
        // copies it, so the result keeps its entries.
        result.properties_ = internalGetProperties();
        result.properties_.makeImmutable();
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Typed merge for StateChange; any other Message uses the library's reflective merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof StateChange) {
          return mergeFrom((StateChange)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Timestamp merges field by field; state, override and author overwrite only when the
       * other's value is non-default; map entries are put over ours.
       */
      public Builder mergeFrom(StateChange other) {
        if (other == StateChange.getDefaultInstance()) return this;
        if (other.hasTimestamp()) {
          mergeTimestamp(other.getTimestamp());
        }
        // A zero state in other never overwrites ours: ours 4 merged with 0 stays 4, merged with 9
        // becomes 9.
        if (other.getState() != 0) {
          setState(other.getState());
        }
        // Only true is copied, so a merge can set the flag but never reset it to false.
        if (other.getManualOverride() != false) {
          setManualOverride(other.getManualOverride());
        }
        if (!other.getAuthor().isEmpty()) {
          author_ = other.author_;
          onChanged();
        }
        // Runs even for an empty other map, so our map field is still created or copied.
        internalGetMutableProperties().mergeFrom(
            other.internalGetProperties());
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * On a parse failure the partial message is merged in the finally block before the exception
       * propagates.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        StateChange parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (StateChange) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * timestamp_ holds the value until getTimestampFieldBuilder moves it into timestampBuilder_
       * and nulls this field.
       */
      private Timestamp timestamp_ = null;
      private SingleFieldBuilder<
          Timestamp, Timestamp.Builder, TimestampOrBuilder> timestampBuilder_;
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public boolean hasTimestamp() {
        // True in builder mode even with a default Timestamp, since obtaining the sub-builder
        // counts as setting the field.
        return timestampBuilder_ != null || timestamp_ != null;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Timestamp getTimestamp() {
        // Returns the default Timestamp rather than null when nothing is set.
        if (timestampBuilder_ == null) {
          return timestamp_ == null ? Timestamp.getDefaultInstance() : timestamp_;
        } else {
          return timestampBuilder_.getMessage();
        }
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Builder setTimestamp(Timestamp value) {
        // Without a sub-builder, null is rejected here; with one, SingleFieldBuilder.setMessage
        // replaces its content.
        if (timestampBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          timestamp_ = value;
          onChanged();
        } else {
          timestampBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Builder setTimestamp(
          Timestamp.Builder builderForValue) {
        if (timestampBuilder_ == null) {
          // Takes a snapshot of the given builder, so its later edits are not seen.
          timestamp_ = builderForValue.build();
          onChanged();
        } else {
          timestampBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Builder mergeTimestamp(Timestamp value) {
        // Merges value's non-default seconds and nanos over an existing value, or takes value as
        // is when none exists.
        if (timestampBuilder_ == null) {
          if (timestamp_ != null) {
            timestamp_ =
              Timestamp.newBuilder(timestamp_).mergeFrom(value).buildPartial();
          } else {
            timestamp_ = value;
          }
          onChanged();
        } else {
          timestampBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Builder clearTimestamp() {
        // In builder mode the sub-builder is dropped, so one handed out earlier stops affecting
        // this builder.
        if (timestampBuilder_ == null) {
          timestamp_ = null;
          onChanged();
        } else {
          timestamp_ = null;
          timestampBuilder_ = null;
        }

        return this;
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public Timestamp.Builder getTimestampBuilder() {
        
        // Marks the builder changed first, so hasTimestamp reports true even if the returned
        // builder is never edited.
        onChanged();
        return getTimestampFieldBuilder().getBuilder();
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      public TimestampOrBuilder getTimestampOrBuilder() {
        // In builder mode the result may be the live sub-builder, whose contents can still change.
        if (timestampBuilder_ != null) {
          return timestampBuilder_.getMessageOrBuilder();
        } else {
          return timestamp_ == null ?
              Timestamp.getDefaultInstance() : timestamp_;
        }
      }
      /**
       * <code>.google.protobuf.Timestamp timestamp = 1;</code>
       */
      private SingleFieldBuilder<
          Timestamp, Timestamp.Builder, TimestampOrBuilder> 
          getTimestampFieldBuilder() {
        // Seeds the sub-builder from the current value or the default Timestamp, passing isClean
        // for parent notifications.
        if (timestampBuilder_ == null) {
          timestampBuilder_ = new SingleFieldBuilder<
              Timestamp, Timestamp.Builder, TimestampOrBuilder>(
                  getTimestamp(),
                  getParentForChildren(),
                  isClean());
          timestamp_ = null;
        }
        return timestampBuilder_;
      }

      /**
       * Raw state bits; Java's int default makes it 0 until set.
       */
      private int state_ ;
      /**
       * <code>uint32 state = 2;</code>
       */
      public int getState() {
        return state_;
      }
      /**
       * <code>uint32 state = 2;</code>
       */
      public Builder setState(int value) {
        
        // Any int is accepted; negative values stand for uint32 values at or above 2147483648 on
        // the wire.
        state_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 state = 2;</code>
       */
      public Builder clearState() {
        
        // Back to 0, which writeTo leaves out.
        state_ = 0;
        onChanged();
        return this;
      }

      /**
       * Java's boolean default makes it false until set.
       */
      private boolean manualOverride_ ;
      /**
       * <code>bool manual_override = 3;</code>
       */
      public boolean getManualOverride() {
        return manualOverride_;
      }
      /**
       * <code>bool manual_override = 3;</code>
       */
      public Builder setManualOverride(boolean value) {
        
        // Setting false leaves the flag out of the encoding, as writeTo skips false.
        manualOverride_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>bool manual_override = 3;</code>
       */
      public Builder clearManualOverride() {
        
        manualOverride_ = false;
        onChanged();
        return this;
      }

      /**
       * String-or-ByteString store for the author, converted lazily by the getters.
       */
      private Object author_ = "";
      /**
       * <code>string author = 4;</code>
       */
      public String getAuthor() {
        Object ref = author_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          author_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string author = 4;</code>
       */
      public ByteString
          getAuthorBytes() {
        Object ref = author_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          author_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string author = 4;</code>
       */
      public Builder setAuthor(
          String value) {
        // Null is rejected; clearAuthor resets to empty.
        if (value == null) {
    throw new NullPointerException();
  }
  
        author_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string author = 4;</code>
       */
      public Builder clearAuthor() {
        
        // The default instance's author is the empty string from its constructor.
        author_ = getDefaultInstance().getAuthor();
        onChanged();
        return this;
      }
      /**
       * <code>string author = 4;</code>
       */
      public Builder setAuthorBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Throws for bytes that are not valid UTF-8, the same rule the parse loop applies.
  checkByteStringIsUtf8(value);
        
        author_ = value;
        onChanged();
        return this;
      }

      /**
       * Null until first mutable access; after buildPartial it is shared with the result in frozen
       * form.
       */
      private MapField<
          String, Property> properties_;
      private MapField<String, Property>
      internalGetProperties() {
        if (properties_ == null) {
          return MapField.emptyMapField(
              PropertiesDefaultEntryHolder.defaultEntry);
        }
        return properties_;
      }
      /**
       * Every write path passes here: marks the builder changed, creates the map field if absent,
       * and copies it if buildPartial froze it.
       */
      private MapField<String, Property>
      internalGetMutableProperties() {
        onChanged();;
        if (properties_ == null) {
          properties_ = MapField.newMapField(
              PropertiesDefaultEntryHolder.defaultEntry);
        }
        if (!properties_.isMutable()) {
          properties_ = properties_.copy();
        }
        return properties_;
      }

      /**
       * <code>map&lt;string, .dorvelia.serialization.Property&gt; Properties = 5;</code>
       */
      public Map<String, Property> getProperties() {
        // Read-only view; an absent map reads as empty.
        return internalGetProperties().getMap();
      }
      /**
       * Live mutable map; writes to it change this builder directly.
       */
      public Map<String, Property>
      getMutableProperties() {
        return internalGetMutableProperties().getMutableMap();
      }
      /**
       * <code>map&lt;string, .dorvelia.serialization.Property&gt; Properties = 5;</code>
       */

      public Builder putAllProperties(
          Map<String, Property> values) {
        // Adds every entry through the copy-on-write path, replacing entries with equal keys.
        internalGetMutableProperties().getMutableMap()
            .putAll(values);
        return this;
      }
      /**
       * Ignores the given fields; state changes never hold unknown fields.
       */
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Discards the given fields, like setUnknownFields.
       */
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

    }

    private static final StateChange DEFAULT_INSTANCE;
    static {
      // Made with the no-arg constructor and shared by getDefaultInstance, newBuilder and
      // mergeFrom's identity test.
      DEFAULT_INSTANCE = new StateChange();
    }

    public static StateChange getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Used by every static parse method and by StateChangeReplicationMessage's loop for each
     * nested entry.
     */
    private static final Parser<StateChange>
        PARSER = new AbstractParser<StateChange>() {
      public StateChange parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        try {
          // Failures leave the constructor as RuntimeException; an InvalidProtocolBufferException
          // cause is unwrapped, anything else rethrown.
          return new StateChange(input, extensionRegistry);
        } catch (RuntimeException e) {
          if (e.getCause() instanceof InvalidProtocolBufferException) {
            throw (InvalidProtocolBufferException) e.getCause();
          }
          throw e;
        }
      }
    };

    public static Parser<StateChange> parser() {
      return PARSER;
    }

    @Override
    public Parser<StateChange> getParserForType() {
      return PARSER;
    }

    public StateChange getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Protobuf enum {@code dorvelia.serialization.AlarmAndEventMessageType}
   */
  public enum AlarmAndEventMessageType
      implements ProtocolMessageEnum {
    /**
     * <code>AlarmReplicationMessageType = 0;</code>
     */
    AlarmReplicationMessageType(0, 0),
    /**
     * <code>StateChangeReplicationMessageType = 50;</code>
     */
    StateChangeReplicationMessageType(1, 50),
    /**
     * Returned in place of numbers no constant defines; its index of -1 makes getNumber throw for
     * it.
     */
    UNRECOGNIZED(-1, -1),
    ;

    /**
     * <code>AlarmReplicationMessageType = 0;</code>
     */
    public static final int AlarmReplicationMessageType_VALUE = 0;
    /**
     * <code>StateChangeReplicationMessageType = 50;</code>
     */
    public static final int StateChangeReplicationMessageType_VALUE = 50;


    /**
     * Returns the wire number, which is separate from the index: StateChangeReplicationMessageType
     * has index 1 but number 50.
     */
    public final int getNumber() {
      if (index == -1) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * Maps a wire number to a constant or to null: valueOf(50) gives
     * StateChangeReplicationMessageType, valueOf(1) gives null.
     */
    public static AlarmAndEventMessageType valueOf(int value) {
      switch (value) {
        case 0: return AlarmReplicationMessageType;
        case 50: return StateChangeReplicationMessageType;
        default: return null;
      }
    }

    /**
     * Lookup used by the library to turn wire numbers into constants.
     */
    public static Internal.EnumLiteMap<AlarmAndEventMessageType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to valueOf(int), so unknown numbers give null.
     */
    private static final Internal.EnumLiteMap<
        AlarmAndEventMessageType> internalValueMap =
          new Internal.EnumLiteMap<AlarmAndEventMessageType>() {
            public AlarmAndEventMessageType findValueByNumber(int number) {
              return AlarmAndEventMessageType.valueOf(number);
            }
          };

    /**
     * Looks up by index, the position among the descriptor's values, not by wire number.
     */
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * First enum in the file descriptor; the position here must match the enum order in the
     * descriptor data.
     */
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return DorveliaSerializationEvents.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached values() array indexed by descriptor position; the two defined constants are at 0 and
     * 1.
     */
    private static final AlarmAndEventMessageType[] VALUES = values();

    /**
     * Rejects descriptors of another enum type; a descriptor index of -1 maps to UNRECOGNIZED,
     * others select by position.
     */
    public static AlarmAndEventMessageType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    /**
     * Position among the descriptor's values, or -1 for UNRECOGNIZED.
     */
    private final int index;
    /**
     * Wire number, used by getNumber and valueOf(int).
     */
    private final int value;

    private AlarmAndEventMessageType(int index, int value) {
      this.index = index;
      this.value = value;
    }

  }

  /**
   * Protobuf enum {@code dorvelia.serialization.AlarmLevelType}
   */
  public enum AlarmLevelType
      implements ProtocolMessageEnum {
    /**
     * <code>InfoLevel = 0;</code>
     */
    InfoLevel(0, 0),
    /**
     * <code>WarningLevel = 1;</code>
     */
    WarningLevel(1, 1),
    /**
     * <code>AlarmLevel = 2;</code>
     */
    AlarmLevel(2, 2),
    /**
     * <code>EmergencyLevel = 3;</code>
     */
    EmergencyLevel(3, 3),
    /**
     * Returned in place of numbers no level defines; getNumber throws for it because its index is
     * -1.
     */
    UNRECOGNIZED(-1, -1),
    ;

    /**
     * <code>InfoLevel = 0;</code>
     */
    public static final int InfoLevel_VALUE = 0;
    /**
     * <code>WarningLevel = 1;</code>
     */
    public static final int WarningLevel_VALUE = 1;
    /**
     * <code>AlarmLevel = 2;</code>
     */
    public static final int AlarmLevel_VALUE = 2;
    /**
     * <code>EmergencyLevel = 3;</code>
     */
    public static final int EmergencyLevel_VALUE = 3;


    /**
     * Index and wire number are equal for every defined level, 0 to 3.
     */
    public final int getNumber() {
      if (index == -1) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * valueOf(4) returns null, which AlarmEvent's getAlarmLevel turns into UNRECOGNIZED.
     */
    public static AlarmLevelType valueOf(int value) {
      switch (value) {
        case 0: return InfoLevel;
        case 1: return WarningLevel;
        case 2: return AlarmLevel;
        case 3: return EmergencyLevel;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<AlarmLevelType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to valueOf(int), so numbers outside 0 to 3 give null.
     */
    private static final Internal.EnumLiteMap<
        AlarmLevelType> internalValueMap =
          new Internal.EnumLiteMap<AlarmLevelType>() {
            public AlarmLevelType findValueByNumber(int number) {
              return AlarmLevelType.valueOf(number);
            }
          };

    /**
     * Selects by index, which equals the wire number for the four defined levels.
     */
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * Second enum in the file descriptor; the position must follow the enum order in the
     * descriptor data.
     */
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return DorveliaSerializationEvents.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * Cached values() array; positions 0 to 3 hold the defined levels.
     */
    private static final AlarmLevelType[] VALUES = values();

    /**
     * Rejects descriptors of other enum types; index -1 maps to UNRECOGNIZED.
     */
    public static AlarmLevelType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    /**
     * Position among the descriptor's values, -1 for UNRECOGNIZED.
     */
    private final int index;
    /**
     * Wire number written by AlarmEvent when it is not 0.
     */
    private final int value;

    private AlarmLevelType(int index, int value) {
      this.index = index;
      this.value = value;
    }

  }

  /**
   * Protobuf enum {@code dorvelia.serialization.AlarmStateType}
   */
  public enum AlarmStateType
      implements ProtocolMessageEnum {
    /**
     * <code>NormalState = 0;</code>
     */
    NormalState(0, 0),
    /**
     * <code>AcknowledgedState = 1;</code>
     */
    AcknowledgedState(1, 1),
    /**
     * <code>PassedState = 2;</code>
     */
    PassedState(2, 2),
    /**
     * <code>AlarmState = 3;</code>
     */
    AlarmState(3, 3),
    /**
     * Returned in place of numbers no state defines; getNumber throws for it because its index is
     * -1.
     */
    UNRECOGNIZED(-1, -1),
    ;

    /**
     * <code>NormalState = 0;</code>
     */
    public static final int NormalState_VALUE = 0;
    /**
     * <code>AcknowledgedState = 1;</code>
     */
    public static final int AcknowledgedState_VALUE = 1;
    /**
     * <code>PassedState = 2;</code>
     */
    public static final int PassedState_VALUE = 2;
    /**
     * <code>AlarmState = 3;</code>
     */
    public static final int AlarmState_VALUE = 3;


    /**
     * Index and wire number are equal for every defined state, 0 to 3.
     */
    public final int getNumber() {
      if (index == -1) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * valueOf(7) returns null, which AlarmEvent's getAlarmState turns into UNRECOGNIZED.
     */
    public static AlarmStateType valueOf(int value) {
      switch (value) {
        case 0: return NormalState;
        case 1: return AcknowledgedState;
        case 2: return PassedState;
        case 3: return AlarmState;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<AlarmStateType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to valueOf(int), so numbers outside 0 to 3 give null.
     */
    private static final Internal.EnumLiteMap<
        AlarmStateType> internalValueMap =
          new Internal.EnumLiteMap<AlarmStateType>() {
            public AlarmStateType findValueByNumber(int number) {
              return AlarmStateType.valueOf(number);
            }
          };

    /**
     * Selects by index, equal to the wire number for the four defined states.
     */
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * Third enum in the file descriptor; the position must match the descriptor data's enum order.
     */
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return DorveliaSerializationEvents.getDescriptor().getEnumTypes().get(2);
    }

    /**
     * Cached values() array; positions 0 to 3 hold the defined states.
     */
    private static final AlarmStateType[] VALUES = values();

    /**
     * Rejects descriptors of other enum types; index -1 maps to UNRECOGNIZED.
     */
    public static AlarmStateType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    /**
     * Position among the descriptor's values, -1 for UNRECOGNIZED.
     */
    private final int index;
    /**
     * Wire number written by AlarmEvent when it is not 0.
     */
    private final int value;

    private AlarmStateType(int index, int value) {
      this.index = index;
      this.value = value;
    }

  }

  /**
   * Descriptors and reflection tables for each message and map-entry type, assigned once by the
   * static block below and read by the nested classes.
   */
  private static final Descriptors.Descriptor
    internal_static_dorvelia_serialization_AlarmEvent_descriptor;
  private static final 
    GeneratedMessage.FieldAccessorTable
      internal_static_dorvelia_serialization_AlarmEvent_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_dorvelia_serialization_AlarmEvent_PropertiesEntry_descriptor;
  private static final 
    GeneratedMessage.FieldAccessorTable
      internal_static_dorvelia_serialization_AlarmEvent_PropertiesEntry_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_dorvelia_serialization_AlarmReplicationMessage_descriptor;
  private static final 
    GeneratedMessage.FieldAccessorTable
      internal_static_dorvelia_serialization_AlarmReplicationMessage_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_dorvelia_serialization_StateChange_descriptor;
  private static final 
    GeneratedMessage.FieldAccessorTable
      internal_static_dorvelia_serialization_StateChange_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_dorvelia_serialization_StateChange_PropertiesEntry_descriptor;
  private static final 
    GeneratedMessage.FieldAccessorTable
      internal_static_dorvelia_serialization_StateChange_PropertiesEntry_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_dorvelia_serialization_StateChangeReplicationMessage_descriptor;
  private static final 
    GeneratedMessage.FieldAccessorTable
      internal_static_dorvelia_serialization_StateChangeReplicationMessage_fieldAccessorTable;

  /**
   * Triggers the static block on first use, so the nested enums can reach their descriptors
   * through it.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned inside the assigner callback rather than directly in the
   * static block.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the file, split into string pieces; the library parses it, it is
    // not read as text.
    String[] descriptorData = {
      "\n#Dorvelia.Serialization.Events.proto\022\026d" +
      "orvelia.serialization\032\037google/protobuf/t" +
      "imestamp.proto\032&Dorvelia.Serialization.B" +
      "asetypes.proto\"\347\002\n\nAlarmEvent\022-\n\ttimesta" +
      "mp\030\001 \001(\0132\032.google.protobuf.Timestamp\022;\n\013" +
      "alarm_level\030\002 \001(\0162&.dorvelia.serializati" +
      "on.AlarmLevelType\022;\n\013alarm_state\030\003 \001(\0162&" +
      ".dorvelia.serialization.AlarmStateType\022\023" +
      "\n\013description\030\004 \001(\t\022F\n\nproperties\030\005 \003(\0132" +
      "2.dorvelia.serialization.AlarmEvent.Prope" +
      "rtiesEntry\032S\n\017PropertiesEntry\022\013\n\003key\030\001 \001" +
      "(\t\022/\n\005value\030\002 \001(\0132 .dorvelia.serializati" +
      "on.Property:\0028\001\"h\n\027AlarmReplicationMessa" +
      "ge\022\023\n\013external_id\030\001 \001(\t\0228\n\014alarm_events" +
      "\030\002 \003(\0132\".dorvelia.serialization.AlarmEve" +
      "nt\"\222\002\n\013StateChange\022-\n\ttimestamp\030\001 \001(\0132\032." +
      "google.protobuf.Timestamp\022\r\n\005state\030\002 \001(\r" +
      "\022\027\n\017manual_override\030\003 \001(\010\022\016\n\006author\030\004 \001(" +
      "\t\022G\n\nProperties\030\005 \003(\01323.dorvelia.seriali" +
      "zation.StateChange.PropertiesEntry\032S\n\017Pr" +
      "opertiesEntry\022\013\n\003key\030\001 \001(\t\022/\n\005value\030\002 \001(" +
      "\0132 .dorvelia.serialization.Property:\0028\001" +
      "\"o\n\035StateChangeReplicationMessage\022\023\n\013ext" +
      "ernal_id\030\001 \001(\t\0229\n\014state_change\030\002 \003(\0132#.d" +
      "orvelia.serialization.StateChange*b\n\030Ala" +
      "rmAndEventMessageType\022\037\n\033AlarmReplicatio" +
      "nMessageType\020\000\022%\n!StateChangeReplication" +
      "MessageType\0202*U\n\016AlarmLevelType\022\r\n\tInfoL" +
      "evel\020\000\022\020\n\014WarningLevel\020\001\022\016\n\nAlarmLevel\020\002" +
      "\022\022\n\016EmergencyLevel\020\003*Y\n\016AlarmStateType\022\017" +
      "\n\013NormalState\020\000\022\025\n\021AcknowledgedState\020\001\022\017" +
      "\n\013PassedState\020\002\022\016\n\nAlarmState\020\003b\006proto3"
    };
    // Callback the library calls with the built FileDescriptor; storing it in descriptor is what
    // lets getDescriptor() work for the lookups that follow, and returning null supplies no
    // extension registry.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the file descriptor from the data, resolving its imports against the Timestamp and
    // Basetypes descriptors passed here.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          TimestampProto.getDescriptor(),
          DorveliaSerializationBasetypes.getDescriptor(),
        }, assigner);
    // Message position 0 is AlarmEvent; these positions follow the message order in the descriptor
    // data, and a mismatch would bind a class to the wrong descriptor.
    internal_static_dorvelia_serialization_AlarmEvent_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // One camel-case name per field, in field order; the library finds the getter and setter
    // methods from these names by reflection.
    internal_static_dorvelia_serialization_AlarmEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_dorvelia_serialization_AlarmEvent_descriptor,
        new String[] { "Timestamp", "AlarmLevel", "AlarmState", "Description", "Properties", });
    // The map-entry type is the first nested type of AlarmEvent, and PropertiesDefaultEntryHolder
    // reads this descriptor.
    internal_static_dorvelia_serialization_AlarmEvent_PropertiesEntry_descriptor =
      internal_static_dorvelia_serialization_AlarmEvent_descriptor.getNestedTypes().get(0);
    internal_static_dorvelia_serialization_AlarmEvent_PropertiesEntry_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_dorvelia_serialization_AlarmEvent_PropertiesEntry_descriptor,
        new String[] { "Key", "Value", });
    // Message position 1 is AlarmReplicationMessage.
    internal_static_dorvelia_serialization_AlarmReplicationMessage_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_dorvelia_serialization_AlarmReplicationMessage_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_dorvelia_serialization_AlarmReplicationMessage_descriptor,
        new String[] { "ExternalId", "AlarmEvents", });
    // Message position 2 is StateChange.
    internal_static_dorvelia_serialization_StateChange_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_dorvelia_serialization_StateChange_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_dorvelia_serialization_StateChange_descriptor,
        new String[] { "Timestamp", "State", "ManualOverride", "Author", "Properties", });
    // StateChange's map-entry type, read by its own PropertiesDefaultEntryHolder.
    internal_static_dorvelia_serialization_StateChange_PropertiesEntry_descriptor =
      internal_static_dorvelia_serialization_StateChange_descriptor.getNestedTypes().get(0);
    internal_static_dorvelia_serialization_StateChange_PropertiesEntry_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_dorvelia_serialization_StateChange_PropertiesEntry_descriptor,
        new String[] { "Key", "Value", });
    // Message position 3 is StateChangeReplicationMessage.
    internal_static_dorvelia_serialization_StateChangeReplicationMessage_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_dorvelia_serialization_StateChangeReplicationMessage_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_dorvelia_serialization_StateChangeReplicationMessage_descriptor,
        new String[] { "ExternalId", "StateChange", });
    // Return values are discarded; the calls only touch the dependency descriptor classes.
    TimestampProto.getDescriptor();
    DorveliaSerializationBasetypes.getDescriptor();
  }

}
