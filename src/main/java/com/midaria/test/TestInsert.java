/*
 * Reads the start row, row count, first thread id, thread count and an engine name from the
 * command line. It then picks a JDBC driver and URL for that engine and starts one InsertThread
 * per id, all writing into testinput. The threads are started but not joined, so main returns
 * while they are still running.
 */
package com.midaria.test;

public class TestInsert {

    public static void main(String[] args) throws ClassNotFoundException {

        // With fewer than five arguments it prints usage and exits; any extra arguments are
        // ignored.
        if (args.length < 5) {
            System.out.println("Usage: main <dataStart> <dataCount> <threadStart> <threadCount> <phoenix/impala/hawq>");
            return;
        }

        long dataStart = Long.parseLong(args[0]);
        long dataCount = Long.parseLong(args[1]);
        int threadStart = Integer.parseInt(args[2]);
        int threadCount = Integer.parseInt(args[3]);
        String engine = args[4];

        String dbconnect = "";
        String tableName = "testinput";
        // impala and any unknown name load the same Phoenix driver and URL as phoenix, while hawq1
        // and hawq reach the same host through different drivers. A driver missing from the
        // classpath throws ClassNotFoundException out of main.
        switch (engine) {
            case "phoenix":
                Class.forName("org.apache.phoenix.jdbc.PhoenixDriver");
                dbconnect = "jdbc:phoenix:192.168.20.92:2181";
                break;
            case "impala":
                Class.forName("org.apache.phoenix.jdbc.PhoenixDriver");
                dbconnect = "jdbc:phoenix:192.168.20.92:2181";
                break;
            case "hawq1":
                Class.forName("org.postgresql.Driver");
                dbconnect = "jdbc:postgresql://192.168.20.96:5432/hawqtest";
                break;
            case "hawq":
                Class.forName("com.pivotal.jdbc.GreenplumDriver");
                dbconnect = "jdbc:pivotal:greenplum://192.168.20.96:5432;DatabaseName=hawqtest;";
                break;

            default:
                Class.forName("org.apache.phoenix.jdbc.PhoenixDriver");
                dbconnect = "jdbc:phoenix:192.168.20.92:2181";
                break;
        }
        // When the dbconnect system property is set, it replaces the URL chosen above, but the
        // driver already loaded stays the engine's.
        dbconnect = System.getProperty("dbconnect", dbconnect);

        // Thread ids run from threadStart to threadStart+threadCount-1; for example, 4 and 3 give
        // ids 4, 5 and 6.
        for (int i = 0; i < threadCount; i++) {
            // Each thread builds its keys from dataStart, so runs with other dataStarts add new keys.
            InsertThread insertThread = new InsertThread(threadStart + i, dbconnect, tableName, dataStart, dataCount);
            insertThread.start();
        }

    }
}
