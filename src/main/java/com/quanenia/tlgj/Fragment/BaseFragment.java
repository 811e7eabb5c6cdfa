/*
 * Base for the app's fragments: it inflates the layout id a subclass returns and binds its
 * annotated views. It also reports resume and pause to analytics, unbinds the views in onDestroy,
 * and shows or hides a shared loading dialog.
 */
package com.quanenia.tlgj.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

/**
 * 功能：基本frag
 */

public abstract class BaseFragment extends Fragment {
    /**
     * One dialog is reused across calls, and its arguments are replaced before each show. While it
     * is added, a later call does nothing.
     */
    private FragLoading dlgLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(getCotentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getCotentView(); //布局资源id

    /**
     * Returns the fixed tag "MainScreen" unless a subclass overrides it.
     */
    public String getFregTag() { //tag
        return "MainScreen";
    }

    /**
     * 功能：加载动画
     *
     * @param msg
     */
    public void showLoadingDialog(String msg) {
        if (dlgLoading == null) {
            dlgLoading = FragLoading.newInstance();
        }
        if (!dlgLoading.isAdded()) {
            Bundle bundle = new Bundle();
            // The message is stored under the "msg" key for FragLoading to read.
            bundle.putSerializable("msg", msg);
            dlgLoading.setArguments(bundle);
            dlgLoading.show(getActivity().getSupportFragmentManager(), "Loading");
        }
    }

    /**
     * 功能：加载动画关闭
     */
    public void dismissLoadingDialog() {
        // Does nothing if no dialog has ever been shown.
        if (dlgLoading != null) {
            dlgLoading.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the matching view binder's unbind.
        ButterKnife.unbind(this);
    }
}
