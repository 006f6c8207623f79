/*
 * Hosts PlayFreelyMainFragment under the title "畅玩", passing the route string under "data" that
 * the fragment's initData checks before it fetches anything.
 */
package com.talrolor.talrolor_playfreely.activity.main;

import android.os.Bundle;
import android.view.View;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.utils.UMClickAgentUtils;

public class PlayFrellyMainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_playfrelly_main;
    }

    @Override
    public void initToolsbar() {
        setTitle("畅玩");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        UMClickAgentUtils.onEvent(this, "play_list_display", UMClickAgentUtils.BY_SOURCE, "客服中心-快捷入口");
        Bundle bundle = new Bundle();
        bundle.putString("data", "/playfreely/main");
        PlayFreelyMainFragment playFreelyMainFragment = new PlayFreelyMainFragment();
        playFreelyMainFragment.setArguments(bundle);
        // The fragment is added only when the container is empty, so a restored fragment after
        // recreation is not joined by a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, playFreelyMainFragment).commit();
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
