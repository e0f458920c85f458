/*
 * Lets the user pick one of five recharge amounts and a payment method, then places a recharge
 * order and turns it into a payment request. The chosen amount lives in selectIndex, which the
 * adapter redraws and submitData reads, while the payment choice is kept as the enabled state of
 * the two method labels and copied into payType when the button is pressed. submitData chains the
 * recharge call into the payment call with flatMap, and a non-empty pay key goes to the Alipay
 * request when payType is "1".
 */
package com.velriria.money.ui.mainFragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.money.R;
import com.velriria.money.bean.OrderBean;
import com.velriria.money.bean.PayBean;
import com.velriria.money.net.AdminNetManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.github.mayubao.pay_library.AliPayReq2;
import io.github.mayubao.pay_library.PayAPI;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.itemdivider.DividerGridItemDecoration;
import org.mj.zippo.oberver.CommonObserver2;

public class VIPRechargeActivity extends MultiStatusActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.alizhifu)
    SuperTextView alizhifu;
    @BindView(R.id.aliIv)
    TextView aliIv;
    @BindView(R.id.weixinzhifu)
    SuperTextView weixinzhifu;
    @BindView(R.id.wexinIv)
    TextView wexinIv;
    @BindView(R.id.btn)
    Button btn;
    /**
     * Index of the chosen amount cell; 0 means the first cell, ¥20, is chosen when the screen
     * opens.
     */
    int selectIndex = 0;
    /**
     * "1" picks Alipay in submitData's callback; onViewClicked rewrites this from the label state
     * just before each submit.
     */
    private String payType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar,"会员充值");
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // These five values only set how many cells exist; convert never reads them and works from
        // the position alone.
        List<Integer> integers = Arrays.asList(1,2,3,4,5);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getResources().getDrawable(R.drawable.divider_shape)));
        CommonAdapter<Integer> adapter = new CommonAdapter<Integer>(this,R.layout.vip_recyclerview_item,integers) {
            @Override
            protected void convert(ViewHolder holder, Integer o, int position) {
                // The chosen cell gets the blue border and blue text, and every other cell gets
                // the black border and the primary text color.
                if (selectIndex == position){
                    holder.getView(R.id.rootCl).
                            setBackground(getResources().getDrawable(R.drawable.border_lin));
                    holder.setTextColor(R.id.timeTv,getResources().getColor(R.color.blue_text));
                    holder.setTextColor(R.id.moneyTv,getResources().getColor(R.color.blue_text));
                }else{
                    holder.getView(R.id.rootCl).
                            setBackground(getResources().getDrawable(R.drawable.border_lin_black));
                    holder.setTextColor(R.id.timeTv,getResources().getColor(R.color.textColorPrimary));
                    holder.setTextColor(R.id.moneyTv,getResources().getColor(R.color.textColorPrimary));

                }
                // Amount shown is position * 20 + 20, so positions 0 to 4 give ¥20, ¥40, ¥60, ¥80
                // and ¥100.
                holder.setText(R.id.moneyTv,"¥"+String.valueOf(position*20+20));
                // A tap on a new cell moves selectIndex and redraws all cells, so the old choice
                // loses its highlight; a tap on the chosen cell does nothing.
                holder.getView(R.id.rootCl).setOnClickListener(v->{
                    if (selectIndex!=position){
                        selectIndex = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the amount as selectIndex * 20 + 20, the same formula the grid shows; with selectIndex
     * 2 the recharge is for 60.
     */
    private void submitData() {
        /**
         * 充值
         * */
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .recharge(SPUtils.getInstance().getString("userid"),String.valueOf(selectIndex*20+20))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .flatMap(bean->{
                    // A null recharge result ends the chain with an empty Observable, so no
                    // payment request is sent and onSuccess never runs.
                    if (bean==null){
                        return Observable.empty();
                    }else{
                        // The payment call gets the order number and money from the recharge
                        // result, payType as text, and the fixed value 2.
                        return RetrofitManager.getInstance().create(AdminNetManager.class)
                                .task_pay(bean.getData().getOrdernumber(),bean.getData().getMoney(),""+payType,2)
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(this.bindToLifecycle())
                                .subscribeOn(Schedulers.io());
                    }
                })
            .subscribe(new CommonObserver2<PayBean>() {
                @Override
                public void onSuccess(PayBean value) {
                    // A missing or empty pay key shows a failure toast instead of starting any
                    // payment.
                    if (!TextUtils.isEmpty(value.getPay_key())){
                        if (payType.equals("1")){
                            aliPay(value.getPay_key());
                        }else{
                            weixinPay();
                        }
                    }else{
                        ToastUtils.showShort("请求数据失败");
                    }
                }
            });
    }

    private void weixinPay() {

    }

    private void aliPay(String data) {
        String rawAliOrderInfo = data;

        // The pay key from the server is passed unchanged as the raw Alipay order info, bound to
        // this activity.
        AliPayReq2 aliPayReq = new AliPayReq2.Builder()

                .with(this)
                .setRawAliPayOrderInfo(rawAliOrderInfo)
                .create()
                .setOnAliPayListener(null);
        PayAPI.getInstance().sendPayRequest(aliPayReq);

        // The listener turns a success or failure result into a short toast; the pending and
        // install-check callbacks do nothing.
        aliPayReq.setOnAliPayListener(new AliPayReq2.OnAliPayListener(){

            /**
             *  支付宝支付成功
             * @param resultInfo 支付结果信息
             */
            @Override
            public void onPaySuccess(String resultInfo) {
                ToastUtils.showShort("支付成功");
            }

            /**
             *  支付宝支付结果确认中
             * @param resultInfo    支付结果信息
             */
            @Override
            public void onPayConfirmimg(String resultInfo) {

            }

            /**
             *  支付宝支付失败
             * @param resultInfo    支付结果信息
             */
            @Override
            public void onPayFailure(String resultInfo) {
                ToastUtils.showShort("支付失败");
            }

            /**
             *  检查支付宝是否安装
             * @param status    是否安装
             */
            @Override
            public void onPayCheck(String status) {

            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_viprecharge;
    }

    /**
     * Starts this screen with an empty Bundle, so it reads no extras.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle,VIPRechargeActivity.class);
    }


    @OnClick({R.id.alizhifu, R.id.btn,R.id.weixinzhifu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alizhifu:
                // The enabled state of aliIv and wexinIv is the method choice; choosing one
                // disables the other, and the pay button reads aliIv.
                aliIv.setEnabled(true);
                wexinIv.setEnabled(false);
                break;
            case R.id.btn:
                // An enabled aliIv gives payType "1"; any other state gives "2", so whatever the
                // labels show at this moment decides the method.
                if (aliIv.isEnabled()){
                    payType = "1";
                }else{
                    payType = "2";
                }
                submitData();
                break;

            case R.id.weixinzhifu:
                wexinIv.setEnabled(true);
                aliIv.setEnabled(false);
                break;
        }
    }

}
