/*
 * Gives each tab fragment one fixed setup path. onCreateView inflates the subclass layout, injects
 * annotated views into it, fetches the shared preferences helper, and then runs the three init
 * hooks in order. Subclasses supply the layout id, the hooks and onClick, which this abstract
 * class leaves to them. The toast helper keeps a single Toast per fragment.
 */
package com.example.jtxx;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.jtxx.util.SharedPreferenceUtil;

import org.xutils.x;

/**
 * 与 BaseActivity 相同的模板：解析布局、注入控件，再依次 initValues、initListener、initData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private Toast toast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Injection runs before the init hooks, so fields bound to views are already set when
        // those hooks first run.
        x.view().inject(this, rootView);
        sharedPreferenceUtil = SharedPreferenceUtil.getInstance(getActivity());
        initValues();
        initListener();
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initValues();

    protected abstract void initListener();

    protected abstract void initData();

    public View getRootView() {
        return rootView;
    }

    public SharedPreferenceUtil getSharedPreferenceUtil() {
        return sharedPreferenceUtil;
    }

    public void toast(String text) {
        if (getActivity() == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
