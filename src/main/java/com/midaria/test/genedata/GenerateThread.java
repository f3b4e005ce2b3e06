/*
 * Generates count/10000 batches of 10,000 rows, deals each batch's rows across four in-memory
 * buffers, and appends the buffers to four files once the batch is built. Each row text comes from
 * the shared Table and is keyed by a number that combines the batch number, the row within the
 * batch and the thread id. After every interval-th batch it prints the timing for that stretch and
 * the time since the thread started. Every thread receives the same four paths, so threads append
 * to the same files.
 */
package com.midaria.test.genedata;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GenerateThread extends Thread {

    private int id;
    private Table table;
    private long start;
    private long count;
    private long interval;
    private String location1;
    private String location2;
    private String location3;
    private String location4;

    public GenerateThread(int id, Table table, long start, long count, long interval, String location1, String location2, String location3, String location4) {
        this.id = id;
        this.table = table;
        this.start = start;
        this.count = count;
        this.interval = interval;
        this.location1 = location1;
        this.location2 = location2;
        this.location3 = location3;
        this.location4 = location4;

    }

    @Override
    public void run() {
        try {
            long ts = System.currentTimeMillis();
            long sts = ts;
            // Integer division drops any remainder; for example, count 25000 gives two batches, or
            // 20000 rows.
            for (int i = 0; i < count/ 10000; i++) {
                StringBuffer buffer1 = new StringBuffer();
                StringBuffer buffer2 = new StringBuffer();
                StringBuffer buffer3 = new StringBuffer();
                StringBuffer buffer4 = new StringBuffer();
                for (int m = 0; m < 10000; m++) {

                    // Gives ((start+i)*10000 + m)*10000 + id; for example, start 0, batch 1, row 5
                    // and thread 3 give 100050003. Keys stay distinct across threads only while id
                    // is below 10000.
                    long pk =  ((start + i)*10000L + m)*10000L+ id;
                        // spread each batch's rows over the four output files by row number modulo 4
                        switch (m % 4){
                            case 0:
                                buffer1.append(table.setInsertData(pk));
                                break;
                            case 1:
                                buffer2.append(table.setInsertData(pk));
                                break;
                            case 2:
                                buffer3.append(table.setInsertData(pk));
                                break;
                            case 3:
                                buffer4.append(table.setInsertData(pk));
                                break;
                            default:
                                buffer1.append(table.setInsertData(pk));
                                break;
                        }



                }
                // With interval 5 this reports after batches i = 4, 9 and so on, numbered
                // i/interval as 0, 1 and so on. An interval of 0 throws ArithmeticException, which
                // the outer handler catches and which ends the thread.
                if ((i + 1) % interval == 0) {

                    long nt = System.currentTimeMillis();
                    // TD is the thread id, RD the report number, CT the milliseconds since the
                    // last report, and TT the milliseconds since the thread started.
                    System.out.println(String.format("TD%d|RD%d|CT%d|TT%d", id, i / interval, nt - ts, nt - sts));
                    ts = nt;
                }
                File file1 = new File(location1);
                File file2 = new File(location2);
                File file3 = new File(location3);
                File file4 = new File(location4);
                // Append mode keeps earlier batches, and the four streams are opened and closed
                // once per batch.
                try (FileOutputStream output1 = new FileOutputStream(file1, true);
                     FileOutputStream output2 = new FileOutputStream(file2, true);
                     FileOutputStream output3 = new FileOutputStream(file3, true);
                     FileOutputStream output4 = new FileOutputStream(file4, true)) {
                    // getBytes encodes with the platform default charset.
                    output1.write(buffer1.toString().getBytes());

                    output2.write(buffer2.toString().getBytes());

                    output3.write(buffer3.toString().getBytes());

                    output4.write(buffer4.toString().getBytes());


                } catch (FileNotFoundException e) {
                    // A failed open or write is printed, and the loop goes on to the next batch.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        } catch (Throwable e) {
            // Any other failure ends only this thread, after printing its id and the trace.
            System.out.println(String.format("Thread #%d failed", id));
            e.printStackTrace();
        }
    }


}
