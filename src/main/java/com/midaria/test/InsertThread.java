/*
 * Inserts dataCount rows of random values into one table on its own thread, over one JDBC
 * connection and one SQL statement per row. Each row gets a key built from dataStart, the row
 * index and threadId, three random doubles in [0,1), a ten-letter random string and eight ints
 * from -10000 to 9999. At every thousandth row it prints the milliseconds since its last report.
 * It closes the connection when the loop ends or a SQLException stops it.
 */
package com.midaria.test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class InsertThread extends Thread {

    private int threadId;
    private String dbconnect;
    private String tableName;
    private long dataStart;
    private long dataCount;

    public InsertThread(int threadId, String dbconnect, String tableName, long dataStart, long dataCount) {
        this.threadId = threadId;
        this.dbconnect = dbconnect;
        this.tableName = tableName;
        this.dataStart = dataStart;
        this.dataCount = dataCount;
    }

    @Override
    public void run() {

        System.out.println("this is thread " + threadId);
        Connection conn = null;
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] randomChars = new char[]{'a', 'a', 'a', 'a', 'a', 'a', 'a', 'a', 'a', 'a'};

        try {
            // Connects as dbuser with an empty password, and reuses the one Statement for every
            // row.
            conn = DriverManager.getConnection(dbconnect, "dbuser", "");
            Statement stmt = conn.createStatement();
            long run2;
            long run1 = System.currentTimeMillis();
            for (long i = 0; i < dataCount; i++) {
                for (int j = 0; j < randomChars.length; j++) {
                    // Math.random() is below 1, so the index stays in 0..51 and covers all 52
                    // letters.
                    randomChars[j] = chars.charAt((int) (Math.random() * 52));
                }
                // Keys stay distinct across threads only while threadId is below 1000, e.g. thread
                // 7, dataStart 5, row 3 gives 8007.
                long pk = 1000 * (dataStart + i) + threadId;
                double ff1 = Math.random();
                double ff2 = Math.random();
                double ff3 = Math.random();
                String sf1 = String.valueOf(randomChars);
                // The cast truncates 0..19999.x to 0..19999, so each int lands in -10000..9999.
                int if1 = (int) (20000 * Math.random()) - 10000;
                int if2 = (int) (20000 * Math.random()) - 10000;
                int if3 = (int) (20000 * Math.random()) - 10000;
                int if4 = (int) (20000 * Math.random()) - 10000;
                int if5 = (int) (20000 * Math.random()) - 10000;
                int if6 = (int) (20000 * Math.random()) - 10000;
                int if7 = (int) (20000 * Math.random()) - 10000;
                int if8 = (int) (20000 * Math.random()) - 10000;

                // The values are concatenated straight into the SQL text, and sf1 is wrapped in
                // single quotes.
                String sql = "insert into " + tableName + " values (" + pk + "," + ff1 + "," + ff2 + "," + ff3 + ",'"
                        + sf1 + "'" + "," + if1 + "," + if2 + "," + if3 + "," + if4 + "," + if5 + "," + if6 + "," + if7
                        + "," + if8 + ")";
                stmt.execute(sql);
                // This fires at i = 0, 1000, 2000 and so on, so the first report covers only the
                // first insert and each later one covers the 1000 inserts before it.
                if (i % 1000 == 0) {
                    run2 = System.currentTimeMillis();
                    long runTime = run2 - run1;
                    // Prints the thread id, the letter a, then the milliseconds, for example
                    // 3a412.
                    System.out.println(String.valueOf(threadId) + "a" + String.valueOf(runTime));
                    run1 = System.currentTimeMillis();
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
