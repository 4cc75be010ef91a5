/*
 * Runs the elevator yearly-check plan screen: a tab bar over a pager of four list fragments, plus
 * a building picker and a search box that filter them. A building choice or a search-key press
 * re-runs refresh() on every fragment in tab order. The current filter is held here and handed out
 * through getSelectBuildList() and getSearchKey(). setTitle() lets other code put a record count
 * into a tab title.
 */
package com.bit.elevatorProperty.yearcheck;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.utils.DialogUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class YearCheckManageActivity extends BaseCommunityActivity {


    @BindView(R.id.tv_building_select)
    TextView tv_building_select;
    @BindView(R.id.et_search_building)
    EditText et_search_building;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Stays null until the building popup first calls back, and then keeps whatever list the popup
     * passed, including null or an empty list, so readers of the getter must handle both.
     */
    private List<BuildingListBean> selectBuildList;
    /**
     * Holds the pages in tab order; refresh() casts every entry to YearCheckListFragment, so only
     * that type may be added here.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Indexed by tab position and must stay in the same order as fragmentList, because setTitle()
     * looks titles up by position.
     */
    private final String[] titleList = new String[]{"本月待检", "已超期", "即将到期", "未到期"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_year_check_manage;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("检验计划");
        // Only the IME search action triggers a refresh and consumes the event; any other action
        // returns false so the keyboard's default handling goes on.
        et_search_building.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                //搜索
                refresh();
                return true;
            }
            return false;
        });
        initData();
    }


    /**
     * 初始化页面碎片等数据
     */
    private void initData() {
        fragmentList = new ArrayList<>();
        // The second argument runs 0 to 3 in step with the tab order, while the first takes the
        // values 3, 4, 2, 1 and is passed on unchanged.
        fragmentList.add(YearCheckListFragment.newInstance(3, 0));
        fragmentList.add(YearCheckListFragment.newInstance(4, 1));
        fragmentList.add(YearCheckListFragment.newInstance(2, 2));
        fragmentList.add(YearCheckListFragment.newInstance(1, 3));
        // With four pages, a limit of 3 keeps every page alive around whichever tab is shown.
        view_pager.setOffscreenPageLimit(3);
        tab_layout.setViewPager(view_pager, titleList, this, fragmentList);
    }


    /**
     * initData() must have run first, or fragmentList is still null.
     */
    private void refresh() {
        for (int i = 0; i < fragmentList.size(); i++) {
            YearCheckListFragment fragment = (YearCheckListFragment) fragmentList.get(i);
            fragment.refresh();
        }
    }


    @OnClick({R.id.tv_building_select})
    void tv_building_select() {
        //楼栋选择
        PopupSelectBuilding selectBuilding = new PopupSelectBuilding(this, list -> {
            selectBuildList = list;
            // Joins names with "、", so buildings A and B give "A、B"; a null or empty list resets
            // the label to all buildings.
            if (list != null && list.size() > 0) {
                StringBuilder name = new StringBuilder();
                for (int i = 0; i < selectBuildList.size(); i++) {
                    if (i == 0) {
                        name.append(selectBuildList.get(i).getName());
                    } else {
                        name.append("、").append(selectBuildList.get(i).getName());
                    }
                }
                tv_building_select.setText(name.toString());
            } else {
                tv_building_select.setText("全部楼栋");
            }
            //刷新页面
            refresh();
        });
        // Shows the picker as a drop-down anchored under the building label.
        DialogUtil.getInstance().partShadowDownList(this, tv_building_select, selectBuilding);
    }

    /**
     * 设置title
     *
     * @param position
     * @param total
     */
    public void setTitle(int position, int total) {
        // position must be 0 to 3 to match titleList; for example, position 1 with total 5 gives
        // "已超期(5)".
        TextView tabTitle = tab_layout.getTitleView(position);
        tabTitle.setText(titleList[position] + "(" + total + ")");
    }

    public List<BuildingListBean> getSelectBuildList() {
        return selectBuildList;
    }

    public String getSearchKey() {
        // Returns the text exactly as typed, which may be empty.
        return et_search_building.getText().toString();
    }
}
