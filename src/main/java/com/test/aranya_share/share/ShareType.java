package com.test.aranya_share.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that names what is shared (102: a picture).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShareType {
}
