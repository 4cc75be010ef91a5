/*
 * Shows one page of the part-approval list, filtered by the status given to newInstance. Paging
 * runs ten per page: refresh resets the counters and clears rows, load-more fetches the next page
 * while loaded records trail the server total, and a failed page rolls the counter back. While
 * alive, the fragment subscribes to ExamineEvent on the default EventBus and reloads from page 1
 * when a true event arrives. refresh() from the host reloads only an empty list.
 */
package com.bit.elevatorProperty.renewalpart.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityFragment;
import com.bit.communityProperty.R;
import com.bit.communityProperty.net.Url;
import com.bit.elevatorProperty.bean.renewalpart.RenewalPartBean;
import com.bit.elevatorProperty.renewalpart.adapter.RenewalPartAdapter;
import com.bit.elevatorProperty.renewalpart.eventbus.ExamineEvent;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配件审批列表(按审批状态)
 */
public class ExaminePartFragment extends BaseCommunityFragment {
    @BindView(R.id.rv_examine_part_recyclerview)
    LRecyclerView recyclerview;
    /**
     * 服务器返回的总条数
     */
    private int TOTAL_COUNTER = 0;
    /**
     * 定义页数
     **/
    private int PAGE_INDEX = 1;
    /***当前已加载的条数**/
    private int mCurrentCounter = 0;
    /**
     * 审批状态：空 全部 4待审批 1审批同意 2审批拒绝
     */
    private String proposeStatus;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private RenewalPartAdapter adapter;

    /**
     * The status is set on the field directly; null or empty means the request carries no status
     * filter.
     */
    public static ExaminePartFragment newInstance(String proposeStatus) {
        ExaminePartFragment fragment = new ExaminePartFragment();
        fragment.proposeStatus = proposeStatus;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_examine_part;
    }

    @Override
    protected void initViewAndData() {
        //ViewPager 重建页面时会再次走到这里
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws on a second register of the same subscriber, hence the check.
            EventBus.getDefault().register(this);
        }
        // The adapters are rebuilt on every run, and onMyRefresh below fills the new one from page
        // 1.
        adapter = new RenewalPartAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerview.setAdapter(mLRecyclerViewAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setRefreshProgressStyle(23);
        recyclerview.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerview.setLoadingMoreProgressStyle(22);
        recyclerview.setOnRefreshListener(this::onMyRefresh);
        recyclerview.setLoadMoreEnabled(true);
        recyclerview.setOnLoadMoreListener(() -> {
            // Example: a total of 12 with page 1 giving 10 means 10 < 12, so page 2 loads; then 12
            // equals 12 and the footer shows no more.
            if (mCurrentCounter < TOTAL_COUNTER) {
                getPartList(++PAGE_INDEX, 10);
            } else {
                recyclerview.setNoMore(true);
            }
        });
        recyclerview.setHeaderViewColor(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3);
        recyclerview.setFooterViewColor(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2, R.color.swipe_refresh_color3);
        recyclerview.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        onMyRefresh();
    }

    /**
     * 列表为空时才重新加载
     */
    @Override
    public void refresh() {
        // A null adapter means the view is not set up yet; a non-empty list keeps its rows and
        // scroll position.
        if (adapter != null && adapter.getItemCount() == 0) {
            onMyRefresh();
        }
    }

    public void onMyRefresh() {
        mCurrentCounter = 0;
        PAGE_INDEX = 1;
        // Also drops any footer from the wrapper before the rows are cleared.
        mLRecyclerViewAdapter.removeFooterView();
        adapter.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        getPartList(PAGE_INDEX, 10);
    }

    /**
     * 分页获取配件审批单
     */
    private void getPartList(int page, int size) {
        BaseMap map = new BaseMap(2);
        // The status is sent only when non-empty; otherwise the request has no status filter.
        if (!TextUtils.isEmpty(proposeStatus)) {
            map.put("proposeStatus", proposeStatus);
        }
        map.put("page", page);
        map.put("size", size);
        // The retry repeats the same page; the no-network view appears only when there are no
        // rows.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getPartList(page, size);
            }

            @Override
            public void setNoNetView() {
                if (adapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });
        BaseNetUtis.getInstance().post(Url.UNIT_REPLACE_PAGE, map, new DateCallBack<RenewalPartBean>() {
            @Override
            public void onSuccess(int code, RenewalPartBean data) {
                super.onSuccess(code, data);
                showNoNetViewGone();
                // Only code 2 with a body updates the total and appends rows; any code then
                // updates the empty placeholder.
                if (code == 2 && data != null) {
                    TOTAL_COUNTER = data.getTotal();
                    List<RenewalPartBean.RecordsBean> records = data.getRecords();
                    if (records != null && !records.isEmpty()) {
                        mCurrentCounter += records.size();
                        adapter.addAll(records);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }
                if (adapter.getItemCount() == 0) {
                    recyclerview.setVisibility(View.GONE);
                    showNoDateViewVisiable();
                } else {
                    recyclerview.setVisibility(View.VISIBLE);
                    showNoDateViewGone();
                }
                // Stops the pull or load-more spinner whatever the response code was.
                recyclerview.refreshComplete(10);
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // Example: page 2 fails while PAGE_INDEX is 2, so the index returns to 1 and the
                // next load-more asks for page 2 again; page 1 is never rolled back.
                if (page > 1 && page == PAGE_INDEX) {
                    PAGE_INDEX--;
                }
                recyclerview.refreshComplete(10);
            }
        });
    }

    /**
     * 审批提交后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineEvent(ExamineEvent event) {
        // A false flag is ignored; a true one reloads from page 1 even when rows exist, unlike
        // refresh().
        if (event.isRefresh()) {
            onMyRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register, so a destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
