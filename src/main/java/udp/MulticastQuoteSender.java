package udp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class MulticastQuoteSender {


    /**
     * Reads quotes line by line from a file, once per second, until the file is exhausted.
     * Forces the IPv4 stack before the multicast socket is created.
     */
    public static void main(String[] args) throws Exception{
        System.setProperty("java.net.preferIPv4Stack","true");

        MulticastSocket socket=null;
        BufferedReader in=null;
        socket=new MulticastSocket();

        System.out.println("Default TTL = " + socket.getTimeToLive());
        // A multicast TTL of 0 keeps the datagrams on the local host, so only receivers on this
        // machine get them.
        socket.setTimeToLive(0);
        System.out.println("Default TTL = " + socket.getTimeToLive());

        in = new BufferedReader(new FileReader(args.length > 0 ? args[0] : "/Users/someuser/Desktop/input.txt"));

        String groupName="224.0.0.1";
        String quote = null;

        boolean moreQuotes = true;
        while (moreQuotes) {
            Thread.sleep(1000);
            byte[] buf = new byte[256];
            quote = in.readLine();
            // A null line means end of file, so this pass sends a farewell text instead and is the
            // last one.
            if (quote == null) {
                moreQuotes = false;
                buf = "No more, bye!".getBytes();
            } else {
                // getBytes uses the platform default charset, so receivers must decode with a
                // matching one.
                buf = quote.getBytes();
            }

            InetAddress group = InetAddress.getByName(groupName);
            int port =4446;
            socket.send(new DatagramPacket(buf, buf.length, group, port));
        }
        socket.close();
    }
}
