/*
 * Repeatedly sends a list of 100 copies of one freshly generated random string to a topic through
 * ProducerDataAPI, then sleeps delay milliseconds before the next round. The string holds num
 * words of length alphanumeric characters, each followed by a space. It prints a running send
 * count after each send. Any exception ends the loop and the thread after its trace is printed.
 */
package zxy;

import com.midaria.kds.tools.kafka.kafkaClient.ProducerDataAPI;

import java.util.ArrayList;
import java.util.Random;

public class ServerThread implements Runnable {
    private double delay=1000;
    private int num=5;
    private int length=10;
    private double rate=0.5;
    private String topic="Topic24";

    public ServerThread(double delay, int num, int length,double rate, String topic){
        this.delay = delay;
        this.num=num;
        this.length=length;
        this.rate=rate;
        this.topic=topic;
    }

    /**
     * The result has num*(length+1) characters; for example, num 2 and length 3 give two
     * three-character words, each with a trailing space.
     */
    static String nextStr(int num,int length,double rate){
        String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<num;i++){
        for(int j=0;j<length;j++){
            // nextInt(62) gives 0..61, which matches the 62 characters of str.
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
            sb.append(" ");
        }
        return sb.toString();
    }
    @Override
    public void run() {
        try {
            int index=0;
            String word="";
            ArrayList<String> data=new ArrayList<>();
            while(true){
                word=nextStr(num,length,rate);
                // All 100 entries are the same word, and the list is cleared after each send and
                // then reused.
                for (int i=0;i<100;i++) {
                    data.add(word);
                }
                ProducerDataAPI.sendDataList(topic, data);
                index++;
                System.out.println(index);
                data.clear();
                // The cast truncates delay to whole milliseconds.
                Thread.sleep((long) delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
