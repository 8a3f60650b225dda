/*
 * Round-trips two protobuf replication messages, alarms and state changes, through plain byte
 * arrays and through one shared length-delimited stream, and checks that truncated encodings are
 * refused. The builders alarms() and stateChanges() each return a fixed two-entry message, so
 * repeated calls give equal messages that both tests reuse.
 */
package dorvelia.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Timestamp;

import dorvelia.serialization.DorveliaSerializationBasetypes.Property;
import dorvelia.serialization.DorveliaSerializationEvents.AlarmEvent;
import dorvelia.serialization.DorveliaSerializationEvents.AlarmLevelType;
import dorvelia.serialization.DorveliaSerializationEvents.AlarmReplicationMessage;
import dorvelia.serialization.DorveliaSerializationEvents.AlarmStateType;
import dorvelia.serialization.DorveliaSerializationEvents.StateChange;
import dorvelia.serialization.DorveliaSerializationEvents.StateChangeReplicationMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DorveliaSerializationEventsTest {

	/**
	 * Both keys map to the default Property, so every event carries a two-entry properties map;
	 * the size check in the first test relies on this.
	 */
	private static final Map<String, Property> PROPERTIES = Map.of("line", Property.getDefaultInstance(), "shift", Property.getDefaultInstance());

	private static AlarmReplicationMessage alarms() {
		AlarmReplicationMessage.Builder builder = AlarmReplicationMessage.newBuilder().setExternalId("machine-7");
		for (int i = 0; i < 2; i++) {
			// Index 0 gives WarningLevel, AlarmState and seconds 1700000000; index 1 gives
			// EmergencyLevel, AcknowledgedState and seconds 1700000001, so the two events differ
			// in every field.
			builder.addAlarmEvents(AlarmEvent.newBuilder()
					.setTimestamp(Timestamp.newBuilder().setSeconds(1700000000L + i).setNanos(5))
					.setAlarmLevel(i == 0 ? AlarmLevelType.WarningLevel : AlarmLevelType.EmergencyLevel)
					.setAlarmState(i == 0 ? AlarmStateType.AlarmState : AlarmStateType.AcknowledgedState)
					.setDescription("Allarme " + i)
					.putAllProperties(PROPERTIES));
		}
		return builder.build();
	}

	private static StateChangeReplicationMessage stateChanges() {
		StateChangeReplicationMessage.Builder builder = StateChangeReplicationMessage.newBuilder().setExternalId("machine-7");
		for (int i = 0; i < 2; i++) {
			// Index 0 gives state 3 with no override; index 1 gives state 4 with manualOverride
			// true.
			builder.addStateChange(StateChange.newBuilder()
					.setTimestamp(Timestamp.newBuilder().setSeconds(1700000100L + i))
					.setState(3 + i)
					.setManualOverride(i == 1)
					.setAuthor("operatore" + i)
					.putAllProperties(PROPERTIES));
		}
		return builder.build();
	}

	@Test
	void bothMessagesSurviveBytesAndDelimitedStreams() throws Exception {
		AlarmReplicationMessage alarms = alarms();
		StateChangeReplicationMessage states = stateChanges();
		assertEquals(alarms, AlarmReplicationMessage.parseFrom(alarms.toByteArray()));
		assertEquals(states, StateChangeReplicationMessage.parseFrom(states.toByteArray()));
		assertEquals(2, alarms.getAlarmEvents(1).getProperties().size());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each delimited write prefixes the message with its length, so both messages can share
		// one stream; they must be read back in the same order, each parse consuming only its own
		// prefix and body.
		alarms.writeDelimitedTo(out);
		states.writeDelimitedTo(out);
		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		assertEquals(alarms, AlarmReplicationMessage.parseDelimitedFrom(in));
		assertEquals(states, StateChangeReplicationMessage.parseDelimitedFrom(in));
	}

	@Test
	void truncatedBytesAreRefused() {
		for (Message message : new Message[] { alarms(), stateChanges() }) {
			byte[] bytes = message.toByteArray();
			// Dropping three bytes leaves the last field shorter than its encoding declares, so
			// parsing must fail rather than return a partial message.
			byte[] truncated = Arrays.copyOf(bytes, bytes.length - 3);
			// getParserForType lets one loop check both message types.
			assertThrows(InvalidProtocolBufferException.class, () -> message.getParserForType().parseFrom(truncated));
		}
	}
}
