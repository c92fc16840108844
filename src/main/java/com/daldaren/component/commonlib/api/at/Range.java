/*
 * Integer span from..to with helpers for containment, equality, overlap and snapping a position to
 * the nearer end.
 */
package com.daldaren.component.commonlib.api.at;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class Range implements IGsonEntity {
    public int from;
    public int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Inclusive on both ends, so from=2, to=10 contains (2, 10).
     */
    public boolean contains(int start, int end) {
        return from <= start && to >= end;
    }

    /**
     * Order does not matter: a span 2..10 equals (10, 2) as well as (2, 10).
     */
    public boolean isEqual(int fromPos, int toPos) {
        return (from == fromPos && to == toPos) || (from == toPos && to == fromPos);
    }

    /**
     * Strict bounds: with span 2..10, (5, 12) is wrapped but (2, 10) is not.
     */
    public boolean isWrappedBy(int start, int end) {
        return (start > from && start < to) || (end > from && end < to);
    }

    /**
     * Compares the distance to from with the distance to to. With span 2..10, position 5 gives
     * 3-5=-2 and returns 2, while position 6 ties at 0 and returns 10.
     */
    public int getAnchorPosition(int selectionPos) {
        if (selectionPos - from - (to - selectionPos) < 0) {
            return from;
        }
        return to;
    }
};
