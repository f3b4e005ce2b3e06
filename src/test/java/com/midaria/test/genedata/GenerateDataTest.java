/*
 * Runs GenerateData.main with four output files in a temporary folder. From the rows written and
 * the lines printed, it checks how keys spread over ids, batches and files. MainRunner waits for
 * every GenerateThread before any file is read. A second test checks that a missing argument
 * prints usage and writes no file.
 */
package com.midaria.test.genedata;

import com.midaria.test.MainRunner;
import com.sun.management.UnixOperatingSystemMXBean;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GenerateDataTest {

    @TempDir
    Path dir;

    private String run(String... args) throws Exception {
        return MainRunner.run(GenerateThread.class, () -> GenerateData.main(args));
    }

    private String out(int k) {
        return dir.resolve("out" + k).toString();
    }

    /**
     * Reads the process's open file descriptor count. This needs a JVM whose OperatingSystemMXBean
     * is the com.sun.management Unix one, or the cast throws.
     */
    private static long openFiles() {
        return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
    }

    @Test
    void threadsSpreadEachBatchOverTheFourFiles() throws Exception {
        long openFiles = openFiles();
        String printed = run("1", "2", "0", "20000", "1", out(0), out(1), out(2), out(3));
        // An unchanged count after the run shows that every file the threads opened was closed
        // again.
        assertEquals(openFiles, openFiles());

        Map<Long, Set<Long>> keysById = new HashMap<>();
        int rows = 0;
        for (int k = 0; k < 4; k++) {
            for (String row : Files.readAllLines(Path.of(out(k)))) {
                String[] fields = row.split("\\|");
                assertEquals(13, fields.length, row);
                long pk = Long.parseLong(fields[0]);
                // pk / 10000 drops the id and leaves i * 10000 + m, and its remainder by 4 picks
                // the file. For example, pk 100030002 (i 1, m 3, id 2) gives 10003, which goes to
                // file 3.
                assertEquals(k, pk / 10000 % 4, row);
                keysById.computeIfAbsent(pk % 10000, id -> new HashSet<>()).add(pk);
                rows++;
            }
        }
        assertEquals(40000, rows);
        // Keys are grouped by their last four digits, the id, so exactly ids 1 and 2 must appear.
        assertEquals(Set.of(1L, 2L), keysById.keySet());
        for (long id = 1; id <= 2; id++) {
            Set<Long> expected = new HashSet<>();
            for (long i = 0; i < 2; i++) {
                for (long m = 0; m < 10000; m++) {
                    // Two batches of 10000 for each id give 20000 keys per id and 40000 rows in
                    // all, matching the count above.
                    expected.add((i * 10000 + m) * 10000 + id);
                }
            }
            assertEquals(expected, keysById.get(id));
        }
        // Each line is cut just before |CT, leaving TD<id>|RD<batch>. Counting these shows each of
        // the four id and batch pairs printed exactly once.
        assertEquals(Map.of("TD1|RD0", 1L, "TD1|RD1", 1L, "TD2|RD0", 1L, "TD2|RD1", 1L), printed.lines()
                .filter(line -> line.startsWith("TD"))
                .collect(Collectors.groupingBy(line -> line.substring(0, line.indexOf("|CT")), Collectors.counting())));
    }

    @Test
    void fewerThanNineArgumentsPrintUsageAndWriteNothing() throws Exception {
        // With eight arguments, one file short, usage is printed and the temporary folder must
        // stay empty.
        String printed = run("1", "1", "0", "10000", "1", out(0), out(1), out(2));

        assertTrue(printed.startsWith("Usage: main <threadStart>"), printed);
        try (var files = Files.list(dir)) {
            assertEquals(0, files.count());
        }
    }
}
