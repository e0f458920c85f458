/*
 * Declares the Retrofit service for the app's server API, with each method mapped to one relative
 * path. A proxy built by RetrofitManager turns each call into an RxJava Observable for the HTTP
 * request. Most methods POST form-encoded fields and receive a CommonResonseBean wrapping typed
 * data. Two use GET, two POST with no parameters, uploadFile posts a raw body, and task_pay
 * receives a PayBean directly. Some paths are shared by several methods that parse the same reply
 * into different beans.
 */
package com.velriria.money.net;

import com.velriria.money.bean.BannerBean;
import com.velriria.money.bean.BillBean;
import com.velriria.money.bean.DoTaskDetailBean;
import com.velriria.money.bean.FriendCircleBean;
import com.velriria.money.bean.LimitBean;
import com.velriria.money.bean.OrderBean;
import com.velriria.money.bean.PayBean;
import com.velriria.money.bean.SubRewardBean;
import com.velriria.money.bean.SubTaskBean;
import com.velriria.money.bean.TaskBean;
import com.velriria.money.bean.TaskBridgeBean;
import com.velriria.money.bean.TaskCategaryBean;
import com.velriria.money.bean.TaskDetailBean;
import com.velriria.money.bean.TaskDetailBean1;
import com.velriria.money.bean.UserBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import org.mj.zippo.bean.CommonResonseBean;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AdminNetManager {

    /**
     * Sends mobile and password as form fields; the reply's data is parsed into a UserBean.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<CommonResonseBean<UserBean>> login(@Field("mobile") String mobile,
                                                  @Field("password") String pwd);

    /**
     * The int type field is sent as its decimal text; the reply's data is parsed as an Integer.
     */
    @FormUrlEncoded
    @POST("api/user/get_verify")
    Observable<CommonResonseBean<Integer>> getCode(@Field("mobile") String mobile,
                                                   @Field("type") int type);


    /**
     * The reply carries no typed data, so only the raw CommonResonseBean is available.
     */
    @FormUrlEncoded
    @POST("api/user/reg")
    Observable<CommonResonseBean> register(@Field("mobile") String mobile,
                                           @Field("code") String code,
                                           @Field("password") String pwd,
                                           @Field("inviter") String invite);


    /**
     * Sends the new password twice, as pwdone and pwdtwo, along with the verification code.
     */
    @FormUrlEncoded
    @POST("api/user/forget_pwd")
    Observable<CommonResonseBean> forgetPassword(@Field("mobile") String mobile,
                                                 @Field("code") String code,
                                                 @Field("pwdone") String pwd,
                                                 @Field("pwdtwo") String surepwd);

    /**
     * Sends the user id and the feedback text; the reply has no typed data.
     */
    @FormUrlEncoded
    @POST("api/user/feedback")
    Observable<CommonResonseBean> feedback(@Field("user_id") String userId,
                                           @Field("content") String content);

    /**
     * Fetches the home-screen data for a user as a TaskBridgeBean.
     */
    @FormUrlEncoded
    @POST("api/index/index")
    Observable<CommonResonseBean<TaskBridgeBean>> getIndexData(@Field("user_id") String userId);

    /**
     * Sends three string fields for an order; the reply's data is a plain String.
     */
    @FormUrlEncoded
    @POST("api/user/task_state")
    Observable<CommonResonseBean<String>> checkOrder(@Field("order_id") String order_id, @Field("task_content") String task_content, @Field("order_type") String order_type);

    /**
     * A GET with no parameters; the reply's data is a String.
     */
    @GET("api/user/rule")
    Observable<CommonResonseBean<String>> introduct();

    /**
     * Sends the complaint text with the user and task ids; the reply has no typed data.
     */
    @FormUrlEncoded
    @POST("api/user/complaint")
    Observable<CommonResonseBean> complaint(@Field("user_id") String userid, @Field("content") String content, @Field("task_id") String task_id);

    /**
     * Sends the real name, the card number as real_cardid, and a mobile verification code.
     */
    @FormUrlEncoded
    @POST("api/user/real_name")
    Observable<CommonResonseBean> authoName(@Field("real_name") String realName,
                                            @Field("user_id") String userId,
                                            @Field("mobile") String mobile,
                                            @Field("code") String code,
                                            @Field("real_cardid") String id);

    /**
     * Sends money as a string and type as an int; the reply's data is an OrderBean.
     */
    @FormUrlEncoded
    @POST("api/user/pay_deposit")
    Observable<CommonResonseBean<OrderBean>> pay_deposit(@Field("user_id") String user_id, @Field("money") String money, @Field("type") int type);

    /**
     * Sorting, category and keyword are all sent as strings; the reply's data is a list of
     * TaskBean.
     */
    @FormUrlEncoded
    @POST("api/index/tasklists")
    Observable<CommonResonseBean<List<TaskBean>>> taskList(@Field("orderby") String orderby,
                                                           @Field("cate_id") String cate,
                                                           @Field("keyword") String key);

    /**
     * The path ends in .html and is posted exactly as written.
     */
    @FormUrlEncoded
    @POST("api/index/task_detail.html")
    Observable<CommonResonseBean<TaskDetailBean>> getHallDetail(@Field("task_id") String task_id);

    /**
     * Posts only the task id to the withdraw path; the reply has no typed data.
     */
    @FormUrlEncoded
    @POST("api/index/withdraw")
    Observable<CommonResonseBean> revoke(@Field("task_id") String task_id);

    /**
     * Sends task_uid with an int type; the reply's data is parsed into a LimitBean.
     */
    @FormUrlEncoded
    @POST("api/index/judgment")
    Observable<CommonResonseBean<LimitBean>> judgment(@Field("task_uid") String task_uid, @Field("type") int type);

    /**
     * The amount goes out as the string field tx_money; the reply's data is a String.
     */
    @FormUrlEncoded
    @POST("api/user/user_put_forward")
    Observable<CommonResonseBean<String>> widthDraw(@Field("user_id") String user_id, @Field("tx_money") String money);

    /**
     * The put_forward reply is parsed into a UserBean.
     */
    @FormUrlEncoded
    @POST("api/user/put_forward")
    Observable<CommonResonseBean<UserBean>> loadBindState(@Field("user_id") String user_id);

    /**
     * Returns the user's friends as a list of UserBean.
     */
    @FormUrlEncoded
    @POST("api/user/friends")
    Observable<CommonResonseBean<List<UserBean>>> getMyFriends(@Field("user_id") String user_id);

    /**
     * The invite data is returned as a single UserBean rather than a list.
     */
    @FormUrlEncoded
    @POST("api/user/inviter")
    Observable<CommonResonseBean<UserBean>> getInviteFriends(@Field("user_id") String user_id);

    /**
     * The reply's data is a String.
     */
    @FormUrlEncoded
    @POST("api/user/extension")
    Observable<CommonResonseBean<String>> getQrcode(@Field("user_id") String user_id);

    /**
     * Not form-encoded and takes no parameters, so no form fields are sent.
     */
    @POST("api/index/task_cate")
    Observable<CommonResonseBean<List<TaskCategaryBean>>> taskCategary();

    /**
     * Like taskCategary, this POST sends no form fields; the reply is a list of FriendCircleBean.
     */
    @POST("api/welfare/index")
    Observable<CommonResonseBean<List<FriendCircleBean>>> welfare();

    /**
     * The user-center reply is parsed into a UserBean.
     */
    @FormUrlEncoded
    @POST("api/user/users")
    Observable<CommonResonseBean<UserBean>> userCenter(@Field("user_id") String user_id);

    /**
     * The profit details are parsed into a UserBean, the same type userCenter uses.
     */
    @FormUrlEncoded
    @POST("api/user/profit_detail")
    Observable<CommonResonseBean<UserBean>> profitDetail(@Field("user_id") String user_id);

    /**
     * task_type is sent as a string; the reply's data is a list of TaskDetailBean.
     */
    @FormUrlEncoded
    @POST("api/user/users_task")
    Observable<CommonResonseBean<List<TaskDetailBean>>> getUsersTask(@Field("user_id") String userId, @Field("task_type") String task_type);

    /**
     * Shares its path and order_id field with doTaskDetail and subrewarddetail; all three post the
     * same request and differ only in the bean the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("api/user/users_taskdetail")
    Observable<CommonResonseBean<TaskDetailBean>> getTaskDetail(@Field("order_id") String orderid);

    /**
     * Same request as getTaskDetail, with the reply parsed as a DoTaskDetailBean.
     */
    @FormUrlEncoded
    @POST("api/user/users_taskdetail")
    Observable<CommonResonseBean<DoTaskDetailBean>> doTaskDetail(@Field("order_id") String orderid);

    /**
     * Same request as getTaskDetail, with the reply parsed as a SubRewardBean.
     */
    @FormUrlEncoded
    @POST("api/user/users_taskdetail")
    Observable<CommonResonseBean<SubRewardBean>> subrewarddetail(@Field("order_id") String orderid);

    /**
     * Shares its path with getxuanshangList; here type is an int and the reply is a list of
     * SubTaskBean.
     */
    @FormUrlEncoded
    @POST("api/user/user_zitask")
    Observable<CommonResonseBean<List<SubTaskBean>>> users_sub_reward(@Field("user_id") String user_id,
                                                                      @Field("task_id") String task_id,
                                                                      @Field("type") int type);

    /**
     * Same path as users_sub_reward, but type is sent as a string and the reply is parsed into a
     * single UserBean.
     */
    @FormUrlEncoded
    @POST("api/user/user_zitask")
    Observable<CommonResonseBean<UserBean>> getxuanshangList(@Field("user_id") String user_id,
                                                             @Field("type") String type,
                                                             @Field("task_id") String task_id);

    /**
     * Posts twelve string fields in parameter order; the image lists are passed as single strings,
     * and the reply's data is an OrderBean.
     */
    @FormUrlEncoded
    @POST("api/index/task_add")
    Observable<CommonResonseBean<OrderBean>> publicTask(@Field("title") String title,
                                                        @Field("cate") String cate,
                                                        @Field("content") String cont,
                                                        @Field("keyword") String key,
                                                        @Field("task_money") String money,
                                                        @Field("task_num") String num,
                                                        @Field("task_jietime") String jietime,
                                                        @Field("task_zhantime") String zhantime,
                                                        @Field("task_images") String images,
                                                        @Field("task_xqcon") String xiangqing,
                                                        @Field("task_xqimg") String xqimg,
                                                        @Field("task_uid") String uid
    );

    /**
     * Posts the caller-built RequestBody unchanged; DataResponsibility.uploadImage passes a
     * multipart form here, and uploadImages stores the String data per file path.
     */
    @POST("api/index/do_uploads")
    Observable<CommonResonseBean<String>> uploadFile(@Body RequestBody body);

    /**
     * Returns the banner list for a category as a list of BannerBean.
     */
    @FormUrlEncoded
    @POST("api/index/sowing")
    Observable<CommonResonseBean<List<BannerBean>>> bannerImageList(@Field("cate_id") String cate_id);


    /**
     * The reply is parsed straight into a PayBean, not into a CommonResonseBean wrapper.
     */
    @FormUrlEncoded
    @POST("api/index/task_pay")
    Observable<PayBean> task_pay(@Field("ordernumber") String ordernumber,
                                            @Field("money") String money,
                                            @Field("pay_type") String pay_type,
                                            @Field("type") int type

    );

    /**
     * Sends money as a string and type as an int; the reply's data is an OrderBean.
     */
    @FormUrlEncoded
    @POST("api/user/downpayment")
    Observable<CommonResonseBean<OrderBean>> backmoney(@Field("user_id") String user_id,
                                                       @Field("money") String money,
                                                       @Field("type") int type

    );

    /**
     * Posts the task and user ids; the reply has no typed data.
     */
    @FormUrlEncoded
    @POST("api/index/receipt_task")
    Observable<CommonResonseBean> signUp(@Field("task_id") String task_id,
                                         @Field("user_id") String user_id);

    /**
     * Images and content go out as plain string fields together with the order id.
     */
    @FormUrlEncoded
    @POST("api/index/task_examine")
    Observable<CommonResonseBean> task_examine(@Field("order_images") String order_images,
                                               @Field("order_content") String order_content,
                                               @Field("order_id") String order_id);


    /**
     * task_type is an int here, unlike getUsersTask, which sends a string.
     */
    @FormUrlEncoded
    @POST("api/user/users_reward")
    Observable<CommonResonseBean<List<TaskBean>>> users_reward(@Field("user_id") String user_id,
                                                               @Field("task_type") int task_type);

    /**
     * Returns a single TaskBean for the given task id.
     */
    @FormUrlEncoded
    @POST("api/user/users_rewarddetail")
    Observable<CommonResonseBean<TaskBean>> users_rewarddetail(@Field("task_id") String task_id);


    /**
     * The new avatar is sent as a string field headpic, alongside the username.
     */
    @FormUrlEncoded
    @POST("api/user/update_users")
    Observable<CommonResonseBean> changeUserInfo(@Field("user_id") String user_id,
                                                               @Field("headpic") String headpic,
                                                               @Field("username") String username);

    /**
     * Sends both WeChat fields together with a mobile verification code; the reply's data is a
     * String.
     */
    @FormUrlEncoded
    @POST("api/user/wx_binding")
    Observable<CommonResonseBean<String>> bindWeixin(@Field("user_id") String user_id,
                                         @Field("weixin_username") String weixin_username,
                                                     @Field("weixin_name") String name,
                                                     @Field("mobile") String mobile,
                                                     @Field("code") String code);

    /**
     * Sends the amount as a string; the reply's data is an OrderBean.
     */
    @FormUrlEncoded
    @POST("api/user/recharge")
    Observable<CommonResonseBean<OrderBean>> recharge(@Field("user_id") String user_id,
                                                      @Field("money") String money
    );

    /**
     * Both the version number and the type are sent as strings; the reply's data is a String.
     */
    @FormUrlEncoded
    @POST("api/index/is_upgrade")
    Observable<CommonResonseBean<String>> is_upgrade(@Field("version_number") String versionNumber,
                                              @Field("type") String type);

    /**
     * Returns the user's account records as a list of BillBean.
     */
    @FormUrlEncoded
    @POST("api/user/account")
    Observable<CommonResonseBean<List<BillBean>>> billDetail(@Field("user_id") String user_id
    );

    /**
     * Returns one FriendCircleBean, the same type the welfare list holds.
     */
    @FormUrlEncoded
    @POST("api/welfare/welfare_detail")
    Observable<CommonResonseBean<FriendCircleBean>> fulidetail(@Field("welfare_id") String welareid);

    /**
     * Sends the amount, welfare id and user id; the reply's data is an OrderBean.
     */
    @FormUrlEncoded
    @POST("api/welfare/welfare_reward")
    Observable<CommonResonseBean<OrderBean>> welfare_reward(@Field("money") String money,
                                                         @Field("welfare_id") String welfare_id,
                                                            @Field("user_id") String user_id
                                            );

    /**
     * end_jietime is an int, while images go out as a single string.
     */
    @FormUrlEncoded
    @POST("api/welfare/welfare_add")
    Observable<CommonResonseBean> publishFuli(@Field("user_id") String user_id,
                                          @Field("title") String title,
                                              @Field("content") String cont,
                                              @Field("images") String img,
                                              @Field("end_jietime") int time
    );

    /**
     * Posts a comment on a welfare entry; the reply has no typed data.
     */
    @FormUrlEncoded
    @POST("api/welfare/welfare_comment")
    Observable<CommonResonseBean> evalute(@Field("user_id") String user_id,
                                              @Field("welfare_id") String welfare_id,
                                              @Field("content") String content
    );

    /**
     * A GET with no parameters; the reply's data is a String.
     */
    @GET("api/user/agreement")
    Observable<CommonResonseBean<String>> getProtocl();

    /**
     * Parsed into TaskDetailBean1, not the TaskDetailBean used by getHallDetail.
     */
    @FormUrlEncoded
    @POST("api/user/task_detail")
    Observable<CommonResonseBean<TaskDetailBean1>> getTaskDetailwei(@Field("task_id") String task_id);
}
