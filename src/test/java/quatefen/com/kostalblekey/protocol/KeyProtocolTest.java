/*
 * Sends a command the way the app frames it and reads it back the way the receiving side does,
 * using the same jniaes key on both ends. It also checks that the checksum catches a flipped bit
 * and that the parser splits several messages run together.
 */
package quatefen.com.kostalblekey.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;

import quatefen.com.kostalblekey.kostaljni.jniaes;

/**
 * A command goes out as BluetoothLeService.sendToBle frames it and comes back in as
 * onCharacteristicChanged reads it.
 */
public class KeyProtocolTest {

    /** The receiving side of BluetoothLeService: decrypt, trim to the message length, split. */
    private static ArrayList<Packet> receive(jniaes aes, byte[] frame) {
        byte[] plain = new byte[16];
        // Bytes 0 to 2 of the frame are a plain header; only the 16 bytes after them are passed to
        // WriteDataToFlash, which decodes them into plain.
        aes.WriteDataToFlash(ByteArrayUtil.subBytes(frame, 3, 16), plain);
        // The message is plain[1] + 2 bytes long, and the rest of the 16-byte block is dropped
        // before parsing.
        byte[] msg = ByteArrayUtil.subBytes(plain, 0, plain[1] + 2);
        return PacketParser.parse(msg, msg.length);
    }

    @Test
    public void encryptedCommandRoundTripsWithItsChecksum() {
        jniaes aes = new jniaes();
        aes.ConfidentialKeyInit(null, "blekey-of-the-car".getBytes(StandardCharsets.UTF_8));
        byte[] command = CommandBuilder.buildCommand(CommandBuilder.CMD_DOOR, (byte) 2);

        byte[] frame = CommandBuilder.buildEncryptedFrame(command);
        ArrayList<Packet> packets = receive(aes, frame);

        // 19 is the 3 header bytes plus the 16 encrypted bytes.
        assertEquals(19, frame.length);
        assertEquals(1, packets.size());
        assertArrayEquals(command, packets.get(0).data);
        // Run over a whole intact message, checksum byte included, computeChecksum gives 0.
        assertEquals(0, PacketParser.computeChecksum(packets.get(0).data));
    }

    @Test
    public void corruptedMessageFailsChecksum() {
        byte[] reply = CommandBuilder.buildReplyWithArg((byte) 21, (byte) 0, (byte) 3);
        byte[] corrupted = reply.clone();
        // Flipping only the lowest bit of byte 5 must be enough to make the checksum nonzero.
        corrupted[5] ^= 0x01;

        assertEquals(0, PacketParser.computeChecksum(reply));
        assertNotEquals(0, PacketParser.computeChecksum(corrupted));
    }

    @Test
    public void parserSplitsConcatenatedMessagesAndSkipsNoise() {
        byte[] a = CommandBuilder.buildReply((byte) 0x0A, (byte) 1);
        byte[] b = CommandBuilder.buildCommand((byte) 0x16, (byte) 80);
        byte[] buffer = new byte[1 + a.length + b.length];
        // A stray 0x55 in front of the two messages; the parser must skip it and still return
        // exactly two packets.
        buffer[0] = 0x55;
        System.arraycopy(a, 0, buffer, 1, a.length);
        System.arraycopy(b, 0, buffer, 1 + a.length, b.length);

        ArrayList<Packet> packets = PacketParser.parse(buffer, buffer.length);

        assertEquals(2, packets.size());
        assertArrayEquals(a, packets.get(0).data);
        assertArrayEquals(b, packets.get(1).data);
    }
}
