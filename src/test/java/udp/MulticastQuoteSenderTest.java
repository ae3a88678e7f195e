/*
 * Checks that the sender multicasts each line of a file as its own datagram and then a farewell.
 * The receiver joins the group before main runs, so datagrams sent during the call wait in its
 * buffer and are read in order afterwards.
 */
package udp;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.file.Files;
import org.junit.Test;

public class MulticastQuoteSenderTest {

    @Test
    public void sendsEachLineThenFarewell() throws Exception {
        // The test's socket is opened before main's, so the IPv4 stack is chosen here too.
        System.setProperty("java.net.preferIPv4Stack", "true");
        MulticastSocket receiver = new MulticastSocket(4446);
        receiver.joinGroup(InetAddress.getByName("224.0.0.1"));
        // A missing datagram fails the test with a timeout after five seconds instead of blocking
        // forever.
        receiver.setSoTimeout(5000);
        File quotes = File.createTempFile("quotes", ".txt");
        quotes.deleteOnExit();
        Files.write(quotes.toPath(), "first quote\nsecond quote\n".getBytes());

        MulticastQuoteSender.main(new String[] {quotes.getPath()});

        for (String expected : new String[] {"first quote", "second quote", "No more, bye!"}) {
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            receiver.receive(packet);
            // getLength limits the string to the bytes actually received, not the full 256-byte
            // buffer.
            assertEquals(expected, new String(packet.getData(), 0, packet.getLength()));
        }
        receiver.close();
    }
}
