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

    /**
     * The platform adapter reads a group's id from the "_id" column; a group cursor without one
     * (an aggregate such as groups counted by tag) gets its position as id.
     */
    @Override
    public long getGroupId(int groupPosition) {
        Cursor groups = getCursor();
        if (groups != null && groups.getColumnIndex("_id") < 0) {
            return groupPosition;
        }
        return super.getGroupId(groupPosition);
    }
}
