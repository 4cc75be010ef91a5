/*
 * Searches repair declarations by keyword, keeps a capped search history and shows the results
 * page by page. The history is read from CacheStore under "search_repair", shown as tags in a flow
 * layout, and written back whenever it changes. Init, a keyboard search action and pull-to-refresh
 * all call searchFromFirstPage, which resets pageNo to 1; loading more increments pageNo. Both
 * paths end in doSearch, whose response callback reads pageNo to decide whether to set the result
 * list or append to it. Tapping a result opens RepairDetailActivity with that record's id.
 */
package com.bit.elevatorProperty.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bit.elevatorProperty.repair.adapter.RepairListAdapter;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.bit.elevatorProperty.bean.repair.RepairSearchBean;
import com.bit.lib.util.StringUtils;

import com.bit.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bit.communityProperty.utils.CacheStore;
import com.bit.lib.util.ToastUtils;

import com.bit.communityProperty.databinding.RepairSearchBinding;

public class RepairSearchActivity extends BaseActivity<RepairSearchBinding> {

    /**
     * Stores keywords oldest first, with at most 20 entries. The limit is enforced in doSearch.
     */
    private ArrayList<String> searchHistory = new ArrayList<>();
    private TagAdapter<String> tagAdapter;
    private CacheStore historyStore;
    private RepairListAdapter repairAdapter;
    /**
     * A 1-based page number shared between the load-more handler, doSearch and the response
     * callback.
     */
    private int pageNo = 1;
    private String searchKeyword = "";
    private int searchGen;

    @Override
    protected RepairSearchBinding createViewBinding() {
        return RepairSearchBinding.inflate(getLayoutInflater());
    }

    public void buttonCancel(View v) {
        finish();
    }

    /**
     * Empties the box and switches the screen back from the results to the history panel.
     */
    public void clearSearch(View view) {
        binding.etSearch.setText("");
        binding.refreshLayout.setVisibility(View.GONE);
        binding.historyLayout.setVisibility(View.VISIBLE);
    }

    public void historyClear(View view) {
        searchHistory.clear();
        // The emptied list is persisted before the tags are told to redraw, so the cleared history
        // also holds after a restart.
        historyStore.put("search_repair",searchHistory);
        tagAdapter.notifyDataChanged();
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        historyStore= CacheStore.getInstance(this);
        binding.etSearch.setHint("电梯名称、楼盘名称");
        // The unchecked cast relies on only ArrayList<String> values being stored under this key.
        // The result is null when nothing has been saved yet, and an empty list is used instead.
        searchHistory = (ArrayList<String>) historyStore.get("search_repair");
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }

        tagAdapter = new TagAdapter<String>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(RepairSearchActivity.this);
                tv.setText(s);
                tv.setBackgroundResource(R.drawable.search_bg);
                // setPadding takes pixels, so the tag padding does not scale with screen density.
                tv.setPadding(20,10,20,10);

                return tv;
            }
        };
        binding.flowTags.setAdapter(tagAdapter);
        binding.flowTags.setOnTagClickListener(this::onTagClick);
        binding.etSearch.setOnEditorActionListener(this::onSearchAction);

        binding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // pageNo is incremented before the request is sent, so the callback sees the page
                // being loaded and appends its rows.
                pageNo++;
                doSearch();
            }
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 with the current text in the box.
                searchFromFirstPage();
            }
        });
        repairAdapter = new RepairListAdapter();
        repairAdapter.setOnItemClickListener(this::openRepairDetail);
        repairAdapter.setEmptyViewLayout(this, R.layout.empty_view);
        //显示空白
        repairAdapter.setEmptyViewEnable(true);
        binding.recyclerView.setAdapter(repairAdapter);

        // Runs a search at once. With an empty box, doSearch only shows the hint toast and
        // returns.
        searchFromFirstPage();
    }

    /**
     * Fills the search box with the tapped history entry without starting a search. Returning true
     * marks the click as handled.
     */
    private boolean onTagClick(View view, int position, FlowLayout parent) {
        String content= searchHistory.get(position);
        binding.etSearch.setText(content);
        return true;
    }

    private boolean onSearchAction(TextView view, int actionId, KeyEvent i) {
        // Only the keyboard's search action starts a search. Other actions return false so that
        // their default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchFromFirstPage();
            return true;
        }
        return false;
    }

    private void openRepairDetail(com.chad.library.adapter4.BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        RepairSearchBean.RecordsDTO item = repairAdapter.getItem(position);
        // A null item is ignored so that a tap on a missing row does not open the detail screen.
        if (item == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), RepairDetailActivity.class);
        intent.putExtra("repair_id", item.getId());
        startActivity(intent);
    }

    private void searchFromFirstPage() {
        pageNo = 1;
        searchGen++;
        binding.refreshLayout.setEnableLoadMore(true);
        doSearch();
    }

    private void doSearch() {
        String content = pageNo == 1 ? binding.etSearch.getText().toString() : searchKeyword;
        // An empty keyword produces a toast built from the hint, for example "请输入电梯名称、楼盘名称", and
        // no request is sent.
        if(StringUtils.isEmpty(content)) {
            if (pageNo > 1) {
                pageNo--;
            }
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            ToastUtils.show("请输入"+binding.etSearch.getHint().toString());
            return;
        }
        searchKeyword = content;
        final int gen = searchGen;
        // The keyword is passed to the adapter before the results arrive.
        repairAdapter.setKeyword(content);
        //歷史
        if(!searchHistory.contains(content)) {
            searchHistory.add(content);
            if(searchHistory.size()>20) {
                searchHistory.remove(0);
            }
            historyStore.put("search_repair",searchHistory);
            tagAdapter.notifyDataChanged();
        }

        //搜索结果
        binding.historyLayout.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.VISIBLE);
        Map<String, Object> param = new HashMap<>();
        // Each page asks for 20 records matching "key", with type 0.
        param.put("type", 0);
        param.put("key", content);
        param.put("page", pageNo);
        param.put("size", 20);
        String url = BaseApplication.getBaseUrl(2) + "/v1/declare/queryByKeyForProperty";
        HttpRequest.getInstance().post(url, param, new HttpResponse<ApiRes<RepairSearchBean>>() {
            @Override
            public void onSuccess(ApiRes<RepairSearchBean> response) {
                if (gen != searchGen) {
                    return;
                }
                if (response.isSuccess() && response.getData() != null) {
                    List<RepairSearchBean.RecordsDTO> list = response.getData().getRecords();
                    if (list != null && !list.isEmpty()) {
                        // Page 1 replaces the list and later pages are appended to it.
                        if (pageNo == 1) {
                            repairAdapter.submitList(list);
                        } else {
                            repairAdapter.addAll(list);
                        }
                    } else {
                        // An empty page clears the list only on page 1. On later pages the rows
                        // already loaded stay visible.
                        if (pageNo == 1) {
                            repairAdapter.submitList(Collections.emptyList());
                        }
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // A rejected response is handled like an empty one (page 1 is cleared, later
                    // pages kept), and the server message is toasted as well.
                    if (pageNo == 1) {
                        repairAdapter.submitList(Collections.emptyList());
                    }
                    binding.refreshLayout.setEnableLoadMore(false);
                    ToastUtils.show(response.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (gen != searchGen) {
                    return;
                }
                // A transport error follows the same rule: only a first-page failure clears the
                // list.
                if (pageNo == 1) {
                    repairAdapter.submitList(Collections.emptyList());
                }
                binding.refreshLayout.setEnableLoadMore(false);
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFinished() {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }
}
