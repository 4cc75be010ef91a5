// Stand-in for LRecyclerView (com.github.jdsjlzx), not served by any registry: only the members this app calls.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
