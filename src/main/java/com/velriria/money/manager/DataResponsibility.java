/*
 * Uploads images to the server on behalf of an activity. uploadImage posts one file as a multipart
 * form through a RetrofitManager-created AdminNetManager and delivers the reply on the main
 * thread. uploadImages chains those single uploads in list order and collects each successful
 * reply into a map keyed by file path. It emits that map once every file has succeeded. Callers
 * reach one shared instance through getInstance, and uploadImages tracks progress in the instance
 * field successCount, which indexes the file list as replies arrive.
 */
package com.velriria.money.manager;

import com.velriria.money.net.AdminNetManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import java8.util.stream.StreamSupport;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.rxlife.RxActivity;

public class DataResponsibility {

    /**
     * Created lazily by getInstance on its first call and reused afterwards.
     */
    private static DataResponsibility mInstance;


    private DataResponsibility() {
    }

    /**
     * Returns the same instance on every call after the first; the null check is not synchronized.
     */
    public static DataResponsibility getInstance() {
        if (mInstance == null) {
            mInstance = new DataResponsibility();
        }
        return mInstance;
    }

    /**
     * The returned stream is bound to the activity's lifecycle, so ending that lifecycle disposes
     * the pending request.
     */
    public Observable<CommonResonseBean> uploadImage(File file, RxActivity activity) {
        MultipartBody.Builder builder = new MultipartBody    //创建MultipartBody.Builder，用于添加请求的数据
                .Builder()
                .setType(MultipartBody.FORM); //表单类型
        builder.addFormDataPart( //给Builder添加上传的文件
                "images",  //请求的名字
                file.getName(), //文件的文字，服务器端用来解析的
                RequestBody.create(MediaType.parse("image/*"), file) //创建RequestBody，把上传的文件放入
        );
        MultipartBody requestBody = builder.build(); //根据Builder创建请求
        return RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .uploadFile(requestBody)
                .compose(activity.<CommonResonseBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Counts successful replies for uploadImages and doubles as the index of the next file in the
     * list; as an instance field it is shared by every uploadImages subscription on the singleton.
     */
    int successCount = 0;

    /**
     * Uploads files one after another and emits one response whose data maps each file path to the
     * string of its upload result.
     */
    public Observable<CommonResonseBean<HashMap<String, String>>> uploadImages(List<File> files, RxActivity activity) {
        // With no files, the returned stream emits a single response carrying an empty map and
        // sends no request.
        if (files.size() == 0) {
            return RxJavaPlugins.onAssembly(new Observable<CommonResonseBean<HashMap<String, String>>>() {
                @Override
                protected void subscribeActual(Observer<? super CommonResonseBean<HashMap<String, String>>> observer) {
                    CommonResonseBean<HashMap<String, String>> t = new CommonResonseBean<>();
                    t.setData(new HashMap<String, String>());
                    observer.onNext(t);
                }
            }).subscribeOn(Schedulers.io());
        }
        // One request observable is built per file here, but no upload starts until the
        // concatenated stream below is subscribed.
        Observable<CommonResonseBean>[] observableList = StreamSupport.stream(files)
                .map(file -> uploadImage(file, activity))
                .toArray(Observable[]::new);
        return RxJavaPlugins.onAssembly(new Observable<CommonResonseBean<HashMap<String, String>>>() {
            @Override
            protected void subscribeActual(Observer<? super CommonResonseBean<HashMap<String, String>>> observer) {
                // Reset on each subscription, so subscribing the same result twice starts afresh.
                successCount = 0;
                // A new map for each subscription, filled only from replies with code 200.
                final HashMap<String, String> map = new HashMap<>();
                // concatArray keeps file order, which the successCount index below depends on.
                observer.onSubscribe(Observable.concatArray(observableList)
                        .subscribeOn(Schedulers.io())
                        .subscribe(commonResonseBean -> {
                            // Only code 200 counts as success; the reply's data is stored through
                            // toString as the value for that file's path.
                            if (commonResonseBean.getCode() == 200) {
                                // Keyed by path, so two files named "a.jpg" in different folders
                                // keep their own results.
                                map.put(files.get(successCount).getPath(), commonResonseBean.getData().toString());
                                successCount++;
                                // Emits only after the last file; for example, with 3 files the
                                // third success raises successCount to 3, which meets
                                // files.size(), so one response holding 3 entries is sent.
                                if (successCount >= files.size()) {
                                    CommonResonseBean<HashMap<String, String>> t = new CommonResonseBean<>();
                                    t.setData(map);
                                    observer.onNext(t);
                                }
                            } else {
                                // Thrown, so the batch is disposed and ends with one error.
                                throw new RuntimeException("上传失败");
                            }
                        }, throwable -> observer.onError(throwable)));
            }
        }).subscribeOn(Schedulers.io());
    }

}
