/*
 * Checks that Column.of accepts each of the four types and that getValue keeps each value in its
 * range and shape, and that an unknown type is refused with the spec in its message.
 */
package com.midaria.test.genedata;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ColumnTest {

    @Test
    void eachTypeGivesTheValueInsertThreadWouldInsert() {
        assertEquals(7L, Column.of("pk bigint").getValue(7L));
        // Random values are drawn 1000 times, so that a bound that is off by one has a fair chance
        // to show.
        for (int n = 0; n < 1000; n++) {
            double ff = (Double) Column.of("ff1 double precision").getValue(7L);
            assertTrue(ff >= 0 && ff < 1, "ff1 " + ff);
            int in = (Integer) Column.of("if1 int").getValue(7L);
            // (int) (20000 * r) lies in 0..19999, so after subtracting 10000 the value lies in
            // -10000..9999.
            assertTrue(in >= -10000 && in <= 9999, "if1 " + in);
            String text = (String) Column.of("sf1 text").getValue(7L);
            assertTrue(text.matches("[a-zA-Z]{10}"), "sf1 " + text);
        }
    }

    @Test
    void unknownTypeIsRefused() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> Column.of("sf1 varchar"));
        assertTrue(e.getMessage().contains("sf1 varchar"), e.getMessage());
    }
}
