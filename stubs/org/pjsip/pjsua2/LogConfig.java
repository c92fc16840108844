package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's LogConfig (the native SIP stack is not served): log levels, decoration
 * bits, the LogWriter and the optional log file of the stack.
 */
public class LogConfig {
    private long level = 5;
    private long consoleLevel = 4;
    private long decor = pj_log_decoration.PJ_LOG_HAS_TIME.swigValue() | pj_log_decoration.PJ_LOG_HAS_SENDER.swigValue()
            | pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue() | pj_log_decoration.PJ_LOG_HAS_CR.swigValue();
    private String filename = "";
    private long fileFlags;
    private LogWriter writer;

    public LogWriter getWriter() {
        return writer;
    }

    public void setWriter(LogWriter writer) {
        this.writer = writer;
    }

    public long getDecor() {
        return decor;
    }

    public void setDecor(long decor) {
        this.decor = decor;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getFileFlags() {
        return fileFlags;
    }

    public void setFileFlags(long fileFlags) {
        this.fileFlags = fileFlags;
    }

    public long getLevel() {
        return level;
    }

    public long getConsoleLevel() {
        return consoleLevel;
    }

    void write(ContainerNode node) throws Exception {
        node.write("level", level);
        node.write("consoleLevel", consoleLevel);
        node.write("decor", decor);
        node.write("filename", filename);
        node.write("fileFlags", fileFlags);
    }

    /**
     * Keys missing from the node keep their current values here, where pjsua2 would raise an
     * error.
     */
    void read(ContainerNode node) {
        level = node.readNumber("level", level);
        consoleLevel = node.readNumber("consoleLevel", consoleLevel);
        decor = node.readNumber("decor", decor);
        filename = node.readString("filename", filename);
        fileFlags = node.readNumber("fileFlags", fileFlags);
    }
}
