/*
 * Records microphone audio into an AAC file inside an MPEG-4 container while the user holds the
 * microphone icon, and shows a prompt, a countdown and two mirrored decibel wave views. A long
 * press runs startRecord, which builds a MediaRecorder, sets the status to RECORDING and schedules
 * three TimerTasks on one Timer; each task only posts a message code to a main-looper Handler,
 * which counts elapsed seconds, counts the display down and feeds decibel values to the wave
 * views. On release, the touch listener cancels the recording, accepts it or rejects it by length,
 * and each ending path sets RELEASED, cancels the tasks, resets the UI and notifies the listener.
 * A one-permit semaphore keeps the start and stop paths from overlapping. Recording folders are
 * kept as JSON in SharedPreferences, so that initView can delete folders older than seven days and
 * deleteRecorderFiles can delete this view's own folder.
 */
package com.android.uilib.widget.media.audio.recorder;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频录制视图View
 */
@NBSInstrumented
public class AudioRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {

    // 变量
    /**系统提供的媒体录制Api对象(将音频数据直接存储到文件)*/
    private MediaRecorder mediaRecorder;
    /**音频录制的播放器视图视图*/
    private AudioRecorderView recorderView;
    /**音频录制插件监听*/
    private AudioRecorderViewListener recorderViewListener;
    /**异步处理程序*/
    private AudioRecorderHandler recorderHandler;
    /**音频录制插件视图在底层用户视图中的显示状态*/
    private AudioRecorderViewStatus recorderViewStatus;
    /**音频录制过程中显示录制时长的定时器任务对象*/
    private AudioRecorderDisplayTimeTimerTask displayTimeTimerTask;
    /**音频录制过程中更新录制时长的定时器任务对象*/
    private AudioRecorderTimerTask audioRecorderTimerTask;
    /**音频录制过程中动态显示音频分贝的定时器任务对象*/
    private AudioRecorderDecibelTimerTask decibelTimerTask;
    /**音频录制显示相关任务Timer对象*/
    private Timer audioRecorderTimer;
    /**音频录制插件最少录制秒数*/
    private int minRecordSecond;
    /**音频录制插件最多录制秒数*/
    private int maxRecordSecond;
    /**音频录制插件是否保存所有历史录制文件*/
    private boolean isSaveAllAudioFiles;
    /**音频录制视图所在上下文的唯一标识(用于录制文件目录名)*/
    private String audioViewContextHashCode;
    /**音频录制的文件目录*/
    private String audioFilesDirectory;
    /**音频录制插件录制时候数据存储的文件绝对路径*/
    private String audioOutputFilePath;
    /**音频录制插件录制的文件绝对路径集合List对象*/
    private ArrayList<String> audioOutputFilePathHistories;
    /**音频录制插件录制时候数据存储的文件绝对路径的父目录绝对路径*/
    private String audioOutputFilesParentDirectory;
    /**音频录制插件录制时候数据正向计时器*/
    private int currentRecordTime;
    /**音频录制插件录制时，显示的实际时长*/
    private int displayRecordTime;
    /**音频录制视图的第一个子View的提示信息TextView控件对象*/
    private TextView tvRecordMessage;
    /**音频录制视图的第二个子View的声音录入频率AudioWaveView控件对象*/
    private AudioRecorderWaveView arwvLeft;
    /**音频录制视图的第三个子View的录制时长TextView控件对象*/
    private TextView tvTopMessage;
    /**音频录制视图的第四个子View的声音录入频率AudioWaveView控件对象*/
    private AudioRecorderWaveView arwvRight;
    /**音频录制视图的第五个子View的开始录制ImageView控件对象*/
    private ImageView ivAudioRecorderStart;
    /**音频录制视图的第六个子View的底部提示信息TextView控件对象*/
    private TextView tvBottomMessage;
    /**音频录制视图未录制时显示的文字字符串*/
    private String topMessageUnRecord;
    /**音频录制视图录制音频显示的文字字符串*/
    private String topMessageRecording;
    /**音频录制视图取消录制音频显示的文字字符串*/
    private String topMessageCancel;
    /**音频录制视图提示信息底部显示的文字字符串*/
    private String bottomMessage;
    /**开始录制时的系统时间*/
    private long startSystemTime;
    /**屏幕常亮控件*/
    private PowerManager.WakeLock wakeLock;

    /**音频录制播放框中显示字体红色*/
    private final String COLOR_RED_FF484A = "#FF484A";
    /**音频录制播放框中显示灰色*/
    private final String COLOR_GREY_808080 = "#808080";
    /**信号量对象，锁之意思*/
    private final Semaphore semaphore = new Semaphore(1);

    /**
     * 构造函数
     *
     * @param context
     */
    public AudioRecorderView(Context context) {
        // With no AttributeSet, only the default initView runs, so the built-in string resources
        // stay in use for every prompt.
        super(context);
        // When isInEditMode is true, initView is skipped, so the layout preview creates no
        // folders, writes no preferences and sets no listeners; the view then stays empty and its
        // status field stays null.
        if (!this.isInEditMode()) {
            this.initView();
        }
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public AudioRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 视图是否处于编辑模式
        if (!this.isInEditMode()) {
            // The default initView must run first because it inflates the layout and looks up
            // tvRecordMessage and tvBottomMessage; initView(context, attrs) writes into those
            // views, and if they were still null its catch-all would swallow the error and the XML
            // texts would be lost.
            this.initView();
            this.initView(context, attrs);
        }
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    @TargetApi(11)
    public AudioRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Same two-step initialisation as the two-argument constructor; the annotation marks this
        // overload for API level 11 and above.
        super(context, attrs, defStyleAttr);
        // 视图是否处于编辑模式
        if (!this.isInEditMode()) {
            this.initView();
            this.initView(context, attrs);
        }
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param defStyleRes
     */
    @TargetApi(21)
    public AudioRecorderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Same two-step initialisation again; this overload exists from API level 21, where
        // LinearLayout gained the four-argument constructor.
        super(context, attrs, defStyleAttr, defStyleRes);
        // 视图是否处于编辑模式
        if (!this.isInEditMode()) {
            this.initView();
            this.initView(context, attrs);
        }
    }

    /**
     * 设置音频录制播放器插件监听
     *
     * @param listener 音频录制播放器插件监听
     */
    public void setRecorderViewListener(AudioRecorderViewListener listener) {
        // Passing null is allowed: every callback site checks the listener for null before calling
        // it.
        this.recorderViewListener = listener;
    }

    /**
     * 设置保存所有历史录制的音频文件(不调用时每次录制都会覆盖同一个录制文件)
     */
    public void saveAllHistoryAudioFiles() {
        // After this call, each startRecord makes a new timestamped file name instead of reusing
        // the previous path. The contains check keeps the current path from being listed twice.
        // Before the first recording the current path is still null, and that value is what gets
        // checked and added.
        this.isSaveAllAudioFiles = true;
        if (null != this.audioOutputFilePathHistories && !this.audioOutputFilePathHistories.contains(this.audioOutputFilePath)) {
            this.audioOutputFilePathHistories.add(this.audioOutputFilePath);
        }
    }

    /**
     * 设置音频录制最大录制秒数
     *
     * @param seconds 音频录制最大录制秒数
     */
    public void setMaxRecorderTime(int seconds) {
        // A new maximum is accepted only when it is not below the current minimum; equal is
        // allowed. With the defaults (min 15), setMaxRecorderTime(10) is ignored and
        // setMaxRecorderTime(15) is accepted. updateView then redraws the idle countdown and
        // replaces the bottom text, including any text set through XML.
        if (seconds >= this.minRecordSecond) {
            // 成功设置了新的录制秒数
            this.maxRecordSecond = seconds;
            // 更新音频录制插件视图
            this.updateView();
        }
    }

    /**
     * 设置音频录制最小录制秒数
     *
     * @param seconds 音频录制最小录制秒数
     */
    public void setMinRecorderTime(int seconds) {
        // A new minimum is accepted only when it is not above the current maximum. With the
        // default max of 180, 200 is ignored and 180 is accepted. The minimum is read on finger
        // release to decide between underflow and success.
        if (seconds <= this.maxRecordSecond) {
            // 成功设置了新的录制秒数
            this.minRecordSecond = seconds;
            // 更新音频录制插件视图
            this.updateView();
        }
    }

    /**
     * 删除本地已保存的音频录制文件
     */
    public void deleteRecorderFiles() {
        // 获取上下文对象
        Context context = this.getContext();
        // Acts only on the folder this view created in initView; folders belonging to other views
        // stay in the list. If the parent directory is empty or null (for example, creation
        // failed), nothing is touched.
        if (null != context && !TextUtils.isEmpty(this.audioOutputFilesParentDirectory)) {
            // 获取SharedPreferences对象
            SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_media_audio_recorder_allfiles_directory", Context.MODE_PRIVATE);
            if (null != sharedPreferences) {
                // The preferences file and key must match those used in storeDirectoryPath and
                // clearUpLocalAudioFiles. A missing key yields null, the list stays null, and the
                // method returns without writing.
                String directoryArrayJson = sharedPreferences.getString("allDirectoryArrayJson", null);
                ArrayList<AudioDirectoryEntity> directoryArrayList = null;
                if (!TextUtils.isEmpty(directoryArrayJson)) {
                    directoryArrayList = this.getAudioDirectoryArrayFromJson(directoryArrayJson);
                }
                // An empty or unparsable list means there is nothing to match, so the stored
                // preferences are left unchanged.
                if (null != directoryArrayList && directoryArrayList.size() > 0) {
                    boolean isNeedSetupCache = false;
                    // 遍历此录制目录,比较是否就是需要删除的父目录
                    for (Iterator<AudioDirectoryEntity> iterator = directoryArrayList.iterator(); iterator.hasNext(); ) {
                        boolean isDeleted = false;
                        AudioDirectoryEntity value = iterator.next();
                        // Null entries are pruned and mark the list for rewriting, even if no
                        // folder matches.
                        if (null == value) {
                            iterator.remove();
                            isNeedSetupCache = true;
                            continue;
                        }
                        // The stored path and the field both come from
                        // createAudioViewFilesDirectory, so both end with the separator and
                        // compare as equal strings.
                        if (this.audioOutputFilesParentDirectory.equals(value.getDirectoryPath())) {
                            // 如果是当前的文件目录,那么就直接删除
                            String deleteDirectory = value.getDirectoryPath();
                            if (!TextUtils.isEmpty(deleteDirectory)) {
                                // 清空已生成的文件数据
                                isDeleted = this.clearDirectory(deleteDirectory);
                                // clearDirectory deletes the files, the subfolders and the folder
                                // itself; deleteDirectory then runs on the same path, and
                                // isDeleted is true only when both calls report success.
                                if (isDeleted) {
                                    // 文件已经清空,直接删除此文件夹
                                    isDeleted = this.deleteDirectory(deleteDirectory);
                                }
                            }
                        }

                        // An entry is removed from the list only when the deletion steps all
                        // reported success; on failure it stays, so a later call can try again.
                        if (isDeleted) {
                            iterator.remove();
                            isNeedSetupCache = true;
                        }
                    }

                    // The preferences are rewritten only when an entry was actually removed.
                    // commit writes synchronously on the calling thread, and its boolean result is
                    // not checked.
                    if (isNeedSetupCache) {
                        // 重新更新本地的缓存数据
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (null != editor) {
                            // An empty remaining list is serialised as "[]" by
                            // getAudioDirectoryArrayJson.
                            String directoryJson = this.getAudioDirectoryArrayJson(directoryArrayList);
                            editor.putString("allDirectoryArrayJson", directoryJson);
                            // 将本次修改提交更新
                            editor.commit();
                        }
                    }
                }
            }
        }
    }

    /**
     * 音频录制播放器视图销毁
     */
    public void onDestroy() {
        // Setting RELEASED first makes isRecording false, so the timer tasks stop posting messages
        // and the guarded stop methods skip their work. This method does not take the semaphore
        // and does not notify the listener.
        this.recorderViewStatus = AudioRecorderViewStatus.RELEASED;
        // The recorder is reset and then released, but the field still points to the released
        // object; startRecord calls release on it again before creating a new one.
        if (null != this.mediaRecorder) {
            this.mediaRecorder.reset();
            this.mediaRecorder.release();
        }

        if (null != this.displayTimeTimerTask) {
            this.displayTimeTimerTask.cancel();
        }
        if (null != this.decibelTimerTask) {
            this.decibelTimerTask.cancel();
        }
        if (null != this.audioRecorderTimerTask) {
            this.audioRecorderTimerTask.cancel();
        }
        if (null != this.audioRecorderTimer) {
            this.audioRecorderTimer.cancel();
        }

        // Puts the UI back into the idle look: the unrecorded prompt in grey, and a countdown of 0
        // formatted against the maximum (for example "0:00" with the default 180 s).
        this.arwvLeft.resetWaveView();
        this.arwvRight.resetWaveView();
        this.tvRecordMessage.setText(this.topMessageUnRecord);
        this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, 0));
        this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.media_audio_recorder_record_selector));
        // 释放屏幕常亮
        this.unWakeLockScreen();
    }

    /**
     * 让屏幕长亮
     */
    private synchronized void wakeLockScreen() {
        // The wake lock is created once and reused. SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at
        // full brightness, and ON_AFTER_RELEASE resets the user activity timer when it is
        // released, so the screen stays on a little longer.
        if (null == this.wakeLock) {
            PowerManager powerManager = (PowerManager) this.getContext().getSystemService(Context.POWER_SERVICE);
            this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "AudioRecorderView");
        }

        // Wake locks are reference-counted by default, so the isHeld check keeps at most one
        // acquire outstanding, which one release then balances. No timeout is given; the lock is
        // held until unWakeLockScreen runs.
        if (null != this.wakeLock && !this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
    }

    /**
     * 让屏幕恢复
     */
    private synchronized void unWakeLockScreen() {
        // Releasing a reference-counted wake lock that is not held throws a RuntimeException, so
        // release is called only while isHeld is true. Both methods are synchronized on the view.
        if (null != this.wakeLock && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    /**
     * 清空某个文件夹下的所有文件,并删除此文件夹
     * @param directory 需要清空的文件夹
     *
     * @return 清空结果
     */
    private boolean clearDirectory(String directory) {
        // Deletes a folder recursively and then the folder itself, returning true only if
        // everything went. Example: dir/a.aac and dir/sub/b.aac are deleted as a.aac, then b.aac
        // and sub through the recursive call, then dir. A path that does not exist or is not a
        // folder returns false.
        boolean isDeleteSuccess = false;

        if (!TextUtils.isEmpty(directory)) {
            try {
                String canonicalPath = directory;
                // java.io.File drops a trailing separator when it normalises the path, so both
                // forms open the same folder.
                if (!canonicalPath.endsWith(File.separator)) {
                    canonicalPath = canonicalPath + File.separator;
                }

                File file = new File(canonicalPath);
                if (file.exists() && file.isDirectory()) {// 判断是否是文件夹
                    isDeleteSuccess = true;
                    // listFiles returns null on an I/O error; reading its length then throws, and
                    // the catch below turns that into false. An empty folder skips the loop and
                    // goes straight to its own deletion.
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isFile()) {
                            // 文件删除
                            isDeleteSuccess = this.deleteFile(files[i].getAbsolutePath());
                            // The first failure stops the loop, so files after it are kept and the
                            // folder itself is not deleted.
                            if (!isDeleteSuccess) {
                                break;
                            }
                        } else {
                            // 递归删除子文件夹
                            isDeleteSuccess = this.clearDirectory(files[i].getAbsolutePath());
                            // Subfolders go through the same routine, so a nested failure stops
                            // the whole walk as well.
                            if (!isDeleteSuccess) {
                                break;
                            }
                        }
                    }

                    // The folder is deleted only once every child has been removed, because
                    // File.delete fails on a folder that is not empty.
                    if (!isDeleteSuccess) {
                        return false;
                    }
                    //删除当前文件夹
                    return file.delete();
                }
            } catch (Exception e) {
                // A SecurityException or any other exception from the File calls is reported as a
                // failed deletion rather than thrown to the caller.
                isDeleteSuccess = false;
            }
        }

        // Reaching this line means the directory was empty, did not exist, was not a folder, or an
        // exception occurred; all of these return false.
        return isDeleteSuccess;
    }

    /**
     * 删除单个文件
     * @param filePath 文件绝对路径
     *
     * @return 删除结果
     */
    private boolean deleteFile(String filePath) {
        // Returns false for an empty path, a path that does not exist and a folder; only a regular
        // file is deleted.
        boolean isDeleteSuccess = false;
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isFile() && file.exists()) {
                    isDeleteSuccess = file.delete();
                }
            } catch (Exception e) {
                isDeleteSuccess = false;
            }
        }
        return isDeleteSuccess;
    }

    /**
     * 删除单个文件夹
     * @param directoryPath 文件夹绝对路径
     *
     * @return 删除结果
     */
    private boolean deleteDirectory(String directoryPath) {
        // File.delete removes only an empty folder, so this succeeds only after its contents are
        // gone; a path that is missing or is a regular file returns false.
        boolean isDeleteSuccess = false;

        if (!TextUtils.isEmpty(directoryPath)) {
            try {
                File file = new File(directoryPath);
                if (file.isDirectory() && file.exists()) {
                    isDeleteSuccess = file.delete();
                }
            } catch (Exception e) {
                isDeleteSuccess = false;
            }
        }

        return isDeleteSuccess;
    }

    /**
     * 获取AudioDirectoryEntity对象集合对应的Json字符串
     *
     * @param directoryArrayList AudioDirectoryEntity对象集合
     * @return AudioDirectoryEntity对象集合对应的Json字符串
     */
    private String getAudioDirectoryArrayJson(ArrayList<AudioDirectoryEntity> directoryArrayList) {
        // Each entity's own JSON text is put into the array as a string, so the stored value looks
        // like ["{\"d\":\"/root/1_5/\",\"t\":5}"]; getAudioDirectoryArrayFromJson expects exactly
        // this shape. A null or empty list gives "[]".
        String json = "[]";
        if (null != directoryArrayList && directoryArrayList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (AudioDirectoryEntity directoryEntity : directoryArrayList) {
                // Null entries are skipped, so they never reach the preferences.
                if (null != directoryEntity) {
                    String jsonObject = directoryEntity.toJson();
                    jsonArray.put(jsonObject);
                }
            }

            json = jsonArray.toString();
        }

        return json;
    }

    /**
     * 将json字符串解析为AudioDirectoryEntity对象集合
     *
     * @param json AudioDirectoryEntity对象集合对应的Json字符串
     * @return AudioDirectoryEntity对象集合
     */
    private ArrayList<AudioDirectoryEntity> getAudioDirectoryArrayFromJson(String json) {
        // Never throws. Bad top-level JSON or an empty array gives an empty list, and an element
        // that fails to parse is skipped, so one damaged entry does not hide the others.
        ArrayList<AudioDirectoryEntity> directoryArrayList = new ArrayList<AudioDirectoryEntity>();
        if (!TextUtils.isEmpty(json)) {
            try {
                // 解析Json数组
                JSONArray jsonArray = new JSONArray(json);
                int size = jsonArray.length();
                if (size <= 0) {
                    // 返回空的目录集合
                    return directoryArrayList;
                }

                for (int i = 0; i < size; i++) {
                    try {
                        // org.json returns JSONObject.NULL rather than null for a JSON null. That
                        // value is not a String, so the instanceof test below skips it.
                        if (jsonArray.get(i) == null) {
                            continue;
                        }

                        // Elements that are not strings, such as nested objects or numbers, are
                        // ignored, because toJson entries are stored as strings.
                        if (jsonArray.get(i) instanceof String) {
                            String objectJson = jsonArray.getString(i);
                            AudioDirectoryEntity bean = new AudioDirectoryEntity();
                            // fromJson does not throw on malformed text; it leaves the path null
                            // and the time 0, and the entity is still added to the list.
                            bean.fromJson(objectJson);
                            directoryArrayList.add(bean);
                        }
                    } catch (Throwable e) {
                        continue;
                    }
                }
            } catch (Throwable e) {
                // 表示数据出现了错误,返回空的目录集合
                return directoryArrayList;
            }
        }

        return directoryArrayList;
    }

    /**
     * 存储创建好的新文件目录到用户手机的本地缓存中
     *
     * @param directoryBean 新创建好的文件目录数据
     */
    private void storeDirectoryPath(AudioDirectoryEntity directoryBean) {
        // 获取上下文对象
        Context context = this.getContext();
        // Entries with an empty path are not stored, so a failed createAudioViewFilesDirectory
        // leaves the list unchanged.
        if (null != context && null != directoryBean && !TextUtils.isEmpty(directoryBean.getDirectoryPath())) {
            // 获取SharedPreferences对象
            SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_media_audio_recorder_allfiles_directory", Context.MODE_PRIVATE);
            if (null != sharedPreferences) {
                // If the key is missing, directoryArrayList stays null and "[]" is written without
                // the new entry. initView runs clearUpLocalAudioFiles first, and that call writes
                // the key, so by the time this method runs the key exists and the entry is
                // appended.
                String directoryArrayJson = sharedPreferences.getString("allDirectoryArrayJson", null);
                ArrayList<AudioDirectoryEntity> directoryArrayList = null;
                if (!TextUtils.isEmpty(directoryArrayJson)) {
                    directoryArrayList = this.getAudioDirectoryArrayFromJson(directoryArrayJson);
                }
                if (null != directoryArrayList) {
                    boolean isExsit = false;
                    // The duplicate check compares full paths. Paths contain a millisecond
                    // timestamp, so entries from different runs differ.
                    for (AudioDirectoryEntity value : directoryArrayList) {
                        if (null == value) {
                            continue;
                        }
                        if (value.getDirectoryPath().equals(directoryBean.getDirectoryPath())) {
                            // 表示已经存在
                            isExsit = true;
                            break;
                        }
                    }
                    if (!isExsit) {
                        // 表示还不存在,追加
                        directoryArrayList.add(directoryBean);
                    }
                }

                // 重新更新本地的缓存数据
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (null != editor) {
                    // The whole list is written back, including the new entry, replacing the
                    // previous JSON.
                    String directoryJson = this.getAudioDirectoryArrayJson(directoryArrayList);
                    editor.putString("allDirectoryArrayJson", directoryJson);
                    // 将本次修改提交更新
                    editor.commit();
                }
            }
        }
    }

    /**
     * 清理超出7天录制的本地文件
     */
    private void clearUpLocalAudioFiles() {
        // 获取上下文对象
        Context context = this.getContext();
        // Runs once per initView, before this view's own folder is created, so the new folder is
        // never among the candidates for deletion.
        if (null != context && !TextUtils.isEmpty(this.audioFilesDirectory)) {
            // 获取SharedPreferences对象
            SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_media_audio_recorder_allfiles_directory", Context.MODE_PRIVATE);
            if (null != sharedPreferences) {
                // 获取本地已存储的录制文件夹数据
                String directoryArrayJson = sharedPreferences.getString("allDirectoryArrayJson", null);
                ArrayList<AudioDirectoryEntity> directoryArrayList = null;
                if (!TextUtils.isEmpty(directoryArrayJson)) {
                    directoryArrayList = this.getAudioDirectoryArrayFromJson(directoryArrayJson);
                }
                // With no tracked folders, the whole recording root is cleared, so untracked
                // leftovers and the root folder itself are deleted; createAudioViewFilesDirectory
                // later recreates the folders with mkdirs.
                if (null == directoryArrayList || directoryArrayList.size() <= 0) {
                    // 表示还没有存储录制文件,直接删除之前的可能存在的父文件夹
                    this.clearDirectory(this.audioFilesDirectory);
                    directoryArrayList = new ArrayList<AudioDirectoryEntity>();
                }
                // 已有存储的直接对比时间,超过1周的直接删除
                Calendar calendar = Calendar.getInstance();
                // The cutoff is 7 × 24 = 168 hours before now. Example: run at day 10 12:00 and
                // the cutoff is day 3 12:00; an entry made at day 3 11:59 is deleted, and one made
                // at 12:01 is kept. An entry made exactly at the cutoff is not after it and is
                // deleted.
                int maxValidateHour = 24 * 7;
                calendar.add(Calendar.HOUR, -maxValidateHour);
                Date minValidateDate = calendar.getTime();
                // 遍历录制目录,删除已过期的目录
                for (Iterator<AudioDirectoryEntity> iterator = directoryArrayList.iterator(); iterator.hasNext(); ) {
                    boolean isDeleted = false;
                    AudioDirectoryEntity value = iterator.next();
                    if (null == value) {
                        iterator.remove();
                        continue;
                    }
                    // createTime is in epoch milliseconds; an entry parsed with time 0 counts as
                    // expired.
                    Date cacheDate = new Date(value.getCreateTime());
                    boolean isAfter = cacheDate.after(minValidateDate);
                    if (!isAfter) {
                        // 已经超过有效期,需要被删除掉
                        String deleteDirectory = value.getDirectoryPath();
                        // An expired entry with an empty path cannot be deleted, so isDeleted
                        // stays false and the entry stays in the list.
                        if (!TextUtils.isEmpty(deleteDirectory)) {
                            // 清空已生成的文件数据
                            isDeleted = this.clearDirectory(deleteDirectory);
                            if (isDeleted) {
                                // 文件已经清空,直接删除此文件夹
                                isDeleted = !new File(deleteDirectory).exists() || this.deleteDirectory(deleteDirectory);
                            }
                        }
                    }

                    // Entries whose deletion failed are kept, so the next initView tries them
                    // again.
                    if (isDeleted) {
                        iterator.remove();
                    }
                }

                // 重新更新本地的缓存数据
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Unlike deleteRecorderFiles, the list is always written back here, which also
                // creates the key on the first run; storeDirectoryPath depends on that.
                if (null != editor) {
                    String directoryJson = this.getAudioDirectoryArrayJson(directoryArrayList);
                    editor.putString("allDirectoryArrayJson", directoryJson);
                    // 将本次修改提交更新
                    editor.commit();
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 设置录制播放器视图
        this.recorderView = this;
        // 实例化Hanlder对象
        this.recorderHandler = new AudioRecorderHandler(Looper.getMainLooper(), this.recorderView);
        // 音频录制插件视图当前状态为无状态
        this.recorderViewStatus = AudioRecorderViewStatus.IDLE;
        // 初始化录制最小时长
        this.minRecordSecond = 15;
        // 初始化录制最大时长
        this.maxRecordSecond = 60 * 3;
        // 设置默认不保存多次录制的文件
        this.isSaveAllAudioFiles = false;
        // 初始化音频录制视图所在上下文的唯一标识
        this.audioViewContextHashCode = "" + this.getContext().hashCode();
        // 初始化音频录制插件录制的文件绝对路径对象
        this.audioOutputFilePath = null;
        // 初始化音频录制插件录制的文件绝对路径集合List对象
        this.audioOutputFilePathHistories = new ArrayList<String>();
        // 初始化音频录制插件视图第一个子View的提示信息TextView控件
        this.topMessageUnRecord = this.getResources().getString(R.string.tv_media_audio_recorder_topmessage_unrecorder);
        // 初始化音频录制插件视图第一个子视图录制的时候显示的提示信息TextView控件
        this.topMessageRecording = this.getResources().getString(R.string.tv_media_audio_recorder_topmessage_recording);
        // 初始化音频录制插件视图第一个子视图取消录制时显示的提示信息TextView控件
        this.topMessageCancel = this.getResources().getString(R.string.tv_media_audio_recorder_topmessage_cancel);
        // 初始化音频录制插件视图提示信息底部显示的文字字符串
        this.bottomMessage = this.getResources().getString(R.string.tv_media_audio_recorder_bottommessage);
        // 初始化开始录制时的系统时间
        this.startSystemTime = 0;
        // 加载布局文件
        LayoutInflater.from(this.getContext()).inflate(R.layout.lay_media_audio_recorder, this.recorderView);
        // 初始化音频录制视图的第一个子View的提示信息TextView控件
        this.tvRecordMessage = (TextView)this.findViewById(R.id.tvRecordMessage);
        // 初始化音频录制视图的第二个子View的声音录入频率AudioWaveView控件
        this.arwvLeft = (AudioRecorderWaveView)this.findViewById(R.id.arwvLeft);
        // 初始化音频录制视图的第三个子View的录制时长TextView控件
        this.tvTopMessage = (TextView)this.findViewById(R.id.tvTopMessage);
        // 初始化音频录制视图的第四个子View的声音录入频率AudioWaveView控件
        this.arwvRight = (AudioRecorderWaveView)this.findViewById(R.id.arwvRight);
        // 初始化音频录制视图的第五个子View的开始录制ImageView控件
        this.ivAudioRecorderStart = (ImageView)this.findViewById(R.id.ivAudioRecorderStart);
        // 初始化音频录制视图的第六个子View的底部提示信息TextView控件
        this.tvBottomMessage = (TextView)this.findViewById(R.id.tvBottomMessage);
        // 设置音频录制视图的第一个子View的提示信息TextView控件显示的文字信息
        this.tvRecordMessage.setText(this.topMessageUnRecord);
        // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
        this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        // 音频录制视图的第二个子View和第四个子View的声音录入频率AudioWaveView控件重设
        this.arwvLeft.resetWaveView();
        // Both wave views start empty before any recording; updateRecorderDecibel fills them while
        // the status is RECORDING.
        this.arwvRight.resetWaveView();
        // 设置音频录制视图的第三个子View的录制时长TextView控件的显示信息
        this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, 0));
        // 设置音频录制视图的第六个子View的底部提示信息TextView控件显示的文字字符串
        this.tvBottomMessage.setText(this.bottomMessage);
        // 设置开始录制ImageView控件显示的图标
        this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.media_audio_recorder_record_selector));

        //  设置底部显示麦克风的ImageView长按监听
        this.ivAudioRecorderStart.setOnLongClickListener(new View.OnLongClickListener() {
            // Long-press detection comes from the ImageView's own touch handling, which runs only
            // because the touch listener below returns false.
            @Override
            public boolean onLongClick(View v) {
                // startRecord returns at once unless the status is PREPARED or RELEASED, so long
                // presses during a recording do nothing.
                AudioRecorderView.this.startRecord();
                // Returning false leaves the long click unconsumed; the end of the gesture is
                // handled by the touch listener.
                return false;
            }
        });

        // 设置底部显示麦克风的ImageView触摸按下和松开监听
        this.ivAudioRecorderStart.setOnTouchListener(new View.OnTouchListener() {
            // Receives every event of the gesture. While RECORDING, each move rechecks the finger
            // position, so sliding off the icon shows the cancel prompt, red text and cancel icon,
            // and sliding back restores the recording look.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸在录制图标之外,显示放弃字样
                boolean isOutOfRect = false;
                // 表示处于录制状态
                if (AudioRecorderViewStatus.RECORDING == AudioRecorderView.this.recorderViewStatus) {
                    // 判断触摸是否在录制图标范围之外(放弃录制)
                    isOutOfRect = AudioRecorderView.this.isTouchEventOutOfRecordIcon(AudioRecorderView.this.ivAudioRecorderStart, event);
                    // Only a finger outside the icon at release decides cancellation; earlier
                    // excursions only change the display.
                    if (isOutOfRect) {
                        // 表示放弃录制
                        AudioRecorderView.this.tvRecordMessage.setText(AudioRecorderView.this.topMessageCancel);
                        // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为红色
                        AudioRecorderView.this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_RED_FF484A));
                        // 设置底部录制取消图标
                        AudioRecorderView.this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(AudioRecorderView.this.getContext(), R.drawable.icon_media_audio_recorder_record_cancel));
                    } else {
                        // 表示继续录制
                        AudioRecorderView.this.tvRecordMessage.setText(AudioRecorderView.this.topMessageRecording);
                        // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
                        AudioRecorderView.this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
                        // 设置默认录制的图标背景显示
                        AudioRecorderView.this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(AudioRecorderView.this.getContext(), R.drawable.media_audio_recorder_record_selector));
                    }
                }

                // On ACTION_UP at least 500 ms after start: outside the icon cancels, and inside
                // it the elapsed count is compared with the limits. Example with min 15 and max
                // 180: release after 10 ticks reports underflow, and after 15 ticks saves. Ticks
                // fire at 0.9 s, 1.9 s and so on, so the 15th tick arrives at about 14.9 s.
                if (AudioRecorderView.this.isResponseUpTouchEvent(event)) {
                    // isOutOfRect can be true only when the status was RECORDING, which
                    // isResponseUpTouchEvent also requires, so the two checks agree.
                    if (isOutOfRect) {
                        // 取消录制
                        AudioRecorderView.this.callbackCancelRecord();
                    } else {
                        // 正常结束,并获取结束的原因
                        if (AudioRecorderView.this.currentRecordTime < AudioRecorderView.this.minRecordSecond) {
                            // 录制时间过短
                            AudioRecorderView.this.callbackUnderFlowError();
                        } else if (AudioRecorderView.this.currentRecordTime >= AudioRecorderView.this.minRecordSecond && AudioRecorderView.this.currentRecordTime <= AudioRecorderView.this.maxRecordSecond) {
                            // 录制时间正常,正常结束
                            AudioRecorderView.this.stopRecord(AudioRecorderViewListener.AudioRecorderResultType.SUCCESS, AudioRecorderView.this.audioOutputFilePath);
                        } else {
                            // 录制时间过长
                            AudioRecorderView.this.callbackOverFlowError();
                        }
                    }
                } else if (AudioRecorderView.this.isResponseForbiddenRecorderPermission(event)) {
                    // 开始录制后500ms内松开,按没有录音权限的录制失败处理
                    AudioRecorderView.this.callbackForbiddenRecorderPermissionError();
                }

                // Returning false lets the ImageView's own onTouchEvent run as well, which is what
                // detects the long press; returning true would stop recordings from starting.
                return false;
            }
        });

        // 音频录制播放器插件底层需要存储的文件的目录
        this.audioFilesDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Three fixed folder names are added below the external storage root, then a trailing
        // separator, so createAudioViewFilesDirectory can append the subfolder name directly.
        this.audioFilesDirectory = this.audioFilesDirectory + File.separator + "sina";
        this.audioFilesDirectory = this.audioFilesDirectory + File.separator + "fennenix";
        this.audioFilesDirectory = this.audioFilesDirectory + File.separator + "audioRecorderFiles";
        this.audioFilesDirectory = this.audioFilesDirectory + File.separator;

        // 清理超过7天的录制的文件(需要的根据父文件夹的名称,统一清除)
        this.clearUpLocalAudioFiles();
        // 创建对应的父目录,存储本次录制的录制文件
        this.audioOutputFilesParentDirectory = this.createAudioViewFilesDirectory();
        // 已经创建完成,存储本次的录制目录信息
        AudioDirectoryEntity directoryEntity = new AudioDirectoryEntity();
        // Records when the folder was made; clearUpLocalAudioFiles compares this time against the
        // seven-day cutoff on later runs.
        Calendar calendar = Calendar.getInstance();
        long createTime = calendar.getTimeInMillis();
        directoryEntity.setCreateTime(createTime);
        // If creation failed, the path is null, storeDirectoryPath ignores the entity, and
        // startRecord later reports the parent folder error.
        directoryEntity.setDirectoryPath(this.audioOutputFilesParentDirectory);
        // 存储创建好的新文件目录到用户手机的本地缓存中
        this.storeDirectoryPath(directoryEntity);
        // 已经全部清除,准备开始录制
        this.recorderViewStatus = AudioRecorderViewStatus.PREPARED;
    }

    /**
     * 初始化视图
     */
    private void initView(Context context, AttributeSet attrs) {
        // 上下文和属性对象都存在
        if (null != context && null != attrs) {
            // Each XML text overrides its default only when it is non-empty. The unrecorded and
            // bottom texts are pushed to their views at once; the recording and cancel texts are
            // read later by the touch listener and startRecord. Any Throwable is swallowed, so bad
            // attributes leave the defaults in place.
            TypedArray typedArray = null;
            try {
                // 获取对应的属性值相关对象
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioRecorderView);
                // 获取未录制时显示的TextView的提示信息
                String tvMessage = typedArray.getString(R.styleable.AudioRecorderView_topMessageUnRecord);
                // 已经获取到的第一个子View的Text提示文字信息
                if (!TextUtils.isEmpty(tvMessage)) {
                    // 设置音频录制插件第一个子View的显示文字
                    this.topMessageUnRecord = tvMessage;
                    // 设置音频录制插件视图第一个子视图显示的提示信息TextView控件
                    this.tvRecordMessage.setText(this.topMessageUnRecord);
                    // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
                    this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
                }

                // 获取录制音频时候显示的TextView的提示信息
                tvMessage = typedArray.getString(R.styleable.AudioRecorderView_topMessageRecording);
                // 已经获取到的第一个子View的Text提示文字信息
                if (!TextUtils.isEmpty(tvMessage)) {
                    // 设置音频录制插件第一个子View的显示文字
                    this.topMessageRecording = tvMessage;
                }

                // 获取取消录制时候显示的TextView的提示信息
                tvMessage = typedArray.getString(R.styleable.AudioRecorderView_topMessageCancel);
                // 已经获取到的第一个子View的Text提示文字信息
                if (!TextUtils.isEmpty(tvMessage)) {
                    // 设置音频录制插件第一个子View的显示文字
                    this.topMessageCancel = tvMessage;
                }

                // 获取底部显示的提示信息
                tvMessage = typedArray.getString(R.styleable.AudioRecorderView_bottomMessage);
                // 已经获取到的底部提示文字信息
                if (!TextUtils.isEmpty(tvMessage)) {
                    // 设置音频录制插件底部的显示文字
                    this.bottomMessage = tvMessage;
                    // 设置音频录制视图的第六个子View的底部提示信息TextView控件显示的文字字符串
                    this.tvBottomMessage.setText(this.bottomMessage);
                }
            } catch (Throwable e) {
            } finally {
                // 销毁typedArray对象
                if (null != typedArray) {
                    // The TypedArray is recycled in finally so it is returned to the pool even
                    // when reading an attribute fails.
                    try {
                        typedArray.recycle();
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }

    /**
     * 更新音频录制视图的录制时长和底部提示信息
     */
    private void updateView() {
        // The countdown is shown as 0 against the new maximum. The bottom text is rebuilt from the
        // maximum only, and it replaces any text set through XML or kept from an earlier call.
        this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, 0));
        String topMessage = "最长可录制";
        // Example: a maximum of 90 gives the bottom text 最长可录制1分30秒哦.
        topMessage += this.transferSecToMin(this.maxRecordSecond);
        topMessage += "哦";

        if (!TextUtils.isEmpty(topMessage)) {
            // 设置音频录制插件底部的显示文字
            this.bottomMessage = topMessage;
            // 设置音频录制视图的第六个子View的底部提示信息TextView控件显示的文字字符串
            this.tvBottomMessage.setText(this.bottomMessage);
        }
    }

    /**
     * 将录制秒数转换为分钟数
     *
     * @param second 需要转换的秒数
     * @return 转换后的分钟数
     */
    private String transferSecToMin(int second) {
        // Under a minute gives seconds only, e.g. 45 → "45秒". Whole minutes give minutes only,
        // e.g. 120 → "2分钟". Otherwise both are shown, e.g. 150 → "2分30秒".
        String minResult = null;
        int minValue = second / 60;
        if (minValue == 0) {
            // 表示少于1分钟
            minResult = second + "秒";
        } else {
            int secondValue = second % 60;
            if (secondValue > 0) {
                minResult = minValue + "分" + secondValue + "秒";
            } else {
                minResult = minValue + "分钟";
            }
        }
        return minResult;
    }

    /**
     * 判断是否响应用户的松开触摸事件
     *
     * @param touchEvent
     * @return 是否响应用户的松开触摸事件
     */
    private boolean isResponseUpTouchEvent(MotionEvent touchEvent) {
        // The 500 ms threshold is shared with isResponseForbiddenRecorderPermission, and the two
        // tests are complementary, so an ACTION_UP while RECORDING matches exactly one of them.
        // startSystemTime is set in startRecord just before the status changes.
        boolean isResponse = false;
        long currentTime = System.currentTimeMillis();
        if (null != touchEvent && MotionEvent.ACTION_UP == touchEvent.getAction() && AudioRecorderViewStatus.RECORDING == this.recorderViewStatus && currentTime - this.startSystemTime >= 500) {
            isResponse = true;
        }
        return isResponse;
    }

    /**
     * 判断是否响应用户禁止录音权限的松开事件
     *
     * @param touchEvent
     * @return
     */
    private boolean isResponseForbiddenRecorderPermission(MotionEvent touchEvent) {
        boolean isResponse = false;
        long currentTime = System.currentTimeMillis();
        // A release within 500 ms of the recorder starting goes to
        // callbackForbiddenRecorderPermissionError instead of the length checks.
        if (null != touchEvent && MotionEvent.ACTION_UP == touchEvent.getAction() && AudioRecorderViewStatus.RECORDING == this.recorderViewStatus && currentTime - this.startSystemTime < 500) {
            isResponse = true;
        }
        return isResponse;
    }

    /**
     * 判断指定的触摸事件是否在指定的控件之外
     *
     * @param recordIcon   指定的控件
     * @param motionEvent 指定的触摸事件
     *
     * @return 指定的触摸事件是否在指定的控件之外
     */
    private boolean isTouchEventOutOfRecordIcon(View recordIcon, MotionEvent motionEvent) {
        // The icon's screen position is compared with getRawX and getRawY, so both sides use
        // screen coordinates; the event's own getX and getY are relative to the icon. Example: an
        // icon at (100, 800) of size 120×120 spans x 100–220 and y 800–920, so a raw point (230,
        // 850) is outside.
        boolean isOut = true;
        if (null != recordIcon && null != motionEvent) {
            int[] positon = new int[2];
            recordIcon.getLocationOnScreen(positon);
            int left = positon[0];
            int top = positon[1];
            int right = left + recordIcon.getWidth();
            int bottom = top + recordIcon.getHeight();
            RectF rectF = new RectF(left, top, right, bottom);
            // RectF.contains treats the left and top edges as inside and the right and bottom
            // edges as outside.
            if (rectF.contains(motionEvent.getRawX(), motionEvent.getRawY())) {
                // 在录制图标之内
                isOut = false;
            }
        } else {
            // A null icon or event counts as inside, so a release is then treated as a normal stop
            // rather than a cancel.
            isOut = false;
        }

        return isOut;
    }

    /**
     * 创建音频录制保存的文件目录
     *
     * @return 创建好的音频录制保存的文件目录
     */
    private String createAudioViewFilesDirectory() {
        // Builds root + contextHash + "_" + currentMillis + separator, so each view instance gets
        // its own timestamped folder.
        String directory = null;
        try {
            directory = this.audioFilesDirectory;
            if (!TextUtils.isEmpty(this.audioViewContextHashCode)) {
                directory = directory + this.audioViewContextHashCode;
                directory = directory + "_";
            }

            directory = directory + System.currentTimeMillis();
            directory += File.separator;
        } catch (Throwable e) {
            directory = null;
        }

        if (!TextUtils.isEmpty(directory)) {
            File file = new File(directory);
            // 先删除已经存在的同名文件,再重新创建目录
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable e) {
                }
            }

            try {
                // The boolean from mkdirs is not checked, so the path is returned whether or not
                // the folder now exists; only a thrown exception makes it null. If the folder is
                // absent, startRecord's createNewFile fails and the file error is reported.
                file.mkdirs();
            } catch (Throwable e) {
                directory = null;
            }
        }

        return directory;
    }

    /**
     * 判断是否还在录制状态
     *
     * @return 是否还在录制状态
     */
    private boolean isRecording() {
        // Also called from the Timer thread by the three tasks; it reads the status without taking
        // the semaphore.
        return this.recorderViewStatus != null && AudioRecorderViewStatus.RECORDING == this.recorderViewStatus;
    }

    /**
     * 实时记录录制的秒数
     */
    private void jitterRecordTime() {
        // 已录制的秒数加一
        this.currentRecordTime++;
        // Runs on the main thread for message 100. With max 180, the 181st tick (about 180.9 s)
        // exceeds the limit and saves the file as SUCCESS. stopRecord takes the semaphore itself;
        // this method does not hold it, so the call cannot block on its own permit.
        if (this.currentRecordTime > maxRecordSecond) {
            // 超过最大录制时长,结束录制
            stopRecord(AudioRecorderViewListener.AudioRecorderResultType.SUCCESS, AudioRecorderView.this.audioOutputFilePath);
        }
    }

    /**
     * 实时显示录制的秒数时长
     */
    private void displayRecordTime() {
        // 倒计时显示的秒数减一
        this.displayRecordTime--;
        // 已经录制的时间特殊显示处理
        this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, this.displayRecordTime));
        // 通知录制进程
        this.processRecord(this.maxRecordSecond - this.displayRecordTime);
    }

    /**
     * 动态去更新录制的每一个时刻的分贝波形图的显示
     */
    private void updateRecorderDecibel() {
        // Runs every 150 ms through message 200. getMaxAmplitude returns the peak since its
        // previous call, so each value covers one interval.
        if (null != this.mediaRecorder && this.isRecording()) {
            // The division by 40 is integer division, done before the cast. Examples: a peak of
            // 4000 gives 100 and 20·log10(100) = 40 dB; 80 gives 2 and 6 dB; 32767 gives 819 and
            // 58 dB; any peak below 80 gives 0 dB.
            final double ratio = (double)(this.mediaRecorder.getMaxAmplitude() / 40);
            int db = 0;// 分贝
            if (ratio > 1) {
                db = (int)(20 * Math.log10(ratio));
            }
            /**
             * 添加新的波形峰值到最后(这样前后峰值相当于镜像对称,左右波形便有了一个对称轴)
             */
            this.arwvLeft.addNewWaveValueToFooter(db);
            // The same value goes to the footer of the left view and the header of the right view,
            // so the two traces mirror each other.
            this.arwvRight.addNewWaveValueToHeader(db);
        }
    }

    /**
     * 锁开始
     */
    private void acquire() {
        // One permit, taken without regard to interrupts. It is not reentrant: a method holding it
        // must not call another method that acquires it, or the main thread blocks forever. For
        // this reason the init and file error callbacks, which startRecord calls while holding it,
        // do not acquire.
        semaphore.acquireUninterruptibly();
    }

    /**
     * 锁释放
     */
    private void release() {
        // Each acquire must be matched by exactly one release on every path; an extra release
        // would allow two holders at once.
        semaphore.release();
    }

    /**
     * 开始录制音频(可以重复录制,覆盖之前的)
     */
    private void startRecord() {
        // 锁开始
        this.acquire();
        // Starts only from PREPARED, the first time after initView, or from RELEASED, after any
        // stop or failure. IDLE, null (edit mode) and RECORDING fall through to release without
        // any callback.
        if (this.recorderViewStatus == AudioRecorderViewStatus.PREPARED || this.recorderViewStatus == AudioRecorderViewStatus.RELEASED) {
            // 录制开始
            if (null != this.recorderViewListener) {
                // onAudioRecorderStart fires before any file or recorder checks, so a listener can
                // see Start followed directly by a FAILURE Stop, with no Begin between them.
                this.recorderViewListener.onAudioRecorderStart();
            }

            boolean isInitSuccess = true;
            // Path choice: the first recording, or any recording in history mode, gets a fresh
            // name, parentDir/recorder_<millis>.aac. Otherwise the previous path is reused and its
            // file is replaced.
            if (!TextUtils.isEmpty(this.audioOutputFilesParentDirectory)) {
                if (!TextUtils.isEmpty(this.audioOutputFilePath)) {
                    if (this.isSaveAllAudioFiles) {
                        this.audioOutputFilePath = this.audioOutputFilesParentDirectory + "recorder_";
                        this.audioOutputFilePath = this.audioOutputFilePath + System.currentTimeMillis();
                        this.audioOutputFilePath = this.audioOutputFilePath + ".aac";
                    }
                } else {
                    this.audioOutputFilePath = this.audioOutputFilesParentDirectory + "recorder_";
                    this.audioOutputFilePath = this.audioOutputFilePath + System.currentTimeMillis();
                    this.audioOutputFilePath = this.audioOutputFilePath + ".aac";
                }

                // An existing file is deleted and recreated empty before recording; failure of
                // either step ends with the file creation error callback.
                File file = new File(this.audioOutputFilePath);
                // 路径是已经存在的文件直接删除之
                if (file.exists()) {
                    isInitSuccess = file.delete();
                }

                // 创建录音文件
                if (isInitSuccess) {
                    try {
                        isInitSuccess = file.createNewFile();
                    } catch (IOException e) {
                        isInitSuccess = false;
                    }
                }

                if (isInitSuccess) {
                    if (null != this.mediaRecorder) {
                        // The previous recorder is released before a new one is created, so at
                        // most one recorder is held by this view.
                        this.mediaRecorder.release();
                    }
                    this.mediaRecorder = new MediaRecorder();
                    // An IOException from prepare, or a runtime exception from setup or prepare,
                    // is turned into a failure here, reported through callbackMediaRecorderInitError.
                    try {
                        // 设置音频录制的采样率
                        this.mediaRecorder.setAudioSamplingRate(44100);
                        // 设置录音的编码比特率
                        this.mediaRecorder.setAudioEncodingBitRate(96000);
                        // 设置采集声音
                        this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        // 设置保存文件格式为MPEG_4
                        this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        // 设置文件编码
                        this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        // 设置MediaRecorder录音文件路径
                        this.mediaRecorder.setOutputFile(this.audioOutputFilePath);
                        // 设置异常回调函数(在每次MediaRecorder调用start()前需要注册所有的监听事件)
                        this.mediaRecorder.setOnErrorListener(this.recorderView);
                        // 准备
                        this.mediaRecorder.prepare();
                    } catch (IOException ioe) {
                        // Failures from prepare and from the earlier setup calls both lead to
                        // callbackMediaRecorderInitError below; at that point no wake lock or
                        // timer exists yet.
                        isInitSuccess = false;
                    } catch (RuntimeException re) {
                        isInitSuccess = false;
                    }

                    // startSystemTime is set before the status becomes RECORDING, so the 500 ms
                    // release checks measure from here and not from the long press.
                    if (isInitSuccess) {
                        // 记录录音开始时间
                        this.startSystemTime = System.currentTimeMillis();
                        // 让屏幕常亮
                        this.wakeLockScreen();

                        // 录音存储文件路径
                        if (null != this.audioOutputFilePathHistories) {
                            // The path is added on every successful prepare without a duplicate
                            // check, so when history mode is off and the path is reused, the same
                            // entry is appended again.
                            this.audioOutputFilePathHistories.add(this.audioOutputFilePath);
                        }
                        // 录制状态改变为正在录制
                        this.recorderViewStatus = AudioRecorderViewStatus.RECORDING;
                        // 初始化当前正向计时归零
                        this.currentRecordTime = 0;
                        // 初始化实际显示计时为最大时长
                        this.displayRecordTime = this.maxRecordSecond;
                        // 初始化定时器对象
                        this.audioRecorderTimer = new Timer();
                        // 初始化录制计时定时器任务
                        this.audioRecorderTimerTask = new AudioRecorderTimerTask(AudioRecorderView.this.recorderView);
                        // 初始化显示录制分贝波形图定时器任务
                        this.decibelTimerTask = new AudioRecorderDecibelTimerTask(AudioRecorderView.this.recorderView);
                        // 初始化显示录制时间定时器任务
                        this.displayTimeTimerTask = new AudioRecorderDisplayTimeTimerTask(AudioRecorderView.this.recorderView);
                        // 发生轻微震动
                        Vibrator vibrator = (Vibrator)this.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        // Vibration pattern in milliseconds: a 10 ms wait, then alternating on 20,
                        // off 40 and on 50, with -1 meaning no repeat.
                        vibrator.vibrate(new long[]{10, 20, 40, 50}, -1);
                        if (null != this.recorderViewListener) {
                            // Begin fires before mediaRecorder.start, so a start failure is
                            // reported as Begin followed by a FAILURE Stop.
                            this.recorderViewListener.onAudioRecorderBegin(AudioRecorderView.this.audioOutputFilePath);
                        }

                        // 设置音频录制视图的第一个子View的提示信息TextView控件显示文字
                        this.tvRecordMessage.setText(this.topMessageRecording);
                        // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
                        this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
                        // 设置音频录制视图的第三个子View的录制时长TextView控件显示的文字信息
                        this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, this.displayRecordTime));
                        // 通知录制录制进度(录制开始的时候第一次刷新)
                        this.processRecord(this.maxRecordSecond - this.displayRecordTime);
                        // 开始录制,并开启录制相关的定时器
                        try {
                            this.mediaRecorder.start();
                        } catch (RuntimeException re) {
                            // On a start failure the timer and wake lock are undone here, because
                            // callbackMediaRecorderInitError handles neither; that callback sets
                            // RELEASED, which skips the scheduling below.
                            this.audioRecorderTimer.cancel();
                            this.unWakeLockScreen();
                            this.callbackMediaRecorderInitError();
                        }
                        if (this.isRecording()) {
                            // Counter ticks at 900 ms and then every second; decibel sampling
                            // starts at once and repeats every 150 ms; the countdown display
                            // starts at 1100 ms and repeats every second. Each elapsed-second tick
                            // therefore lands 200 ms before the matching display update.
                            this.audioRecorderTimer.schedule(this.audioRecorderTimerTask, 900, 1000);
                            this.audioRecorderTimer.schedule(this.decibelTimerTask, 0, 150);
                            this.audioRecorderTimer.schedule(this.displayTimeTimerTask, 1100, 1000);
                        }
                    } else {
                        // Reached when prepare or setup failed; the new recorder is reset inside
                        // the callback.
                        this.callbackMediaRecorderInitError();
                    }
                } else {
                    // Reached when the old file could not be deleted or the new empty file could
                    // not be created.
                    this.callbackFileInitError("创建录制文件失败!");
                }
            } else {
                // Reached when the parent folder path is empty or null, for example because
                // createAudioViewFilesDirectory failed in initView.
                this.callbackFileInitError("创建录制文件的父目录失败!");
            }
        }

        // 锁释放
        this.release();
    }

    /**
     * 系统API不能初始化时的回调处理
     */
    private void callbackMediaRecorderInitError() {
        // Takes no permit because its callers already hold one: startRecord, and the start-failure
        // branch inside it. Timers and the wake lock are not touched here; on the prepare-failure
        // path they do not exist yet, and on the start-failure path startRecord cleared them
        // first.
        this.recorderViewStatus = AudioRecorderViewStatus.RELEASED;
        // 设置音频录制视图的第一个子View的提示信息TextView控件显示文字
        this.tvRecordMessage.setText(this.topMessageUnRecord);
        // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
        this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        // 音频录制视图的第二个子View和第四个子View的声音录入频率AudioWaveView控件重设
        this.arwvLeft.resetWaveView();
        this.arwvRight.resetWaveView();
        // 设置音频录制视图的第三个子View的录制时长TextView控件显示的文字信息
        this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, 0));
        // 设置底部显示麦克风的ImageView显示正常录制时候使用的Drawable对象
        this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.media_audio_recorder_record_selector));
        if (null != this.mediaRecorder) {
            // reset returns the recorder to its idle state but keeps it, so the next startRecord
            // releases it before creating a new one.
            this.mediaRecorder.reset();
        }
        if (null != this.recorderViewListener) {
            // The second argument of onAudioRecorderStop carries either the saved file path
            // (SUCCESS) or a message text (failures); listeners need the result type to tell
            // which.
            this.recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE, "初始化音频录制插件失败!");
        }
    }

    /**
     * 录制文件或其父目录不能创建时的回调处理
     *
     * @param errror 录制之前录制文件初始化失败的提示
     */
    private void callbackFileInitError(String errror) {
        // Called while startRecord holds the permit, before any recorder exists for this attempt,
        // so no reset is needed. The status becomes RELEASED, so the next long press can try
        // again.
        this.recorderViewStatus = AudioRecorderViewStatus.RELEASED;
        // 设置音频录制视图的第一个子View的提示信息TextView控件显示文字
        this.tvRecordMessage.setText(this.topMessageUnRecord);
        // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
        this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        // 音频录制视图的第二个子View和第四个子View的声音录入频率AudioWaveView控件重设
        this.arwvLeft.resetWaveView();
        this.arwvRight.resetWaveView();
        // 设置音频录制视图的第三个子View的录制时长TextView控件显示的文字信息
        this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, 0));
        // 设置底部显示麦克风的ImageView显示正常录制时候使用的Drawable对象
        this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.media_audio_recorder_record_selector));
        if (null != this.recorderViewListener) {
            this.recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE, errror);
        }
    }

    /**
     * 录制时候没有取得相应的权限
     */
    private void callbackForbiddenRecorderPermissionError() {
        // 锁开始
        this.acquire();
        // The RELEASED guard makes this run at most once per recording, even if another stop path
        // raced it to the permit.
        if (null != this.recorderViewStatus && this.recorderViewStatus != AudioRecorderViewStatus.RELEASED) {
            this.recorderViewStatus = AudioRecorderViewStatus.RELEASED;
            if (null != this.displayTimeTimerTask) {
                this.displayTimeTimerTask.cancel();
            }
            if (null != this.decibelTimerTask) {
                this.decibelTimerTask.cancel();
            }
            if (null != this.audioRecorderTimerTask) {
                this.audioRecorderTimerTask.cancel();
            }
            if (null != this.audioRecorderTimer) {
                this.audioRecorderTimer.cancel();
            }

            // 设置音频录制视图的第一个子View的提示信息TextView控件显示文字
            this.tvRecordMessage.setText(this.topMessageUnRecord);
            // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
            this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
            // 音频录制视图的第二个子View和第四个子View的声音录入频率AudioWaveView控件重设
            this.arwvLeft.resetWaveView();
            this.arwvRight.resetWaveView();
            // 设置音频录制视图的第三个子View的录制时长TextView控件显示的文字信息
            this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, 0));
            // 设置底部显示麦克风的ImageView显示正常录制时候使用的Drawable对象
            this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.media_audio_recorder_record_selector));
            if (null != this.mediaRecorder) {
                this.mediaRecorder.reset();
            }
            // 释放屏幕常亮
            this.unWakeLockScreen();
            if (null != this.recorderViewListener) {
                // Reported with the FAILURE_UNDERFLOW type, the same as a recording that is too
                // short; only the message text tells them apart.
                this.recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE_UNDERFLOW, "录制失败，请重新录制！");
            }
        }

        // 锁释放
        this.release();
    }

    /**
     * 录制中断回调处理(录制时间过短)
     */
    private void callbackUnderFlowError() {
        // 锁开始
        this.acquire();
        // Same guarded teardown as the other stop paths: timers cancelled, UI reset, recorder
        // reset, wake lock released, and then the listener is notified.
        if (null != this.recorderViewStatus && this.recorderViewStatus != AudioRecorderViewStatus.RELEASED) {
            this.recorderViewStatus = AudioRecorderViewStatus.RELEASED;
            if (null != this.displayTimeTimerTask) {
                this.displayTimeTimerTask.cancel();
            }
            if (null != this.decibelTimerTask) {
                this.decibelTimerTask.cancel();
            }
            if (null != this.audioRecorderTimerTask) {
                this.audioRecorderTimerTask.cancel();
            }
            if (null != this.audioRecorderTimer) {
                this.audioRecorderTimer.cancel();
            }

            // 设置音频录制视图的第一个子View的提示信息TextView控件显示文字
            this.tvRecordMessage.setText(this.topMessageUnRecord);
            // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
            this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
            // 音频录制视图的第二个子View和第四个子View的声音录入频率AudioWaveView控件重设
            this.arwvLeft.resetWaveView();
            this.arwvRight.resetWaveView();
            // 设置音频录制视图的第三个子View的录制时长TextView控件显示的文字信息
            this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, 0));
            // 设置底部显示麦克风的ImageView显示正常录制时候使用的Drawable对象
            this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.media_audio_recorder_record_selector));
            if (null != this.mediaRecorder) {
                this.mediaRecorder.reset();
            }
            // 释放屏幕常亮
            this.unWakeLockScreen();
            if (null != this.recorderViewListener) {
                // The recorded file is left on disk; this path does not delete it.
                this.recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE_UNDERFLOW, "录制时间太短，请重新录制");
            }
        }

        // 锁释放
        this.release();
    }

    /**
     * 录制中断回调处理(录制时间过长)
     */
    private void callbackOverFlowError() {
        // 锁开始
        this.acquire();
        // Runs only when the touch listener finds the elapsed count above the maximum at release,
        // with the status still RECORDING.
        if (null != this.recorderViewStatus && this.recorderViewStatus != AudioRecorderViewStatus.RELEASED) {
            this.recorderViewStatus = AudioRecorderViewStatus.RELEASED;
            if (null != this.displayTimeTimerTask) {
                this.displayTimeTimerTask.cancel();
            }
            if (null != this.decibelTimerTask) {
                this.decibelTimerTask.cancel();
            }
            if (null != this.audioRecorderTimerTask) {
                this.audioRecorderTimerTask.cancel();
            }
            if (null != this.audioRecorderTimer) {
                this.audioRecorderTimer.cancel();
            }

            // 设置音频录制视图的第一个子View的提示信息TextView控件显示文字
            this.tvRecordMessage.setText(this.topMessageUnRecord);
            // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
            this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
            // 音频录制视图的第二个子View和第四个子View的声音录入频率AudioWaveView控件重设
            this.arwvLeft.resetWaveView();
            this.arwvRight.resetWaveView();
            // 设置音频录制视图的第三个子View的录制时长TextView控件显示的文字信息
            this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, 0));
            // 设置底部显示麦克风的ImageView显示正常录制时候使用的Drawable对象
            this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.media_audio_recorder_record_selector));
            if (null != this.mediaRecorder) {
                this.mediaRecorder.reset();
            }
            // 释放屏幕常亮
            this.unWakeLockScreen();
            if (null != this.recorderViewListener) {
                this.recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE_OVERFLOW, "录制时间太长，请重新录制");
            }
        }

        // 锁释放
        this.release();
    }

    /**
     * 取消录制回调
     */
    private void callbackCancelRecord() {
        // 锁开始
        this.acquire();
        // Cancelling does not call the listener at all, so a listener sees Start and Begin with no
        // Stop; the partially written file is left where it is.
        if (null != this.recorderViewStatus && this.recorderViewStatus != AudioRecorderViewStatus.RELEASED) {
            this.recorderViewStatus = AudioRecorderViewStatus.RELEASED;
            if (null != this.displayTimeTimerTask) {
                this.displayTimeTimerTask.cancel();
            }
            if (null != this.decibelTimerTask) {
                this.decibelTimerTask.cancel();
            }
            if (null != this.audioRecorderTimerTask) {
                this.audioRecorderTimerTask.cancel();
            }
            if (null != this.audioRecorderTimer) {
                this.audioRecorderTimer.cancel();
            }
            // 设置音频录制视图的第一个子View的提示信息TextView控件显示文字
            this.tvRecordMessage.setText(this.topMessageUnRecord);
            // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
            this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
            // 音频录制视图的第二个子View和第四个子View的声音录入频率AudioWaveView控件重设
            this.arwvLeft.resetWaveView();
            this.arwvRight.resetWaveView();
            // 设置音频录制视图的第三个子View的录制时长TextView控件显示的文字信息
            this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, 0));
            // 设置底部显示麦克风的ImageView控件显示的形态
            this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.media_audio_recorder_record_selector));
            if (null != this.mediaRecorder) {
                this.mediaRecorder.reset();
            }
            // 释放屏幕常亮
            this.unWakeLockScreen();
        }

        // 锁释放
        this.release();
    }

    /**
     * 通知录制进度
     *
     * @param processSeconds 已经录制的秒数
     */
    private void processRecord(int processSeconds) {
        // 显示的录制进度(已经录制的时间特殊显示处理)
        if (null != this.recorderViewListener) {
            // Called with maxRecordSecond − displayRecordTime. Each message 300 lowers
            // displayRecordTime by one, so with max 180, after three display ticks the countdown
            // is 177 and 3 is reported.
            this.recorderViewListener.onAudioRecorderProcess(processSeconds);
        }
    }

    /**
     * 录制结束
     */
    private void stopRecord(AudioRecorderViewListener.AudioRecorderResultType resultType, String recorderFile) {
        // 锁开始
        this.acquire();
        // 只有当管理没有被回收,并且正处于录制中才会继续执行
        if (null != this.recorderViewStatus && this.recorderViewStatus != AudioRecorderViewStatus.RELEASED) {
            // 录制状态修改为释放
            this.recorderViewStatus = AudioRecorderViewStatus.RELEASED;
            // Inside the guard the status becomes RELEASED before any teardown, so timer messages
            // still queued find isRecording false and post nothing new.
            if (null != this.mediaRecorder) {
                this.mediaRecorder.reset();
            }

            if (null != this.displayTimeTimerTask) {
                this.displayTimeTimerTask.cancel();
            }
            if (null != this.decibelTimerTask) {
                this.decibelTimerTask.cancel();
            }
            if (null != this.audioRecorderTimerTask) {
                this.audioRecorderTimerTask.cancel();
            }
            if (null != this.audioRecorderTimer) {
                this.audioRecorderTimer.cancel();
            }

            // 设置音频录制视图的第一个子View的提示信息TextView控件显示文字
            this.tvRecordMessage.setText(this.topMessageUnRecord);
            // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
            this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
            // 音频录制视图的第二个子View和第四个子View的声音录入频率AudioWaveView控件重设
            this.arwvLeft.resetWaveView();
            this.arwvRight.resetWaveView();
            // 设置音频录制视图的第三个子View的录制时长TextView控件显示的文字信息
            this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, 0));
            // 设置底部显示麦克风的ImageView控件显示的形态
            this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.media_audio_recorder_record_selector));

            // 释放屏幕常亮
            this.unWakeLockScreen();
            if (null != this.recorderViewListener) {
                // recorderFile is the value the caller captured: the current audioOutputFilePath
                // from the touch listener or from jitterRecordTime.
                this.recorderViewListener.onAudioRecorderStop(resultType, recorderFile);
            }
        }

        // 锁释放
        this.release();
    }

    /**
     * 音频录制过程中遇到了错误回调
     *
     * @param mr
     * @param what
     * @param extra
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // 锁开始
        this.acquire();

        // Unlike the other stop paths, there is no RELEASED guard, so this teardown and its
        // FAILURE callback run even if a stop has already happened. The recorder reports its
        // errors through the listener registered in startRecord.
        this.recorderViewStatus = AudioRecorderViewStatus.RELEASED;
        if (null != this.mediaRecorder) {
            this.mediaRecorder.reset();
        }

        if (null != this.displayTimeTimerTask) {
            this.displayTimeTimerTask.cancel();
        }
        if (null != this.decibelTimerTask) {
            this.decibelTimerTask.cancel();
        }
        if (null != this.audioRecorderTimerTask) {
            this.audioRecorderTimerTask.cancel();
        }
        if (null != this.audioRecorderTimer) {
            this.audioRecorderTimer.cancel();
        }

        // 设置音频录制视图的第一个子View的提示信息TextView控件显示文字
        this.tvRecordMessage.setText(this.topMessageUnRecord);
        // 设置音频录制插件视图第一个子视图显示的提示信息TextView的字体颜色为灰色
        this.tvRecordMessage.setTextColor(Color.parseColor(COLOR_GREY_808080));
        // 音频录制视图的第二个子View和第四个子View的声音录入频率AudioWaveView控件重设
        this.arwvLeft.resetWaveView();
        this.arwvRight.resetWaveView();
        // 设置音频录制视图的第三个子View的录制时长TextView控件显示的文字信息
        this.tvTopMessage.setText(this.getRecordingTimeFormatText(this.maxRecordSecond, 0));
        // 设置底部显示麦克风的ImageView控件显示的形态
        this.ivAudioRecorderStart.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.media_audio_recorder_record_selector));

        // 释放屏幕常亮
        this.unWakeLockScreen();
        if (null != this.recorderViewListener) {
            // The message includes the platform's what code; the extra value is not reported.
            this.recorderViewListener.onAudioRecorderStop(AudioRecorderViewListener.AudioRecorderResultType.FAILURE, "音频录制过程中遇到了错误(mError:" + what + ")");
        }

        // 锁释放
        this.release();
    }

    /**
     * 获取录制时显示的倒计时时长
     *
     * @param maxRecordTime    最大录制时间(如果是大于等于1小时的,需要显示小时数,并附加分秒数)
     * @param recordCountdowns 录制的倒计时时间：单位秒
     */
    private String getRecordingTimeFormatText(int maxRecordTime, int recordCountdowns) {
        // maxRecordTime only picks the format; the text shows the countdown value. Example with
        // max 180 and countdown 125: minutes 2, seconds 5, giving "2:05". With max 3600 and
        // countdown 3725 the result is "1:02:05". In the short format the minutes are not padded.
        int time = recordCountdowns;
        int hours = time / 3600;
        int minutes = (time % 3600) / 60;
        int seconds = (time % 3600) % 60;
        String formatTime = "";
        if (maxRecordTime >= 3600) {
            // 表示最大录制时间超过了一个小时,这里应该按照时分秒来做格式化
            formatTime = hours + ":" + this.getTimeFormatText(minutes) + ":" + getTimeFormatText(seconds);
        } else {
            formatTime = minutes + ":" + this.getTimeFormatText(seconds);
        }

        return formatTime;
    }

    /**
     * 分秒时间格式化为两位数字(不足十位的,获取0开头的两位数字)
     *
     * @param time 需要格式化成两位数字的分秒时间数字
     * @return 格式化后的分秒时间两位数字
     */
    private String getTimeFormatText(int time) {
        // Pads 0–9 to two digits, e.g. 7 → "07"; 10 and above, and negative values, are left as
        // plain numbers.
        String timeFormat = time + "";
        if (time >= 0 && time < 10) {
            // 小于10,直接填充为0开头的字符
            timeFormat = "0" + time;
        }
        return timeFormat;
    }

    /**
     * 音频录制插件视图在底层用户视图中的显示状态枚举定义
     */
    enum AudioRecorderViewStatus {

        // 初始状态
        IDLE,
        // 已经新建,并初始化录制目录
        PREPARED,
        // 执行开始录制,开启任务
        RECORDING,
        // 执行结束录制,关闭任务,释放对象
        RELEASED,
    }

    /**
     * 音频录制播放器插件监听，音频录制播放器的结果以及过程时变的回调通知
     */
    public interface AudioRecorderViewListener {

        // 音频录制插件事件监听事件枚举定义
        public enum AudioRecorderResultType {

            SUCCESS, // 保存音频文件成功
            FAILURE, // 保存音频文件失败
            /**
             * FAILURE_UNDERFLOW is also used when the finger is lifted within 500 ms of the start;
             * the stop message text tells the two cases apart.
             */
            FAILURE_UNDERFLOW,//录制时间太短造成录制失败
            FAILURE_OVERFLOW,//录制时间太长造成录制失败
        }

        /**
         * 录制开始之前的回调通知
         */
        void onAudioRecorderStart();

        /**
         * 录制过程中的监听回调方法
         *
         * @param seconds 已经录制的秒数
         */
        void onAudioRecorderProcess(int seconds);

        /**
         * 录制已经开始的通知
         *
         * @param audioOutputFilePath 录制的文件地址
         */
        void onAudioRecorderBegin(String audioOutputFilePath);

        /**
         * 录制完成的监听回调方法
         *
         * @param resultType          录制完成返回的结果状态码含义
         * @param audioOutputFilePath 录制完成返回的音频文件
         */
        void onAudioRecorderStop(AudioRecorderResultType resultType, String audioOutputFilePath);
    }

    /**
     * 自定义定时器任务（用于更新录制时长）
     */
    static class AudioRecorderTimerTask extends TimerTask {

        /**
         * The task keeps a strong reference to the view until its Timer is cancelled.
         */
        private AudioRecorderView audioRecorderView;

        /**
         * 构造函数
         *
         * @param audioRecorderView
         */
        public AudioRecorderTimerTask(AudioRecorderView audioRecorderView) {
            this.audioRecorderView = audioRecorderView;
        }

        @Override
        public void run() {
            // Runs on the Timer's background thread and only checks the status and posts a
            // message. All recorder and view work happens on the main looper, because views must
            // be touched on the UI thread.
            if (null != this.audioRecorderView && this.audioRecorderView.isRecording()) {
                Message message = new Message();
                // Code 100 makes the handler advance the elapsed-second counter through
                // jitterRecordTime.
                message.what = 100;
                this.audioRecorderView.recorderHandler.sendMessage(message);
            }
        }
    }

    /**
     * 自定义定时器任务（用于更新录制时实时分贝）
     */
    static class AudioRecorderDecibelTimerTask extends TimerTask {

        private AudioRecorderView audioRecorderView;

        /**
         * 构造函数
         *
         * @param audioRecorderView
         */
        public AudioRecorderDecibelTimerTask(AudioRecorderView audioRecorderView) {
            this.audioRecorderView = audioRecorderView;
        }

        @Override
        public void run() {
            if (null != this.audioRecorderView && this.audioRecorderView.isRecording()) {
                Message message = new Message();
                // Code 200 makes the handler sample the amplitude and push a decibel value to both
                // wave views.
                message.what = 200;
                this.audioRecorderView.recorderHandler.sendMessage(message);
            }
        }
    }

    /**
     * 自定义定时器任务（用于更新录制时间）
     */
    static class AudioRecorderDisplayTimeTimerTask extends TimerTask {

        private AudioRecorderView audioRecorderView;

        /**
         * 构造函数
         *
         * @param audioRecorderView
         */
        public AudioRecorderDisplayTimeTimerTask(AudioRecorderView audioRecorderView) {
            this.audioRecorderView = audioRecorderView;
        }

        @Override
        public void run() {
            if (null != this.audioRecorderView && this.audioRecorderView.isRecording()) {
                Message message = new Message();
                // Code 300 makes the handler lower the displayed countdown and report progress.
                message.what = 300;
                this.audioRecorderView.recorderHandler.sendMessage(message);
            }
        }
    }

    /**
     * 自定义异步处理程序（在handleMessage有对音频录制播放器动态更新）
     */
    static class AudioRecorderHandler extends Handler {

        private AudioRecorderView audioRecorderView;

        /**
         * 构造函数
         *
         * @param looper
         */
        public AudioRecorderHandler(Looper looper, AudioRecorderView audioRecorderView) {
            // initView passes the main looper, so handleMessage runs on the UI thread no matter
            // which thread sent the message.
            super(looper);
            this.audioRecorderView = audioRecorderView;
        }

        @Override
        public void handleMessage(Message message) {
            if (null != this.audioRecorderView && null != message) {
                // Message codes must match those set in the three TimerTasks; any other code is
                // ignored.
                if (message.what == 100) {
                    // 更新录制时长
                    this.audioRecorderView.jitterRecordTime();
                } else if (message.what == 200) {
                    // 更新录制声音分贝
                    this.audioRecorderView.updateRecorderDecibel();
                } else if (message.what == 300) {
                    // 更新显示的录制时间
                    this.audioRecorderView.displayRecordTime();
                }
            }
        }
    }

    /**
     * 音频录制本地已存储的文件的目录对应的实体类
     */
    @NBSInstrumented
    static class AudioDirectoryEntity implements Serializable {

        /**
         * 转换为对应的JSON字符串
         *
         * @return json字符串
         */
        public String toJson() {
            // The path is stored under "d" and the time under "t". org.json's put with a null
            // value removes the key, so an entity without a path serialises without "d", e.g.
            // {"t":5}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("d", this.directoryPath);
            } catch (JSONException e) {
            }
            try {
                jsonObject.put("t", this.createTime);
            } catch (JSONException e) {
            }
            return jsonObject.toString();
        }

        /**
         * 从JSON字符串中组装对应的对象
         *
         * @return 从JSON字符串中组装对应的对象
         */
        public AudioDirectoryEntity fromJson(String json) {
            // Parsing problems are swallowed: a missing or unreadable "d" leaves the path null,
            // and a missing or unreadable "t" leaves the time 0. Returns this so it can be
            // chained.
            String directoryTemp = null;
            long timeTemp = 0;
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("d")) {
                        try {
                            directoryTemp = jsonObject.getString("d");
                        } catch (Throwable e) {
                        }
                    }
                    if (jsonObject.has("t")) {
                        try {
                            timeTemp = jsonObject.getLong("t");
                        } catch (Throwable e) {
                        }
                    }
                } catch (JSONException e) {
                }
            }

            // Both fields are overwritten even when parsing failed, so any values set earlier on
            // this object are lost.
            this.directoryPath = directoryTemp;
            this.createTime = timeTemp;
            return this;
        }

        // 变量
        /**
         * 新创建的文件夹的路径
         */
        private String directoryPath;
        /**
         * 文件夹创建时间
         */
        private long createTime;

        /**
         * 获取directoryPath的值
         *
         * @return the value of directoryPath
         */
        public String getDirectoryPath() {
            return this.directoryPath;
        }

        /**
         * 设置directoryPath的值
         *
         * @param directoryPath
         */
        public void setDirectoryPath(String directoryPath) {
            this.directoryPath = directoryPath;
        }

        /**
         * 获取createTime的值
         *
         * @return the value of createTime
         */
        public long getCreateTime() {
            return this.createTime;
        }

        /**
         * 设置createTime的值
         *
         * @param createTime
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
