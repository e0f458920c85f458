/*
 * Lets the user compose a paid task, optionally prefilled from an existing task, then uploads its
 * images, submits it and pays for it. onCreate binds the views and adds the first step row. When a
 * taskBean extra is present, loadData fetches the task's details and bindview fills the form and
 * the step rows. The publish button validates the form, then submitData uploads the new cover and
 * step images. uploadData sends the task fields with the returned stored names, and the order it
 * gets back opens a payment dialog that can lead to an Alipay request. stepViews and stepTvViews
 * are parallel lists that only addStep grows, one entry per step row.
 */
package com.velriria.money.ui.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velriria.money.R;
import com.velriria.money.bean.OrderBean;
import com.velriria.money.bean.PayBean;
import com.velriria.money.bean.TaskBean;
import com.velriria.money.bean.TaskCategaryBean;
import com.velriria.money.bean.TaskDetailBean;
import com.velriria.money.manager.DataResponsibility;
import com.velriria.money.net.AdminNetManager;
import com.velriria.money.ui.mainFragment.CategoryAdapter;
import com.zhihu.matisse.Matisse;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zyyoona7.popup.EasyPopup;

import io.github.mayubao.pay_library.AliPayReq2;
import io.github.mayubao.pay_library.PayAPI;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.bean.TaskItemBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.MatisseUtils;
import org.mj.zippo.utils.PickUtils;
import org.mj.zippo.utils.PopUtils;
import org.mj.zippo.utils.UriUtils;
import org.mj.zippo.view.ImagePickView;

public class PublishTaskActivity extends MultiStatusActivity {
  @BindView(R.id.userName)
  TextView userName;
  @BindView(R.id.day)
  TextView day;
  @BindView(R.id.title)
  EditText title;
  private ImagePickView mImagePickView;
  @BindView(R.id.taskMoney)
  EditText taskMoney;
  @BindView(R.id.taskNum)
  EditText taskNum;
  @BindView(R.id.shwotimes)
  TextView shwotimes;
  @BindView(R.id.showdays)
  TextView showdays;
  @BindView(R.id.time)
  TextView time;
  @BindView(R.id.keyword)
  EditText keyword;
  @BindView(R.id.content)
  EditText content;
  @BindView(R.id.addOne)
  ImageView addOne;
  @BindView(R.id.limitText)
  EditText limitText;
  @BindView(R.id.ui)
  ImageView ui;
  @BindView(R.id.stepContainer)
  LinearLayout stepContainer;
  @BindView(R.id.pubshBtn)
  Button pubshBtn;

  /**
   * addStep appends to this list and stepTvViews together, so index i in both refers to the same
   * step row. The publish checks and uploadData rely on that pairing.
   */
  List<ImagePickView> stepViews=new ArrayList<>();
  List<TextView> stepTvViews=new ArrayList<>();
  private TaskBean taskBean;
  /**
   * -1 means nothing has been picked yet. The pickers only ever set values from 1 to 100, and the
   * publish check relies on the -1.
   */
  private int timeValue=-1;
  private int dayValue=-1;
  private DialogPlus dialogPlus;
  /**
   * Set in submitData only when a new cover was picked. uploadData then looks up its uploaded
   * name, and otherwise falls back to uiUrl.
   */
  private File coverFile;
  /**
   * Local file path of a cover chosen in the gallery, set by onActivityResult.
   */
  private String uiUri;
  /**
   * Stored cover name received from the server for an existing task, without the picture base URL.
   */
  private String uiUrl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    initTitleBarView(titlebar, "发布任务");
    titlebar.getRightTextView().setText("联系客服");

    // Both open methods start this screen with a bundle. The no-argument one leaves taskBean null,
    // which skips loadData below.
    taskBean = getIntent().getExtras().getParcelable("taskBean");
    // One step row always exists before any data loads, and bindview fills this first row rather
    // than adding a new one.
    addStep();

    time.setOnClickListener(v -> {
      List<String> collect = IntStreams.range(1, 101).mapToObj(index -> index + "小时").collect(Collectors.toList());
      PickUtils.showPickView(this, collect, (options1, options2, options3, v1) -> {
        // options1 is the zero-based index in the list. Picking "1小时" at index 0 yields 1, and the
        // last entry, at index 99, yields 100.
        timeValue = options1 + 1;
        time.setText(timeValue + "");
      });
    });
    day.setOnClickListener(v -> {
      List<String> collect = IntStreams.range(1, 101).mapToObj(index -> index + "天").collect(Collectors.toList());
      PickUtils.showPickView(this, collect, (options1, options2, options3, v1) -> {
        dayValue = options1 + 1;
        day.setText(dayValue + "");
      });
    });

    if (taskBean != null) {
      loadData();
    }
  }


  /**
   * Fetches the task's details by its id. subscribeOn io with observeOn main thread runs the call
   * off the UI thread and bindview on it. Only a 200 code fills the form, and other codes are
   * ignored without a message.
   */
  private void loadData() {
    RetrofitManager.getInstance().create(AdminNetManager.class)
        .getHallDetail("" + taskBean.getA_id())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .subscribe(new CommonObserver2<CommonResonseBean<TaskDetailBean>>() {
          @Override
          public void onSuccess(CommonResonseBean<TaskDetailBean> value) {
            if (value.getCode() == 200) {
              bindview(value);
            }
          }
        });
  }

  private void bindview(CommonResonseBean<TaskDetailBean> value) {
    TaskDetailBean data = value.getData();
    // Broadcasts the detail object on the default EventBus before any view is filled.
    EventBus.getDefault().post(data);
    //任务封面
    Glide.with(this).load(RetrofitManager.picbaseUrl+data.getTask_images()).into(ui);
    // Kept without the base URL so uploadData can send it back unchanged when no new cover is
    // picked.
    uiUrl = data.getTask_images();
    //任务标题
    title.setText(data.getTask_title());
    taskMoney.setText(data.getTask_money());
    content.setText(data.getTask_content());
    keyword.setText(data.getTask_keyword());
    //图片步骤
    String[] split = value.getData().getA_img().split(",");
    // Image names are comma-separated and step texts are "@"-separated, the same formats
    // uploadData builds.
    String[] split1 = value.getData().getTask_xqcon().split("@");
    ArrayList<TaskItemBean> taskItemBeans=new ArrayList<>();

    for (int i=0;i<split.length;i++){
      if (!TextUtils.isEmpty(split[i])) {
        // The text index follows the original position, so skipping empty image entries does not
        // shift the texts. With images "a.png,,c.png" and texts "s1@s2@s3", i=0 gives (a.png, s1),
        // i=1 is skipped, and i=2 gives (c.png, s3). A missing text becomes "".
        TaskItemBean taskItemBean=new TaskItemBean(split[i], i<split1.length?split1[i]:"");
        taskItemBeans.add(taskItemBean);
      }
    }
    for (int i=0;i<taskItemBeans.size();i++){
      TaskItemBean taskItemBean = taskItemBeans.get(i);
      // The first item fills the row added in onCreate, and each later item adds a row first. The
      // last entry of both lists is therefore always the row being filled.
      if (i!=0){
        addStep();
      }
      stepViews.get(stepViews.size()-1).addImage(RetrofitManager.picbaseUrl+taskItemBean.getUrl());
      stepTvViews.get(stepTvViews.size()-1).setText(taskItemBean.getTitle());
    }

  }

  @Override
  public int getContentView() {
    return R.layout.activity_publish_task;
  }

  /**
   * Starts the screen prefilled from an existing task. The parcelable goes under the "taskBean"
   * key that onCreate reads.
   */
  public static void open(TaskBean o) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("taskBean", o);
    ActivityUtils.startActivity(bundle, PublishTaskActivity.class);
  }

  public static void open() {
    Bundle bundle = new Bundle();
    ActivityUtils.startActivity(bundle, PublishTaskActivity.class);
  }

  public void showDialog() {
    final DialogPlus dialog = DialogPlus.newDialog(this)
        .setGravity(Gravity.BOTTOM)
        .setContentBackgroundResource(android.R.color.transparent)
        .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        .setContentHolder(new ViewHolder(R.layout.dialog_view_upmoney))
        .setExpanded(false)
        .create();
    View holderView = dialog.getHolderView();
    holderView.findViewById(R.id.zhifubao).setOnClickListener(v -> dialog.dismiss());
    holderView.findViewById(R.id.weixin).setOnClickListener(v -> dialog.dismiss());
    holderView.findViewById(R.id.pushTv).setOnClickListener(v -> {

    });
    dialog.show();
  }

  @OnClick({R.id.userName, R.id.pubshBtn, R.id.shwotimes, R.id.showdays, R.id.ui})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.pubshBtn:
        // Every step needs at least one image and non-empty text. The message shows the 1-based
        // step number, for example "步骤2" for index 1.
        for (int i = 0; i < stepViews.size(); i++) {
          if (stepViews.get(i).getDatas().size() == 0) {
            ToastUtils.showShort(String.format("请先选择步骤%s图片", i + 1));
            return;
          }
        }
        for (int i = 0; i < stepTvViews.size(); i++) {
          if (TextUtils.isEmpty(stepTvViews.get(i).getText())) {
            ToastUtils.showShort(String.format("请输入步骤%s文字内容", i + 1));
            return;
          }
        }
        // Each failed check shows one message and leaves the switch, so the user only sees the
        // first missing field. The checks run in order: time, days, title, category, cover.
        if (timeValue == -1) {
          ToastUtils.showShort("请选择接任务时效");
          break;
        }
        if (dayValue == -1) {
          ToastUtils.showShort("请选择展示任务时效");
          break;
        }
        if (TextUtils.isEmpty(title.getText().toString())) {
          ToastUtils.showShort("请输入标题");
          break;
        }
        // cate is only set by picking from the category popup, and bindview does not fill it, so a
        // prefilled task also needs a category choice.
        if (TextUtils.isEmpty(cate)) {
          ToastUtils.showShort("请选择类别");
          break;
        }
        // A cover is accepted either as a newly picked local file or as the stored name kept from
        // loadData.
        if (uiUri==null && TextUtils.isEmpty(uiUrl)) {
          ToastUtils.showShort("请选择任务封面");
          break;
        }

        submitData();
        break;
      case R.id.ui:
        // Request code 100 is the one onActivityResult checks before taking the picked image as
        // the cover.
        MatisseUtils.pickImage(this,1,100);
        break;
      case R.id.userName:
        // Categories are fetched again on every tap, and the observer is given the same
        // prompDialog shown here.
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance().create(AdminNetManager.class)
            .taskCategary()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CommonObserver2<CommonResonseBean<List<TaskCategaryBean>>>(prompDialog) {
              @Override
              public void onSuccess(CommonResonseBean<List<TaskCategaryBean>> value) {
                if (value.getCode() == 200) {
                  // The popup is only built on a 200 response and is anchored to the tapped view.
                  final EasyPopup categoryPop = PopUtils.showEasyPop(PublishTaskActivity.this, R.layout.layout_circle_comment, view);
                  RecyclerView recyclerView = categoryPop.findViewById(R.id.recyclerView);
                  recyclerView.setLayoutManager(new LinearLayoutManager(PublishTaskActivity.this));
                  recyclerView.addItemDecoration(new DividerItemDecoration(PublishTaskActivity.this, DividerItemDecoration.VERTICAL));
                  CommonAdapter<TaskCategaryBean> adapter = new CategoryAdapter(PublishTaskActivity.this, value.getData());
                  recyclerView.setAdapter(adapter);
                  adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                      categoryPop.dismiss();
                      // position indexes the same list the adapter was built from, so the clicked
                      // row maps directly to its category.
                      TaskCategaryBean taskCategaryBean = value.getData().get(position);
                      cate = taskCategaryBean.getCateid();
                      userName.setText(taskCategaryBean.getCate_name());
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                      return false;
                    }
                  });
                  adapter.notifyDataSetChanged();

                  categoryPop.showAsDropDown(view);
                }
              }
            });
        break;

    }
  }

  private String cate;

  private void submitData() {
    // The upload list holds the cover first, when a new one was picked, followed by the step
    // images.
    ArrayList<File> files = new ArrayList<>();
    if (uiUri!=null) {
      coverFile=new File(uiUri);
        files.add(coverFile);
    }
    //上传所有没有处于初始化URI的文件
    List<File> list = StreamSupport.stream(stepViews)
        .map(ImagePickView::getDatas)
        .flatMap(StreamSupport::stream)
        .filter(str->!str.startsWith(RetrofitManager.baseUrl))
        .map(path-> new File(path))
        .collect(Collectors.toList());
    // list holds every step's images flattened into one sequence, so a step with several images
    // contributes all of them. Only paths not starting with RetrofitManager.baseUrl are included.
    files.addAll(list);



    prompDialog.showLoading("请等待");
    DataResponsibility
        .getInstance()
        .uploadImages(files
            ,this
        )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CommonObserver2<CommonResonseBean<HashMap<String, String>>>(prompDialog) {
          @Override
          public void onSuccess(CommonResonseBean<HashMap<String, String>> value) {
            // The returned map links each uploaded local path to its stored name. The task is only
            // submitted after it arrives, because uploadData needs those names.
            ToastUtils.showShort("图片上传成功,请等待提交数据");
            PublishTaskActivity.this.prompDialog.showLoading("请等待");
            uploadData(value.getData());
            LogUtils.e(value);
          }

          // Shows its own retry message, and uploadData is not called, so nothing is submitted.
          @Override
          public boolean onFailure(Throwable e) {
            ToastUtils.showShort("上传失败,请重试");

            return true;
          }
        });

  }

  /**
   * The upload map is keyed by local file path.
   */
  private void uploadData(HashMap<String, String> data) {
    // Step texts are joined with "@" in row order, for example "s1@s2", which is the form bindview
    // splits.
    StringBuilder stepTextContent=new StringBuilder();
    for (int i=0;i<stepTvViews.size();i++){
      CharSequence text = stepTvViews.get(i).getText();
      if (i==0){
        stepTextContent.append(text);
      }else{
        stepTextContent.append("@").append(text);
      }
    }
    StringBuilder imagesBuild=new StringBuilder();
    // Only the first image of each row is sent, and the rows are joined with ",", for example
    // "a.png,c.png".
    for (int i=0; i<stepViews.size();i++){
      ImagePickView imagePickView = stepViews.get(i);
      List<String> datas = imagePickView.getDatas();
      String path = datas.get(0);
      String imageUrl;
      if (path.startsWith(RetrofitManager.baseUrl)){
        // A kept server image goes back as its stored name, without the prefix bindview added.
        imageUrl=path.substring(RetrofitManager.picbaseUrl.length());
      }else{
        File file = new File(path);
        // Builds the lookup key with new File(path).getPath(), the same way submitData built the
        // uploaded File.
        imageUrl = data.get(file.getPath());
      }

      if (i==0){
        imagesBuild.append(imageUrl);
      }else {
        imagesBuild.append(",").append(imageUrl);
      }
    }
    // Show duration is picked in days and sent as hours, so 3 days becomes "72". The cover
    // argument is the uploaded name of a newly picked cover, or the stored uiUrl when none was
    // picked.
    RetrofitManager.getInstance()
        .create(AdminNetManager.class)
        .publicTask(title.getText().toString(),
            cate,//类别 cateid
            content.getText().toString(),//内容
        keyword.getText().toString(),//关键词
            taskMoney.getText().toString(),
            taskNum.getText().toString(),
            timeValue+"",//接单时效
            (dayValue*24) +"",//展示时效
            coverFile==null?uiUrl:data.get(coverFile.getPath()),//封面
        stepTextContent.toString(),//步骤文本
            imagesBuild.toString(),//步骤图片
            SPUtils.getInstance().getString("userid")
        )
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new CommonObserver2<CommonResonseBean<OrderBean>>(prompDialog) {
          @Override
          public void onSuccess(CommonResonseBean<OrderBean> value) {
            // A 200 response carries the order to pay. Other codes show a failure message and open
            // no dialog.
            if (value.getCode() == 200) {
              ToastUtils.showShort("请支付金额");
              PublishTaskActivity.this.showDialog(value.getData());
            }else {
              ToastUtils.showShort("创建失败");
            }
          }
        });



  }

  /**
   * Payment dialog for the created order. The two rows toggle which indicator is enabled, and that
   * enabled state alone decides the pay type on confirm.
   */
  private void showDialog(OrderBean data) {
    dialogPlus = DialogPlus.newDialog(this)
        .setContentHolder(new ViewHolder(R.layout.fenqidialog_layout))
        .setExpanded(false)
        .setContentBackgroundResource(android.R.color.transparent)
        .create();
    DialogPlus dialog = dialogPlus;
    final View holderView = dialog.getHolderView();
    SuperTextView weixinzhifu = holderView.findViewById(R.id.weixinzhifu);
    SuperTextView alizhifu = holderView.findViewById(R.id.alizhifu);
    View wexinIv = holderView.findViewById(R.id.wexinIv);
    View aliIv = holderView.findViewById(R.id.aliIv);


    weixinzhifu.setOnClickListener(v -> {
      wexinIv.setEnabled(true);
      aliIv.setEnabled(false);
    });
    alizhifu.setOnClickListener(v -> {
      aliIv.setEnabled(true);
      wexinIv.setEnabled(false);
    });


    holderView.findViewById(R.id.confim_pay).setOnClickListener(v -> {
      String payType;
      // The type is "1" when the Alipay indicator is enabled, otherwise "2". Only "1" continues to
      // aliPay, and the other type just shows a message.
      if (aliIv.isEnabled()) {
        payType = "1";
      } else {
        payType = "2";
      }
      RetrofitManager
          .getInstance()
          .create(AdminNetManager.class)
          .task_pay(data.getOrdernumber(), data.getMoney(), payType, 1)
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindToLifecycle())
          .subscribe(new CommonObserver2<PayBean>() {
            @Override
            public void onSuccess(PayBean value) {
              if (payType.equals("1")) {
                aliPay(value.getPay_key());
              } else {
                ToastUtils.showShort("不支持微信支付");
              }

            }
          });
    });
    dialog.show();


  }

  /**
   * Sends the raw order string from the server to Alipay. Success finishes this screen, while
   * failure only shows a message.
   */
  private void aliPay(String data) {
    String rawAliOrderInfo = data;
    final AliPayReq2 aliPayReq = new AliPayReq2.Builder()
        .with(this)   //activity
        .setRawAliPayOrderInfo(rawAliOrderInfo)
        .create()
        .setOnAliPayListener(null);
    PayAPI.getInstance().sendPayRequest(aliPayReq);
    aliPayReq.setOnAliPayListener(new AliPayReq2.OnAliPayListener() {
      @Override
      public void onPaySuccess(String resultInfo) {
        ToastUtils.showShort("支付成功");
        finish();
      }

      @Override
      public void onPayConfirmimg(String resultInfo) {

      }

      @Override
      public void onPayCheck(String status) {

      }

      @Override
      public void onPayFailure(String resultInfo) {
        ToastUtils.showShort("支付失败");
      }
    });

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Matches request code 100 from the cover pick. Only the first selected item is used, for both
    // the preview and uiUri.
    if (requestCode==100 && resultCode==RESULT_OK){
      List<Uri> mSelected = Matisse.obtainResult(data);
      Glide.with(this).load(mSelected.get(0)).centerCrop().into(ui);
      uiUri = UriUtils.getRealPathFromURI(this, mSelected.get(0));
    }
  }

  @OnClick(R.id.addOne)
  public void onViewClicked() {
    addStep();
  }

  /**
   * Inflates with attachToRoot false and then adds the view, so the row is added once with the
   * container's layout params. It then appends the row's picker and text view to the parallel
   * lists, keeping them the same length.
   */
  public void addStep() {
    View view = LayoutInflater.from(this).inflate(R.layout.step_layout, stepContainer,false);
    stepContainer.addView(view);
    ImagePickView imagePickView = view.findViewById(R.id.pickView);
    TextView taskStepDesc = view.findViewById(R.id.task_stepDesc);
    stepViews.add(imagePickView);
    stepTvViews.add(taskStepDesc);
  }
}
