/*
 * Shows one introduction string, taken from the "introduce" argument, in the TextView of the
 * fragment_introduce_layout layout.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.widget.ObservableScrollView;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

public class IntroduceFragment extends AppBaseFragment {

    private View rootView;
    private Activity context;
    private ObservableScrollView osvHomeRecommend;
    private TextView tvIntroduce;
    private String introduce;

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        context = getActivityZ();
        Bundle bundle = getArguments();
        // With no arguments, introduce stays null and the TextView is given null.
        if(bundle != null){
            introduce = bundle.getString("introduce");
        }
        rootView = inflate(R.layout.fragment_introduce_layout);
        tvIntroduce = (TextView) rootView.findViewById(R.id.tv_introduce);
        tvIntroduce.setText(introduce);
        return rootView;
    }

    /**
     * The bundle key "introduce" must match the key read in initContentView.
     */
    public static IntroduceFragment newInstance(String intorduce) {
        Bundle bundle = new Bundle();
        IntroduceFragment introduceFragment = new IntroduceFragment();
        bundle.putString("introduce", intorduce);
        introduceFragment.setArguments(bundle);
        return introduceFragment;
    }
}
