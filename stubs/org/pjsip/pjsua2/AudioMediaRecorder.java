package org.pjsip.pjsua2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for pjsua2's AudioMediaRecorder (the native SIP stack is not served): records what is
 * transmitted to it into a WAV file. As no audio flows in the stand-in, the file holds a WAV
 * header (16 kHz mono 16-bit) and no samples.
 */
public class AudioMediaRecorder extends AudioMedia {
    public AudioMediaRecorder() {
    }

    public void createRecorder(String fileName) throws Exception {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36).put(new byte[]{'W', 'A', 'V', 'E'});
        h.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16);
        h.put(new byte[]{'d', 'a', 't', 'a'}).putInt(0);
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            out.write(h.array());
        } catch (IOException e) {
            throw new Exception("pjsua2: cannot create recorder file " + fileName, e);
        }
    }

    public void delete() {
    }
}
