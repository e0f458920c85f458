/*
 * Shows the invite-friends screen: a status-aware activity titled 邀请好友 whose layout holds a
 * container that a FriendFragment fills, created with two empty strings as arguments.
 */
package com.velriria.money.ui.invite;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.money.R;
import com.velriria.money.ui.mainFragment.FriendFragment;

import org.mj.zippo.common.MultiStatusActivity;

public class InviteActivity extends MultiStatusActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"邀请好友");
        // Added only on a first start; a recreated activity keeps the restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, FriendFragment.newInstance("","")).commit();
        }
    }

    @Override
    public int getContentView() {
        // The layout returned here must contain fragmentContainer, because onCreate adds the
        // fragment into that id.
        return R.layout.activity_invite;
    }
    /**
     * Starts the screen with an empty bundle; onCreate reads no extras from it.
     */
    public  static void open(){
        Bundle bundle=new Bundle();
        ActivityUtils.startActivity(bundle, InviteActivity.class);
    }
}
