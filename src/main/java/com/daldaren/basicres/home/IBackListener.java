/*
 * Single callback for a back press that reports its outcome as a boolean.
 */
package com.daldaren.basicres.home;

public interface IBackListener {
    boolean onBackPressed();
}
