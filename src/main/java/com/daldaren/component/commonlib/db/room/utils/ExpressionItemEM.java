/*
 * Keeps item rows, one per file of an unpacked expression package, through the Room
 * ExpressionItemDao. saveExpressionItems rebuilds them from a folder listing, and ExpressionEM
 * looks them up by tag and name or deletes them together with a package.
 */
package com.daldaren.component.commonlib.db.room.utils;

import android.text.TextUtils;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.db.room.entity.ExpressionItem;
import com.daldaren.component.commonlib.utils.FileUtils;

import java.io.File;
import java.util.List;

public class ExpressionItemEM {

    public static ExpressionItemEM INSTANCE;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static ExpressionItemEM getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ExpressionItemEM();
        }

        return INSTANCE;
    }

    public void deleteExpressionItems(String tag) {
        MyApplication.getApplication().getRoomDatabase().getExpressionItemDao().deleteByTag(tag);
    }

    public void saveExpressionItems(String tag, String pkName, String path) {
        // Needs a non-empty tag and pkName and an existing path, otherwise it does nothing. Old
        // rows for the tag are deleted before the scan, so the rows mirror the folder.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(pkName) && FileUtils.isFileExist(path)) {
            deleteExpressionItems(tag);
            File folder = new File(path);
            // Lists only direct children, not subfolder contents; listFiles gives null when path
            // is not a directory, which leaves the tag with no rows.
            File[] files = folder.listFiles();

            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    // The coverImg entry is the package cover, not an item, so it gets no row.
                    if (!"coverImg".equals(name)) {
                        ExpressionItem item = new ExpressionItem(pkName, tag, name);
                        MyApplication.getApplication().getRoomDatabase().getExpressionItemDao().insert(item);
                    }
                }
            }
        }
    }

    public ExpressionItem getExpressionItem(String tag, String name) {
        return MyApplication.getApplication().getRoomDatabase().getExpressionItemDao().getByTagAndName(tag, name);
    }

    public List<ExpressionItem> getExpressionItems(String tag) {
        return MyApplication.getApplication().getRoomDatabase().getExpressionItemDao().query(tag);
    }
}
