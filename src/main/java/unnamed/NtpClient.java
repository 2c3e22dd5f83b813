/*
 * Sends one SNTP client request to UDP port 123 and stores the server's receive timestamp, as Unix
 * milliseconds, in ntpTime. queryServer returns false and leaves ntpTime unchanged on any failure,
 * including no reply within 8 seconds.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class NtpClient {
    long ntpTime;

    public final boolean queryServer(String str) {
        try (DatagramSocket datagramSocket = new DatagramSocket()) {
            datagramSocket.setSoTimeout(8000);

            InetAddress byName = InetAddress.getByName(str);
            byte[] bArr = new byte[48];
            // 27 sets leap indicator 0, version 3 and mode 3 (client) in the first header byte.
            bArr[0] = (byte) 27;
            clearTransmitTimestamp(bArr);
            DatagramPacket datagramPacket = new DatagramPacket(bArr, bArr.length, byName, 123);
            datagramSocket.send(datagramPacket);
            datagramPacket = new DatagramPacket(bArr, bArr.length);
            datagramSocket.receive(datagramPacket);
            datagramSocket.close();
            // Bytes 32 to 35 hold the receive timestamp's seconds since 1900; subtracting
            // 2208988800 shifts them to the 1970 epoch.
            this.ntpTime = (readUnsignedInt32(bArr, 32) - 2208988800L) * 1000;
            // Bytes 36 to 39 are the fraction of a second in units of 2^-32; example: 2147483648 *
            // 1000 / 4294967296 adds 500 ms.
            this.ntpTime = ((readUnsignedInt32(bArr, 36) * 1000) / 4294967296L) + this.ntpTime;
            return true;
        } catch (Exception e) {
            ErrorReporter2.report(e);
            return false;
        }
    }

    /**
     * Reads four bytes big-endian as unsigned; each negative byte is lifted to 128..255, so -1
     * becomes 255.
     */
    private static long readUnsignedInt32(byte[] bArr, int i) {
        int byte0 = bArr[i];
        int byte1 = bArr[i + 1];
        int byte2 = bArr[i + 2];
        int byte3 = bArr[i + 3];
        return ((long) ((byte0 & 128) == 128 ? (byte0 & 127) + 128 : byte0) << 24)
                + ((long) ((byte1 & 128) == 128 ? (byte1 & 127) + 128 : byte1) << 16)
                + ((long) ((byte2 & 128) == 128 ? (byte2 & 127) + 128 : byte2) << 8)
                + ((byte3 & 128) == 128 ? (byte3 & 127) + 128 : byte3);
    }

    private static void clearTransmitTimestamp(byte[] bArr) {
        for (int i = 40; i < 48; i++) {
            bArr[i] = (byte) 0;
        }
    }
}
