// Stand-in for StickyDecoration (com.gavin.com.library), not served by any registry: only the members this app calls.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    /** The group of the item at this position; null means no group header. */
    String getGroupName(int position);

    View getGroupView(int position);
}
