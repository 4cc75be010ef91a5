package com.bit.common.base;

/**
 * 用 ViewBinding 填充内容的页面基类: 子类在 initViewData 中 setContentView(binding.getRoot())
 */
public abstract class BaseLayoutActivity extends BaseCommunityActivity {
}
