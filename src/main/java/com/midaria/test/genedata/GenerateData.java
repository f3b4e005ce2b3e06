/*
 * Reads nine arguments and builds a Table from the table.name and table.columns entries of
 * tabledata.properties on the classpath. It then starts threadCount GenerateThreads, which share
 * that one Table and the same four output paths.
 */
package com.midaria.test.genedata;

import java.io.IOException;
import java.util.Properties;

public class GenerateData {

    public static void main(String[] args) throws ClassNotFoundException, IOException {

        // args[5] to args[8] are four output file paths, so nine arguments are required.
        if (args.length < 9) {
            System.out.println("Usage: main <threadStart> <threadCount> <recordStart> <recordCount> <interval> <location>");
            return;
        }

        int threadStart = Integer.parseInt(args[0]);
        int threadCount = Integer.parseInt(args[1]);
        long recordStart = Long.parseLong(args[2]);
        long recordCount = Long.parseLong(args[3]);
        int interval = Integer.parseInt(args[4]);
        String location1 = args[5];
        String location2 = args[6];
        String location3 = args[7];
        String location4 = args[8];

        Properties p = Util.getProperties("tabledata");
        Table table = new Table(p.getProperty("table.name"), p.getProperty("table.columns"));


        // Thread ids start at threadStart, and each thread gets identical record and location
        // arguments.
        for (int i = 0; i < threadCount; i++) {
            new GenerateThread(threadStart + i, table, recordStart, recordCount, interval, location1, location2, location3, location4).start();
        }

    }
}
