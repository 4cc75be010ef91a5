// Stand-in for LRecyclerView (com.github.jdsjlzx), not served by any registry: only the members this app calls.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
