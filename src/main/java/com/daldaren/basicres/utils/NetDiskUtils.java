/*
 * Maps cloud-disk files to local cache paths and builds detail copies of messages. A cached file's
 * name is the MD5 of the user name plus the file name, followed by the original extension. Its
 * directory is chosen from the extension by CloudDiskUtils.resolveFileType. Every path lookup
 * first creates the five net-disk directories. getFileUrl passes the url in the userName position,
 * so its cache key comes from url plus file name.
 */
package com.daldaren.basicres.utils;

import com.daldaren.component.commonlib.api.NetDiskMessage;
import com.daldaren.component.commonlib.api.SuffixMineTypeMap;
import com.daldaren.component.commonlib.api.disk.ICloudFileInformation;
import com.daldaren.component.commonlib.utils.CloudDiskUtils;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.MD5;

import java.io.File;

public class NetDiskUtils extends CloudDiskUtils {

    public static void ensureDirectories() {
        FileUtils.createDirectory(CustomDistribution.netDiskDocumentDir);
        FileUtils.createDirectory(CustomDistribution.netDiskImageDir);
        FileUtils.createDirectory(CustomDistribution.netDiskVideoDir);
        FileUtils.createDirectory(CustomDistribution.netDiskAudioDir);
        FileUtils.createDirectory(CustomDistribution.netDiskOtherDir);
    }

    public static boolean isFileCached(String userName, String fileName) {
        String cachePath = getCacheFilePath(userName, fileName);
        return cachePath != null && new File(cachePath).exists();
    }

    public static String buildCacheFileName(String userName, String fileName) {
        // A null user gives the fixed name "temp", with no hash and no extension.
        if(userName == null) return "temp";
        // For "a.pdf" the name is MD5(userName + "a.pdf") + ".pdf".
        String hash = MD5.digestString(userName + fileName);
        return hash + "." + CloudDiskUtils.getFileExtension(fileName);
    }

    public static String getMimeType(String fileName) {
        return SuffixMineTypeMap.getMimeType(CloudDiskUtils.getFileExtension(fileName));
    }

    public static int getFileTypeCode(String fileName) {
        // Returns the icon resource id that CloudUtils.getFileIconRes gives for the file's
        // extension.
        return CloudUtils.getFileIconRes(CloudDiskUtils.getFileExtension(fileName));
    }

    /**
     * Returns null when getFileExtension returns null; otherwise it creates the directories as a
     * side effect and joins the type directory with the hashed name.
     */
    public static String getCacheFilePath(String userName, String fileName) {
        String ext = CloudDiskUtils.getFileExtension(fileName);
        if (ext == null) return null;

        ensureDirectories();
        return CloudDiskUtils.resolveFileType(ext) + File.separator + buildCacheFileName(userName, fileName);
    }

    // The cached copy of the file when there is one, otherwise the url itself
    public static String getFileUrl(String fileName, String url) {
        return isFileCached(url, fileName) ? getCacheFilePath(url, fileName) : url;
    }

    // A copy of the message for the detail screen; a cached local copy, when given, replaces the url
    public static ICloudFileInformation buildInformation(NetDiskMessage message, String localPath) {
        // Only the fields listed here are copied into the new message.
        NetDiskMessage information = new NetDiskMessage();
        information.fileName = message.fileName;
        information.url = localPath != null ? localPath : message.url;
        information.offset = message.offset;
        information.month = message.month;
        information.id = message.id;
        information.fileSize = message.fileSize;
        information.from = message.from;
        information.type = message.type;
        return information;
    }
}
