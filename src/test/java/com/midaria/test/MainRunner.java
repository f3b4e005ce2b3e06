package com.midaria.test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs a program's main, which starts worker threads and returns without joining them.
 */
public class MainRunner {

    public interface Main {
        void run() throws Exception;
    }

    /**
     * Runs main with System.out caught, waits for every thread of the workers' class, and returns
     * what was printed.
     */
    public static String run(Class<? extends Thread> workers, Main main) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            main.run();
            // This only sees threads still alive once main has returned. Only the workers' class
            // is joined, so threads of the test runner are never waited on.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (workers.isInstance(thread)) {
                    thread.join();
                }
            }
        } finally {
            // Restored in finally, so a main that throws does not leave System.out captured for
            // later tests.
            System.setOut(out);
        }
        return printed.toString();
    }
}
