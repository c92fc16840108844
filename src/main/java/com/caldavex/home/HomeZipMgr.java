/*
 * Manages offline web and React Native sites for home tabs under the app's files/hybrid folder.
 * Each tab's zip is downloaded to a file named from data.getMd5Url and unpacked into sites/ under
 * that same name. The manager then resolves the entry page, the React Native bundle path or a file
 * URI to launch. A single shared instance is created on first getInstance, and its constructor
 * makes sure the root and sites folders exist.
 */
package com.caldavex.home;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.caldavex.api.HomeTabData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HomeZipMgr {

    public static final String TAG = "HomeZipMgr";
    public static final String HYBRID_DIR_NAME = "hybrid";
    public static final String INDEX_FILE_NAME = "index.html";
    public static final String BUNDLE_FILE_NAME = "index.android.jsbundle";

    public Context context = MyApplication.getApplication().getContext();
    /**
     * Ends with a separator, so paths built from it append names directly.
     */
    public String rootDir = context.getFilesDir().getPath() + File.separator + HYBRID_DIR_NAME + File.separator;
    public String sitesDir = rootDir + "sites" + File.separator;

    public static HomeZipMgr instance;

    public static HomeZipMgr getInstance() {
        if (instance == null) {
            instance = new HomeZipMgr();
        }
        return instance;
    }

    public HomeZipMgr() {
        ensureDir(rootDir);
        ensureDir(sitesDir);
    }

    private String getSiteDir(HomeTabData data) {
        // Example: a tab whose getMd5Url returns h maps to files/hybrid/sites/h.
        return sitesDir + data.getMd5Url(data);
    }

    private String getIndexPath(HomeTabData data) {
        return getSiteDir(data) + File.separator + INDEX_FILE_NAME;
    }

    private String getZipPath(HomeTabData data) {
        return rootDir + File.separator + data.getMd5Url(data) + ".zip";
    }

    private String ensureSiteDir(HomeTabData data) {
        String siteDir = getSiteDir(data);
        ensureDir(siteDir);
        return siteDir;
    }

    public String prepareSiteDir(HomeTabData data) {
        String siteDir = null;
        if (data != null) {
            siteDir = ensureSiteDir(data);
        }
        return siteDir;
    }

    public String getBundlePath(HomeTabData data) {
        return getSiteDir(data) + File.separator + BUNDLE_FILE_NAME;
    }

    /**
     * A site counts as ready only when its index.html exists; a React Native-only site with just a
     * bundle is reported not ready.
     */
    public boolean isSiteReady(HomeTabData data) {
        if (data != null) {
            String indexFile = getIndexPath(data);
            return FileUtils.exists(indexFile);
        }
        return false;
    }

    private void ensureDir(String path) {
        File dir = new File(path);
        // A failed mkdirs is only logged; later file writes into that folder would then fail.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.error(TAG, "Unable to create directory: " + path);
        }
    }

    /**
     * Runs in three passes over a non-null list with non-null entries: download, unpack, then
     * build the result. Returns one path per entry in input order, the bundle path for React
     * Native tabs and index.html for others, whether or not that file exists.
     */
    public List<String> downloadAndUnzip(List<HomeTabData> childrenList, boolean ignoreCache) {
        for (HomeTabData data : childrenList) {
            String zipPath = getZipPath(data);
            // Any zip left from an earlier run is removed first, so only a fresh download can be
            // unpacked below.
            FileUtils.delete(zipPath);
            boolean download = ignoreCache;
            // skip the download when a cached site is already present
            if (download || FileUtils.size(ensureSiteDir(data)) <= 0) {
                if (!FileTransfer.getDefault().downloadFromUrlPath(data.url, zipPath)) {
                    Log.error(TAG, "download failed," + data.url);
                }
            }
        }

        // With ignoreCache set, all unpacked sites are wiped after downloading, so every tab whose
        // zip arrived is unpacked again into an empty folder.
        if (ignoreCache) {
            FileUtils.clearDir(sitesDir);
        }
        for (HomeTabData data : childrenList) {
            String zipPath = getZipPath(data);
            String siteDir = ensureSiteDir(data);
            // Unpacks only into an empty site folder. The zip is deleted only after success; on an
            // error the zip stays and the error is logged.
            if (new File(zipPath).exists() && FileUtils.size(siteDir) == 0) {
                try {
                    unzip(new File(zipPath), new File(siteDir));
                    FileUtils.delete(zipPath);
                } catch (Exception e) {
                    Log.error(TAG, "zipPath error: " + zipPath + " " + e.toString());
                }
            }
        }

        List<String> result = new ArrayList<>(childrenList.size());

        for (HomeTabData data : childrenList) {
            if (data.isRn()) {
                result.add(getBundlePath(data));
            } else {
                result.add(getIndexPath(data));
            }
        }
        return result;
    }

    private void unzip(File zipFile, File targetDir) throws IOException {
        // Canonical paths resolve ".." and links, so each entry's real location can be compared
        // against the target folder.
        String basePath = targetDir.getCanonicalPath();
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(targetDir, entry.getName());
                String outPath = out.getCanonicalPath();
                if (outPath.equals(basePath)) {
                    continue;
                }
                // Example: an entry named ../x resolves beside the target rather than inside it,
                // so the whole unpack stops with an IOException. Files already written stay in
                // place.
                if (!outPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry outside of target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    ensureDir(out.getPath());
                    continue;
                }
                // Zips may list files without their folder entries, so parents are created before
                // writing.
                ensureDir(out.getParentFile().getPath());
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
    }

    /**
     * Entries that are neither local sites nor React Native count as invalid, so the result is
     * true only if the list is non-empty and every entry is a valid local or React Native tab.
     */
    private boolean allValidLocal(List<HomeTabData> childrenList) {
        boolean isValid = false;
        if (childrenList != null && childrenList.size() > 0) {
            int validCount = 0;
            for (HomeTabData data : childrenList) {
                if (data == null || (!data.isLocalSite() && !data.isRn())) {
                    continue;
                }
                if (data.isValid()) {
                    ++validCount;
                }
            }
            if (validCount == childrenList.size()) {
                isValid = true;
            }
        }
        return isValid;
    }

    public String getLaunchUrl(HomeTabData data) {
        String launchUrl = null;
        // With no param, or a param lacking index, the launch page is the site's index.html.
        // Otherwise index is a path relative to the site folder, for example pages/a.html gives a
        // file URI for sites/h/pages/a.html.
        if (!TextUtils.isEmpty(data.param)) {
            HomeTabData.Params params = HomeTabData.Params.parse(data.param);
            if (params == null|| TextUtils.isEmpty(params.index)) {
                File index = new File(getIndexPath(data));
                launchUrl = Uri.fromFile(index).toString();
            } else {
                File file = new File(getSiteDir(data) + File.separator + params.index);
                launchUrl = Uri.fromFile(file).toString();
            }
        } else {
            File index = new File(getIndexPath(data));
            launchUrl = Uri.fromFile(index).toString();
        }
        return launchUrl;
    }
}
