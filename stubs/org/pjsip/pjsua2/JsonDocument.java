package org.pjsip.pjsua2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Stand-in for pjsua2's JsonDocument (the native SIP stack is not served): a JSON document that
 * config objects write themselves into and read themselves from, saved to / loaded from a file.
 */
public class JsonDocument {
    private JSONObject root = new JSONObject();

    public JsonDocument() {
    }

    public ContainerNode getRootContainer() {
        return new ContainerNode(root);
    }

    public void writeObject(PersistentObject obj) throws Exception {
        obj.writeObject(getRootContainer());
    }

    public ContainerNode writeNewContainer(String name) throws Exception {
        return getRootContainer().writeNewContainer(name);
    }

    public void saveFile(String filename) throws Exception {
        try (OutputStream out = new FileOutputStream(filename)) {
            out.write(root.toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Exception("pjsua2: cannot write " + filename, e);
        }
    }

    public void loadFile(String filename) throws Exception {
        File file = new File(filename);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } catch (IOException e) {
            throw new Exception("pjsua2: cannot read " + filename, e);
        }
        root = new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    /**
     * Here delete only empties the document, which stays usable; pjsua2's delete frees the native
     * object.
     */
    public void delete() {
        root = new JSONObject();
    }
}
