/*
 * Checks TestInsert.main end to end on the testinput table. Each test first empties the table and
 * sets the dbconnect property, then runs main through MainRunner, which waits for every
 * InsertThread. Only after that wait are rows counted and read. One test expects keyed rows whose
 * sf1 is ten random letters; the other expects a usage message and no rows when an argument is
 * missing.
 */
package com.midaria.test;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs against the PostgreSQL that scripts/services started.
 */
class TestInsertTest {

    private static final String URL = "jdbc:postgresql://localhost:5432/hawqtest";

    private static Connection connect() throws SQLException {
        return DriverManager.getConnection(URL, "dbuser", "");
    }

    @BeforeEach
    void emptyTable() throws SQLException {
        // Set before each test so that, while main runs, dbconnect holds the same URL the helpers
        // below query.
        System.setProperty("dbconnect", URL);
        try (Connection conn = connect()) {
            conn.createStatement().execute("delete from testinput");
        }
    }

    private static int rowCount() throws SQLException {
        try (Connection conn = connect(); ResultSet rs = conn.createStatement().executeQuery("select count(*) from testinput")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void threadsInsertRowsKeyedFromDataStart() throws Exception {
        MainRunner.run(InsertThread.class, () -> TestInsert.main(new String[]{"5", "50", "1", "2", "hawq1"}));

        Set<Long> expected = new HashSet<>();
        // With the arguments 5, 50, 1 and 2, each key is 1000 * (5 + i) + id. For example, i = 0
        // gives 5001 and 5002, and i = 49 gives 54001 and 54002, for 100 distinct keys.
        for (long i = 0; i < 50; i++) {
            expected.add(1000 * (5 + i) + 1);
            expected.add(1000 * (5 + i) + 2);
        }
        Set<Long> keys = new HashSet<>();
        Set<Character> lastLetters = new HashSet<>();
        try (Connection conn = connect(); ResultSet rs = conn.createStatement().executeQuery("select pk, sf1 from testinput")) {
            while (rs.next()) {
                keys.add(rs.getLong(1));
                String sf1 = rs.getString(2);
                assertTrue(sf1.matches("[a-zA-Z]{10}"), sf1);
                lastLetters.add(sf1.charAt(9));
            }
        }
        assertEquals(100, rowCount());
        assertEquals(expected, keys);
        // The regex alone would pass a fixed last character, but across 100 rows a single shared
        // tenth letter shows it is not drawn at random.
        assertTrue(lastLetters.size() > 1, "the tenth letter of sf1 is always " + lastLetters);
    }

    @Test
    void fewerThanFiveArgumentsPrintUsageAndInsertNothing() throws Exception {
        // With only four arguments, main must print usage and insert nothing, so the table stays
        // as emptyTable left it.
        String printed = MainRunner.run(InsertThread.class, () -> TestInsert.main(new String[]{"5", "50", "1", "2"}));

        assertTrue(printed.startsWith("Usage: main <dataStart>"), printed);
        assertEquals(0, rowCount());
    }
}
