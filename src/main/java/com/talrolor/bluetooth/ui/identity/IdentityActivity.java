/*
 * Lets the user pick the identity for a key and hands it back to the caller. Tapping the admin
 * block or its list finishes with RESULT_OK and a "type" extra of 1, and tapping the user block or
 * its list finishes with "type" 2. Two fixed lists show which rights each identity has: the admin
 * list marks four rights as unlimited and the user list marks two as disabled. The lists have no
 * item click handling of their own, so touch listeners forward the end of each gesture to the
 * click of the matching row container.
 */
package com.talrolor.bluetooth.ui.identity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolor.bluetooth.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IdentityActivity extends BaseFrameActivity {

    RelativeLayout rlAdmin;
    RelativeLayout rlUser;
    RecyclerView recyclerViewAdmin;
    RecyclerView recyclerView;


    @Override
    public void onClick(View view) {
        // Both branches end the activity, so the caller reads the "type" extra in its
        // onActivityResult.
        if(view.getId() == R.id.rlUser){
            Intent intent = new Intent();
            intent.putExtra("type", 2);//人
            setResult(RESULT_OK, intent);
            finish();
        }else if(view.getId() == R.id.rlAdmin){
            Intent intent = new Intent();
            intent.putExtra("type", 1);//管理员
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bluetooth_identity;
    }

    @Override
    public void initView() {
        recyclerViewAdmin = findViewById(R.id.recyclerViewAdmin);
        recyclerView = findViewById(R.id.recyclerView);
        rlAdmin = findViewById(R.id.rlAdmin);
        rlUser = findViewById(R.id.rlUser);
        recyclerViewAdmin.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A frozen RecyclerView neither scrolls nor re-lays out, but the OnTouchListener set in
        // setListener still receives its touches.
        recyclerViewAdmin.setLayoutFrozen(true);
    }

    @Override
    public void initData() {
        //管理员的
        List<UserBean> listAdmin = new ArrayList<>();
        // The fixed admin rights are: manage this lock's other keys, share keys, share-key unlock
        // count and share-key maximum duration. The true flag makes ListAdapter show each one as
        // unlimited.
        listAdmin.add(new UserBean("管理该锁其它钥匙", true));
        listAdmin.add(new UserBean("分享钥匙", true));
        listAdmin.add(new UserBean("分享钥匙开锁次数", true));
        listAdmin.add(new UserBean("分享钥匙最长时限", true));

        recyclerViewAdmin.setAdapter(new ListAdapter(R.layout.bluetooth_item_identity, listAdmin));
        // The divider size is 12dp converted to pixels for this screen's density, and it is drawn
        // in white.
        recyclerViewAdmin.addItemDecoration(new RecycleViewDivider(this, 1, UnitUtils.dip2px(this, 12), getResources().getColor(R.color.colorWhite)));

        //普通用户
        List<UserBean> listUser = new ArrayList<>();
        // The plain user gets only the first two rights, both flagged false, so they render as
        // disabled.
        listUser.add(new UserBean("管理该锁其它钥匙", false));
        listUser.add(new UserBean("分享钥匙", false));

        recyclerView.setAdapter(new ListAdapter(R.layout.bluetooth_item_identity, listUser));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 1, UnitUtils.dip2px(this, 12), getResources().getColor(R.color.colorWhite)));

    }

    @Override
    public void initToolsbar() {
        setTitle("选择钥匙身份");
    }

    @Override
    public void setListener() {
        rlAdmin.setOnClickListener(this);
        rlUser.setOnClickListener(this);

        // Returning false leaves the event unconsumed. ACTION_UP ends every gesture, so any touch
        // on this list, not only a tap, triggers the admin click and finishes the activity.
        recyclerViewAdmin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        break;
                    case MotionEvent.ACTION_MOVE://移动
                        break;
                    case MotionEvent.ACTION_UP://手指离开屏幕

                        rlAdmin.performClick();
                        break;
                }
                return false;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        break;
                    case MotionEvent.ACTION_MOVE://移动
                        break;
                    case MotionEvent.ACTION_UP://手指离开屏幕
                        // This forwards to the user block in the same way. This list is not
                        // frozen, so it can scroll, and lifting the finger after a scroll also
                        // selects the user identity.
                        rlUser.performClick();
                        break;
                }
                return false;
            }
        });

    }


    /**
     * As an inner class, this adapter reads colours through the enclosing activity's getResources.
     * Each row shows the right's name, followed by either unlimited in Color_1DB4A3 or disabled in
     * Color_FF44, depending on isAdmin.
     */
    public class ListAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, List<UserBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBean item) {
            helper.setText(R.id.tvName, item.key);
            if(item.isAdmin){
                helper.setText(R.id.tvStatus, "不限");
                helper.setTextColor(R.id.tvStatus, getResources().getColor(R.color.Color_1DB4A3));
            }else{
                helper.setText(R.id.tvStatus, "禁用");
                helper.setTextColor(R.id.tvStatus, getResources().getColor(R.color.Color_FF44));
            }
        }
    }

    /**
     * Row model: key is the displayed right name and isAdmin picks the status text. Being an inner
     * class, each instance holds a reference to the activity.
     */
    public class UserBean{
        String key;
        boolean isAdmin;

        public UserBean(String key, boolean isAdmin){
            this.key = key;
            this.isAdmin = isAdmin;
        }
    }
}
