package com.example.dell.xiaoyu.ui.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the pages in a ViewPager. onFragmentVisibleChange reports each time the page, once its
 * view exists, becomes visible to the user or hidden again, so a page loads only when shown.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private boolean isFragmentVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView the hint is only kept; onViewCreated reports it.
        if (rootView != null && isVisibleToUser != isFragmentVisible) {
            isFragmentVisible = isVisibleToUser;
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint() && !isFragmentVisible) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFragmentVisible = false;
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
