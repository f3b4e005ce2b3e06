package com.midaria.kds.tools.kafka.kafkaClient;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;

import java.util.List;
import java.util.Map;

public class ProducerDataAPI {

    /**
     * One producer for the whole program, pointed at the system property bootstrap.servers.
     */
    private static final KafkaProducer<String, String> producer = new KafkaProducer<>(
            Map.of("bootstrap.servers", System.getProperty("bootstrap.servers", "localhost:9092")),
            new StringSerializer(), new StringSerializer());

    /**
     * Sends each string as the value of one record without key, and returns once all are sent.
     */
    public static void sendDataList(String topic, List<String> data) {
        for (String value : data) {
            // No key, so the producer chooses the partition.
            producer.send(new ProducerRecord<>(topic, value));
        }
        // send only queues each record, so flush is needed to block until all of them have
        // completed; without it the method could return with records still buffered.
        producer.flush();
    }
}
