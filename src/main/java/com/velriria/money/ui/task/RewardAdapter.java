/*
 * Fills each reward row from one reward entry. Glide loads the avatar from the picture base URL
 * plus the entry's headpic name, and the two text views show the username and the amount.
 */
package com.velriria.money.ui.task;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velriria.money.R;
import com.velriria.money.bean.FriendCircleBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.mj.zippo.http.RetrofitManager;

public class RewardAdapter extends CommonAdapter<FriendCircleBean.RewardBean> {
    public RewardAdapter(Context context, List<FriendCircleBean.RewardBean> datas) {
        super(context, R.layout.reward_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FriendCircleBean.RewardBean rewardBean, int position) {
        ImageView headerCv = holder.getView(R.id.headerCv);
        Glide.with(mContext).load(RetrofitManager.picbaseUrl+rewardBean.getHeadpic()).into(headerCv);
        holder.setText(R.id.tvTitle, rewardBean.getUsername());

        // The money value is framed by fixed text, so a money of 5 shows as "赏5元".
        holder.setText(R.id.tvcontent, "赏" + rewardBean.getMoney() + "元");
    }
}
