/*
 * Declares three callbacks for moving from a current Activity to a destination class: before the
 * move, on proceeding, and on error.
 */
package com.control.matrix.router;

import android.app.Activity;

public interface RouterCallback {

    void onBefore(final Activity current, final Class<?> destination);

    void onNext(final Activity current, final Class<?> destination);

    void onError(final Activity current, final Class<?> destination, final Throwable throwable);

}
