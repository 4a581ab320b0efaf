/*
 * Application subclass that sets up process-wide services at start-up and acts as the app's shared
 * hub. onCreate installs itself as the default uncaught-exception handler and registers activity
 * lifecycle callbacks. It then starts Bugly crash reporting according to Consant.VersionSwitch,
 * initialises XHttp, opens a database helper and loads beep sounds. Static fields expose the
 * instance, the context and the database helper. A static activity stack, filled by addActivity
 * and pruned in onActivityDestroyed, backs the finish, login and exit helpers. The lifecycle
 * callbacks track the current IDraftActivity so that uncaughtException can save that screen's
 * draft as JSON before it shows a toast, waits three seconds, finishes every tracked activity and
 * exits the process.
 */
package com.nordenia.clouderpwms;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nordenia.blueprinter.base.AppInfo;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.auth.login.LoginActivity;
import com.nordenia.clouderpwms.db.auto.DaoMaster;
import com.nordenia.clouderpwms.db.manage.OnLineOpenHelper;
import com.nordenia.clouderpwms.network.XHttp;
import com.nordenia.clouderpwms.utils.common.Consant;
import com.nordenia.clouderpwms.utils.common.LogUtil;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.view.AlertDialogExpandFragment;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.zyx.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

/**
 * Stack<Activity> 活动的堆栈
 * 实现了接口UncaughtExceptionHandler，重写了方法uncaughtException.
 * 实现了异常的了捕获。
 */
public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {
    /**
     * Compared with Consant.VersionSwitch to choose which Bugly app ID gets registered.
     */
    private static final String VERSION_ZYX = "com.nordenia.clouderpwms.zyx";

    /**
     * Static and created lazily by addActivity, so it stays null until the first call.
     * finishActivity, finishAllActivity, isliveActivity and jumpToLogin read it directly, so they
     * rely on addActivity having run first.
     */
    private static Stack<Activity> activityStack;
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static MyApplication singleton;
    private static Context context;
    /**
     * Opened on test.db in onCreate and shared through getOpenHelper.
     */
    private static DaoMaster.DevOpenHelper openHelper;
    private SoundPool soundpool = null;
    /**
     * Maps the keys "success" and "error" to the sound IDs that SoundPool.load returned; the play
     * methods look them up by these keys.
     */
    private Map<String, Integer> map = new HashMap<String, Integer>();
    /**
     * Holds the most recently created or resumed activity if it implements IDraftActivity,
     * otherwise null, and null again once that activity is destroyed. The crash handler reads it
     * to save that screen's draft.
     */
    private IDraftActivity mCurrentCatchCrashActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance and context are stored first so the services started below, and the crash
        // handler, can reach them through the static getters.
        singleton = this;
        context = getApplicationContext();
        //系统异常捕获
        Thread.setDefaultUncaughtExceptionHandler(this);
        //注册Activity生命周期的监听
        registerActivityLifeCycle();

        AppInfo.init(context);

        //Bugly初始化
        if(Consant.VersionSwitch.equals("com.nordenia.clouderpwms.activity") ){
            // Crash reporting starts only for the two known VersionSwitch values; any other value
            // starts none. The final true is Bugly's debug flag.
            CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_ERPWMS", true);

        }else if(Consant.VersionSwitch.equals(VERSION_ZYX) ){
            CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_ZYX", true);

        }

        XHttp.init(this);
        // A new helper is built on each onCreate; getOnLineOpenHelper opens the same file name
        // through a different helper class.
        openHelper = new DaoMaster.DevOpenHelper(this, "test.db", null);
        // Loading starts here and SoundPool completes it in the background, so the IDs exist
        // before any play call.
        initBeepSound();
    }

    /**
     * 监听Activity的生命周期
     */
    private void registerActivityLifeCycle() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            public void onActivityStopped(Activity activity) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            // Each resumed activity replaces the draft target, or clears it when it is not an
            // IDraftActivity. This way the crash handler sees the screen that was created or
            // resumed last.
            public void onActivityResumed(Activity activity) {
                if (IDraftActivity.class.isAssignableFrom(activity.getClass())) {
                    Log.d("TRRRRR", activity + " is impl IDraftActivity");
                    mCurrentCatchCrashActivity = (IDraftActivity) activity;
                } else {
                    mCurrentCatchCrashActivity = null;
                }
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityDestroyed(Activity activity) {
                // The draft target is cleared only when it is this activity, so destroying a
                // background screen keeps the foreground one. Removing it from the stack here
                // prunes entries that jumpToLogin leaves behind.
                if (mCurrentCatchCrashActivity == activity) {
                    mCurrentCatchCrashActivity = null;
                }
                if (activityStack != null) {
                    activityStack.remove(activity);
                }
            }

            // Same rule as onActivityResumed, so a new screen becomes the draft target even before
            // it resumes.
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d("TRRRRR", activity + "onActivityCreated");
                if (IDraftActivity.class.isAssignableFrom(activity.getClass())) {
                    Log.d("TRRRRR", activity + " is impl IDraftActivity");
                    mCurrentCatchCrashActivity = (IDraftActivity) activity;
                } else {
                    mCurrentCatchCrashActivity = null;
                }
            }

        });
    }

    public static DaoMaster.DevOpenHelper getOpenHelper() {
        return openHelper;
    }

    /**
     * Builds a new helper on every call; nothing is cached here.
     */
    public OnLineOpenHelper getOnLineOpenHelper() {
        return new OnLineOpenHelper(this, "test.db", null);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 将此类实例为单例
     */
    public static MyApplication getInstance() {
        return singleton;
    }

    /**
     * 在activityStack中添加activity。
     */
    public void addActivity(Activity activity) {
        // The stack is created lazily on the first call. Adding the same activity twice stores it
        // twice.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);


    }

    /**
     * 在activityStack中关闭某个activity。
     */
    public void finishActivity(Class<?> cls) {
        if (cls != null) {
            // Removing through the iterator lets the stack change mid-loop. Every entry of exactly
            // cls is finished and dropped; subclasses do not match, and a null cls does nothing.
            ListIterator<Activity> iterator = activityStack.listIterator();
            while (iterator.hasNext()) {
                Activity curAct = iterator.next();
                if (curAct.getClass().equals(cls)) {
                    iterator.remove();
                    curAct.finish();
                }
            }
        }

    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        // Finishes from the bottom of the stack to the top, then empties it at once instead of
        // waiting for each onActivityDestroyed.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 判断某个Activity是否存活
     */
    public boolean isliveActivity(Class<?> cls) {
        // Matches the exact class, as finishActivity does; an activity that has finished but is
        // not yet destroyed may still count as live.
        boolean isLive = false;
        ListIterator<Activity> iterator = activityStack.listIterator();

        while (iterator.hasNext()) {
            Activity curAct = iterator.next();
            if (curAct.getClass().equals(cls)) {
                isLive = true;
                break;
            }
        }
        return isLive;
    }

    /**
     * Builds a new options object on each call. no_img shows while loading and on error, loads get
     * high priority, and the disk cache is skipped.
     */
    public static RequestOptions getImageOptions() {
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.no_img).error(R.drawable.no_img)
                .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter();
        return options;
    }

    /**
     * 跳转到登录activity
     */
    public void jumpToLogin(Activity lastActivity) {

        // 关闭所有其他活动
        int size = activityStack.size();
        // lastActivity is skipped here and finished only after it has started the login screen.
        // Finished activities leave activityStack once they are destroyed.
        for (int i = 0; i < size; i++) {
            Activity activity = activityStack.get(i);
            if (activity != null && !activity.isFinishing()) {
                if (activity != lastActivity) {
                    activity.finish();
                }
            }
        }

        // 打开登录页面
        Intent intent2 = new Intent(lastActivity,
                LoginActivity.class);
        // Login is started from lastActivity before it finishes itself, so the new screen still
        // has a running context to launch from.
        lastActivity.startActivity(intent2);
        lastActivity.finish();
    }

    private void initBeepSound() {
        // Lollipop and later use the builder API. Older devices use the constructor with the same
        // three-stream limit and music stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(3);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundpool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             * 第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用0作为默认值。
             **/
            soundpool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        //第一个参数：Context环境、
        //第二个参数：声音
        //第三个参数：优先级
        map.put("success", soundpool.load(getApplicationContext(), R.raw.scan, 1));
        // load returns an ID at once, and this key-to-ID map is how playSuccessSound and
        // playFailSound find the right clip.
        map.put("error", soundpool.load(getApplicationContext(), R.raw.error, 1));
    }


    /**
     * Plays the success clip once, at full volume on both channels and normal speed. map.get is
     * unboxed to int, so this depends on initBeepSound having filled the key.
     */
    public void playSuccessSound() {
        soundpool.play(map.get("success"),//播放的音乐Id
                1,//左声道音量
                1,//右声道音量
                0,//优先级，0为最低
                0,//循环次数，0无不循环，-1无永远循环
                1);//回放速度,0.5-2.0之间。1为正常速度
    }

    /**
     * Same settings as playSuccessSound, using the error clip.
     */
    public void playFailSound() {
        soundpool.play(map.get("error"),//播放的音乐Id
                1,//左声道音量
                1,//右声道音量
                0,//优先级，0为最低
                0,//循环次数，0无不循环，-1无永远循环
                1);//回放速度,0.5-2.0之间。1为正常速度
    }

    /**
     * msg is not used; only the success sound plays.
     */
    public void speakSuccess(String msg) {
        playSuccessSound();
    }

    /**
     * msg is not used; only the failure sound plays.
     */
    public void speakFail(String msg) {
        playFailSound();
    }

    /**
     * Each call builds a new dialog and shows it under tag. cancle goes to setCancel, and the
     * listener receives the click callbacks.
     */
    public void showAlertDialogFragment(String strTitle, String strConfirm, String strCancle
            , boolean cancle, FragmentManager fragmentManager, String tag,
                                        AlertDialogFragment.AlertDialogClickListener alertDialogClickListener) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setCancel(cancle);
        alertDialogFragment.setStrTitle(strTitle);
        alertDialogFragment.setStrConfirm(strConfirm);
        alertDialogFragment.setStrCancle(strCancle);
        alertDialogFragment.setAlertDialogClickListener(alertDialogClickListener);
        alertDialogFragment.show(fragmentManager, tag);
    }

    /**
     * Passes both the cancel text and isCance, through the String and boolean setStrCancle
     * overloads, before showing the dialog.
     */
    public void showSnAlertDialogFragment(String strTitle, String strConfirm, String strCancle
            , boolean cancle,boolean isCance, FragmentManager fragmentManager, String tag,
                                          AlertDialogFragment.AlertDialogClickListener alertDialogClickListener) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setCancel(cancle);
        alertDialogFragment.setStrTitle(strTitle);
        alertDialogFragment.setStrConfirm(strConfirm);
        alertDialogFragment.setStrCancle(strCancle);
        alertDialogFragment.setStrCancle(isCance);
        alertDialogFragment.setAlertDialogClickListener(alertDialogClickListener);
        alertDialogFragment.show(fragmentManager, tag);
    }

    /**
     * Builds the expanded dialog with the extra strOther label; clicks go to the expand listener.
     */
    public void showAlertDialogExpandFragment(String strTitle, String strConfirm, String strCancle
            , String strOther, boolean cancle, FragmentManager fragmentManager, String tag,
                                              AlertDialogExpandFragment.AlertDialogExpandClickListener alertDialogClickListener) {
        AlertDialogExpandFragment alertDialogFragment = new AlertDialogExpandFragment();
        alertDialogFragment.setCancel(cancle);
        alertDialogFragment.setStrTitle(strTitle);
        alertDialogFragment.setStrConfirm(strConfirm);
        alertDialogFragment.setStrCancle(strCancle);
        alertDialogFragment.setStrOther(strOther);
        alertDialogFragment.setAlertDialogExpandClickListener(alertDialogClickListener);
        alertDialogFragment.show(fragmentManager, tag);
    }

    /**
     * Same as the overload above, plus strOther1.
     */
    public void showAlertDialogExpandFragment(String strTitle, String strConfirm, String strCancle
            , String strOther, String strOther1, boolean cancle, FragmentManager fragmentManager, String tag,
                                              AlertDialogExpandFragment.AlertDialogExpandClickListener alertDialogClickListener) {
        AlertDialogExpandFragment alertDialogFragment = new AlertDialogExpandFragment();
        alertDialogFragment.setCancel(cancle);
        alertDialogFragment.setStrTitle(strTitle);
        alertDialogFragment.setStrConfirm(strConfirm);
        alertDialogFragment.setStrCancle(strCancle);
        alertDialogFragment.setStrOther(strOther);
        alertDialogFragment.setStrOther1(strOther1);
        alertDialogFragment.setAlertDialogExpandClickListener(alertDialogClickListener);
        alertDialogFragment.show(fragmentManager, tag);
    }

    /**
     * Here strCancle is a boolean and goes to the boolean setStrCancle overload; no cancel text is
     * set.
     */
    public void showAlertDialogFragment(String strTitle, String strConfirm
            , boolean cancle, boolean strCancle, FragmentManager fragmentManager, String tag,
                                        AlertDialogFragment.AlertDialogClickListener
                                                alertDialogClickListener) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setCancel(cancle);
        alertDialogFragment.setStrTitle(strTitle);
        alertDialogFragment.setStrConfirm(strConfirm);
        alertDialogFragment.setStrCancle(strCancle);
        alertDialogFragment.setAlertDialogClickListener(alertDialogClickListener);
        alertDialogFragment.show(fragmentManager, tag);
        LogUtil.d("dialog显示");
    }


    /**
     * Same as the overload above, plus a dismiss listener that is set before show.
     */
    public void showAlertDialogFragment(String strTitle, String strConfirm
            , boolean cancle, boolean strCancle, FragmentManager fragmentManager, String tag,
                                        AlertDialogFragment.AlertDialogClickListener
                                                alertDialogClickListener, AlertDialogFragment.OnDismissListener onDismissListener) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setCancel(cancle);
        alertDialogFragment.setStrTitle(strTitle);
        alertDialogFragment.setStrConfirm(strConfirm);
        alertDialogFragment.setStrCancle(strCancle);
        alertDialogFragment.setAlertDialogClickListener(alertDialogClickListener);
        alertDialogFragment.setOnDismissListener(onDismissListener);
        alertDialogFragment.show(fragmentManager, tag);

    }

    public void ExitApplicationDialog(final FragmentManager manager) {

        // The dialog is shown under the tag "dialog", which the cancel branch relies on to find it
        // again.
        showAlertDialogFragment("确认要退出程序？", "确认", "取消", true,
                manager, "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        // 1为确认，0为取消
                        if (whitch == 1) {
                            // Confirm (1) finishes every tracked activity without calling
                            // System.exit.
                            MyApplication.getInstance().finishAllActivity();
                        } else if (whitch == 0) {
                            // Cancel (0) looks the dialog up by its tag and dismisses it; any
                            // other value does nothing.
                            AlertDialogFragment alertDialogFragment = (AlertDialogFragment) manager
                                    .findFragmentByTag("dialog");
                            alertDialogFragment.dismiss();
                        }
                    }
                });

    }

    /**
     * Reads this app's own package info with no flags. If the lookup fails, it prints the stack
     * trace and returns null.
     */
    public PackageInfo getPackageInfo() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 异常捕获
     * 关闭所有activity，结束进程。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Runs for an uncaught exception on any thread, since onCreate installed this object as
        // the default handler.
        LogUtil.e("异常崩溃日志 ：");
        //异常堆栈
        ex.printStackTrace();

        // The draft is saved before the toast and the wait, so it is written before anything here
        // can block.
        saveActiviyStateData();

        //弹框提示
        new Thread() {
            @Override
            public void run() {
                // Toast needs a Looper on the calling thread, so this worker prepares one and then
                // loops to keep it alive while the toast shows.
                Looper.prepare();
                Toast.makeText(MyApplication.getInstance(), "很抱歉,程序出现异常,即将退出",
                        Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();

        //等待3秒让提示显示
        try {
            // The 3000 ms pause gives the toast time to appear; an interruption only ends the wait
            // early.
            Thread.sleep(3000);
        } catch (Exception e) {
        }
        //结束activity。关闭应用程序。结束进程
        getInstance().finishAllActivity();
        // Ends the process with status 0; no earlier default handler was kept, so none is called.
        System.exit(0);
    }

    public void saveActiviyStateData() {

        // Runs only when an IDraftActivity is tracked; a null draft object saves nothing.
        if (mCurrentCatchCrashActivity != null) {
            try {
                LogUtil.e("cm", "执行ActiviyStateData 数据草稿保存方法");
                Object object = mCurrentCatchCrashActivity.getNeedToSaveDraftData();
                if (object != null) {
                    // IgnoreErrorGetter makes fastjson skip getters that throw, instead of failing
                    // the whole serialization.
                    String draftDataStr = JSON.toJSONString(object, SerializerFeature.IgnoreErrorGetter);
                    LogUtil.e("draft data:", draftDataStr);

                    // The draft is stored under the key that the activity itself supplies.
                    ComHangDataSaveHelper.save(mCurrentCatchCrashActivity.getDraftKey(), draftDataStr);
                }

            } catch (Exception esave) {
                esave.printStackTrace();
                LogUtil.e("保存草稿异常 ：" + esave.getMessage());
            }
        }
    }

}
