/*
 * Builds a SQL selection string and its positional arguments step by step for
 * ContentResolver-style calls such as TableBase.query, delete and update. Each and/or call wraps
 * its fragment in parentheses and joins it with AND or OR after the first term, without grouping
 * earlier terms, so and(a).or(b).and(c) yields "(a) OR (b) AND (c)", which SQL evaluates with AND
 * binding tighter. getSelection and getSelectionArgs return null when nothing was collected.
 */
package com.daldaren.component.commonlib.db;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class WhereBuilder implements Cloneable {

    /**
     * Both buffers are public and mutable; the arguments must stay in the same order and number as
     * the '?' placeholders in the selection.
     */
    public StringBuilder selection;

    public LinkedList<String> selectionArgs;

    public WhereBuilder() {
        this.selection = new StringBuilder();
        this.selectionArgs = new LinkedList<String>();
    }

    /**
     * Copies into a new StringBuilder and LinkedList, so later calls on either builder leave the
     * other unchanged; the source builder must be non-null.
     */
    public WhereBuilder(WhereBuilder builder) {
        this.selection = new StringBuilder(builder.selection);
        this.selectionArgs = new LinkedList<String>(builder.selectionArgs);
    }

    /**
     * A call with a single String argument resolves to this overload rather than the varargs one.
     */
    public WhereBuilder and(String selection, String selectionArg) {
        if (!TextUtils.isEmpty(selection)) {
            if (this.selection.length() != 0) {
                this.selection.append(" AND ");
            }
            this.selection.append("(").append(selection).append(")");
        }
        // A null argument is not recorded here, unlike the array and list forms.
        // Arguments are appended even when the selection is empty, and they must line up in order
        // with the placeholders.
        if (selectionArg != null) {
            this.selectionArgs.add(selectionArg);
        }

        return this;
    }

    /**
     * Passing only a selection sends an empty array, which adds no arguments.
     */
    public WhereBuilder and(String selection, String... selectionArgs) {
        if (!TextUtils.isEmpty(selection)) {
            if (this.selection.length() != 0) {
                this.selection.append(" AND ");
            }
            this.selection.append("(").append(selection).append(")");
        }
        if (selectionArgs != null && selectionArgs.length > 0) {
            this.selectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        return this;
    }

    public WhereBuilder and(String selection, List<String> selectionArgs) {
        if (!TextUtils.isEmpty(selection)) {
            if (this.selection.length() != 0) {
                this.selection.append(" AND ");
            }
            this.selection.append("(").append(selection).append(")");
        }
        if (selectionArgs != null && selectionArgs.size() > 0) {
            this.selectionArgs.addAll(selectionArgs);
        }
        return this;
    }

    /**
     * When the builder is still empty no OR is written, so a leading or call acts like and.
     */
    public WhereBuilder or(String selection, String selectionArg) {
        if (!TextUtils.isEmpty(selection)) {
            if (this.selection.length() != 0) {
                this.selection.append(" OR ");
            }
            this.selection.append("(").append(selection).append(")");
        }
        if (selectionArg != null) {
            this.selectionArgs.add(selectionArg);
        }
        return this;
    }

    public WhereBuilder or(String selection, String... selectionArgs) {
        if (!TextUtils.isEmpty(selection)) {
            if (this.selection.length() != 0) {
                this.selection.append(" OR ");
            }
            this.selection.append("(").append(selection).append(")");
        }
        if (selectionArgs != null && selectionArgs.length > 0) {
            this.selectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        return this;
    }

    public WhereBuilder or(String selection, List<String> selectionArgs) {
        if (!TextUtils.isEmpty(selection)) {
            if (this.selection.length() != 0) {
                this.selection.append(" OR ");
            }
            this.selection.append("(").append(selection).append(")");
        }
        if (selectionArgs != null && selectionArgs.size() > 0) {
            this.selectionArgs.addAll(selectionArgs);
        }
        return this;
    }

    /**
     * Returns a new array on each call, or null when there are no arguments so the result can be
     * passed straight to the resolver.
     */
    public String[] getSelectionArgs() {
        if (this.selectionArgs.isEmpty()) {
            return null;
        }
        String[] args = new String[this.selectionArgs.size()];
        this.selectionArgs.toArray(args);
        return args;
    }

    /**
     * Returns null rather than an empty string when no term was added.
     */
    public String getSelection() {
        if (this.selection.length() == 0) {
            return null;
        }
        return this.selection.toString();
    }

}
