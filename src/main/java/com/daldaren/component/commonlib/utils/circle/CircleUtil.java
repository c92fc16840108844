package com.daldaren.component.commonlib.utils.circle;

import java.io.Serializable;

/**
 * Base type of the attachments picked for a circle post (see ImageUtil).
 */
public abstract class CircleUtil implements Serializable {
}
