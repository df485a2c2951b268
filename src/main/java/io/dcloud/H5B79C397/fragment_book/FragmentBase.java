package io.dcloud.H5B79C397.fragment_book;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Pager fragment that tells its subclass when it becomes shown or hidden, but only while its view
 * exists. The subclass keeps its view in rootView; it is dropped with the view.
 */
public class FragmentBase extends Fragment {

    protected View rootView;

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView != null) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView == null) {
            rootView = view;
        }
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }
}
