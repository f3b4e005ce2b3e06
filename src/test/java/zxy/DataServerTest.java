/*
 * Checks DataServer.main by consuming Topic24 from the local broker and keeping only records
 * stamped after the test began. It then checks their count, their text shape, that the first 100
 * are one repeated line, and the gap before the third list. A second test checks
 * ServerThread.nextStr on its own.
 */
package zxy;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs against the Kafka broker that scripts/services started on localhost:9092.
 */
class DataServerTest {

    @Test
    void sendsListsOfOneRandomLineToTopic24() {
        // A random group id has no committed offsets, so the earliest reset reads the topic from
        // its start. Older records are then dropped by timestamp below.
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(Map.of("bootstrap.servers", "localhost:9092",
                "group.id", "test-" + UUID.randomUUID(), "auto.offset.reset", "earliest"),
                new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(List.of("Topic24"));
            long start = System.currentTimeMillis();
            DataServer.main(new String[0]);

            List<ConsumerRecord<String, String>> records = new ArrayList<>();
            // Polls until 300 records arrive or 30 seconds pass since start, whichever comes
            // first. If time runs out, the assertion that follows reports how many records came.
            while (records.size() < 300 && System.currentTimeMillis() < start + 30000) {
                consumer.poll(Duration.ofSeconds(1)).forEach(record -> {
                    if (record.timestamp() >= start) {
                        records.add(record);
                    }
                });
            }
            assertTrue(records.size() >= 300, "received " + records.size());
            List<String> values = records.stream().map(ConsumerRecord::value).toList();
            for (String value : values) {
                // Each value is 32 words of 32 letters or digits, each word followed by one space.
                assertTrue(value.matches("([a-zA-Z0-9]{32} ){32}"), value);
            }
            // The first 100 values reduce to a set of one, so the first list is a single line
            // repeated 100 times.
            assertEquals(Set.of(values.get(0)), new HashSet<>(values.subList(0, 100)));
            // the third list is sent after two delays of 1000 ms
            assertTrue(records.get(200).timestamp() - records.get(0).timestamp() >= 2000);
        }
    }

    @Test
    void nextStrGivesNumWordsOfLengthLettersOrDigits() {
        // With 3 words of length 5, each word is followed by a space, giving 18 characters.
        assertTrue(ServerThread.nextStr(3, 5, 0.5).matches("([a-zA-Z0-9]{5} ){3}"));
    }
}
