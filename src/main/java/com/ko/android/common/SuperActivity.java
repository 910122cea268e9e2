/*
 * Counts activities started from this one that have not returned yet. Each startActivity or
 * startActivityForResult call adds one. onActivityResult takes one off, never going below zero.
 * onStart resets the count to 0 each time this activity starts again.
 */
package com.ko.android.common;

import android.content.Intent;

import com.ko.android.debug.LogActivity;

public class SuperActivity extends LogActivity {
    private int pendingActivityCount = 0;

    public boolean hasPendingActivity() {
        return pendingActivityCount > 0;
    }

    public void markActivityLaunched() {
        pendingActivityCount++;
    }

    public void markActivityReturned() {
        pendingActivityCount--;
        if (pendingActivityCount < 0)
            pendingActivityCount = 0;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clamped at 0 like any return, since onStart may already have cleared the count.
        markActivityReturned();
    }

    @Override
    protected void onStart() {
        super.onStart();

        pendingActivityCount = 0;
    }

    @Override
    public void startActivity(final Intent intent) {
        // Counting after the super call means a launch that throws is not counted.
        super.startActivity(intent);
        pendingActivityCount++;
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        super.startActivityForResult(intent, requestCode);
        pendingActivityCount++;
    }
}
