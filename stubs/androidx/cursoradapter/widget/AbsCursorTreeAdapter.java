package androidx.cursoradapter.widget;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorTreeAdapter;

/**
 * Stand-in for AbsCursorTreeAdapter (no androidx artifact has this class): an expandable-list
 * adapter whose groups come from a group cursor and whose children come from a cursor per group
 * (getChildrenCursor), with cursor filtering. The platform's CursorTreeAdapter (a
 * BaseExpandableListAdapter) does exactly this, so this class is that adapter under the name the
 * app uses.
 */
public abstract class AbsCursorTreeAdapter extends CursorTreeAdapter {

    public AbsCursorTreeAdapter(Cursor cursor, Context context) {
        super(cursor, context);
    }
}
