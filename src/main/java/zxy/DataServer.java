/*
 * Starts one ServerThread that sends 32 words of 32 characters to Topic24 once per second.
 */
package zxy;

public class DataServer {
    public static void main(String[] args) {
        int num=32;
        int length=32;
        double rate=0.0;
        double delay=1000;
        String topic="Topic24";//话题名称
        new Thread(new ServerThread(delay,num,length,rate,topic)).start();
    }

}
