/*
 * Background Service that runs queued video uploads, at most three at a time, each on its own
 * UploadThreadManager thread. Callers use the static helpers, which send an Intent whose
 * check_type extra selects start, stop-service or pause, and onStartCommand enqueues or stops work
 * accordingly. Finished, failed and paused uploads report back as UpLoadCompleteEvent over
 * EventBus. updateTask then frees their slot, starts queued tasks and stops the service once
 * nothing is queued or running. workQueue, tasks and the static isStop flag are the state these
 * paths share.
 */
package com.android.niudiao.client.oss.upload;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.db.UploadDB;
import com.android.niudiao.client.db.VideoRealmObject;
import com.android.niudiao.client.event.UpLoadCompleteEvent;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadService extends Service {
    public static final String CHECKTYPE = "check_type";
    public static final String CID = "cid";
    public static final int CHECKTYPE_START_SERVICE = 0;
    public static final int CHECKTYPE_STOP_SERVICE = 1;
    public static final int CHECKTYPE_STOP_TASK = 2;

    /**
     * Set to false when a task is queued, and to true when the service is stopped or runs out of
     * work.
     */
    public static boolean isStop = true;
    private final int maxTask = 3;//最大同时线程数
    /**
     * Holds UploadThreadManager threads not yet started; updateTask moves them into tasks.
     */
    private LinkedBlockingQueue workQueue = new LinkedBlockingQueue<>();
    private ConcurrentHashMap<String, UploadThreadManager> tasks = new ConcurrentHashMap<>();//用于存放记录上传中的任务

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //注册eventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销eventBus
        EventBus.getDefault().unregister(this);
    }

    private UploadDB db = new UploadDB();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service with a null Intent, which falls
        // through to the final return.
        if (intent != null) {
            // An Intent without check_type, or one whose extras cannot be read, is ignored.
            try {
                if (!intent.hasExtra(CHECKTYPE)) {
                    return START_STICKY;
                }
            } catch (Exception e) {
                return START_STICKY;
            }
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int checkType = bundle.getInt(CHECKTYPE, CHECKTYPE_START_SERVICE);
                if (checkType == CHECKTYPE_START_SERVICE) {
                    String id = bundle.getString(CID);
                    VideoRealmObject realmObject = db.fetchArtPicById(id);
                    if (realmObject != null) {
                        UploadThreadManager task = new UploadThreadManager(realmObject);
                        workQueue.offer(task);
                        // When all three slots are busy, an event with state 0 is posted for the
                        // queued id. updateTask removes nothing for state 0, so the new task waits
                        // in workQueue.
                        if (tasks.size() == maxTask) {
                            EventBus.getDefault().post(new UpLoadCompleteEvent(id, 0));
                        }
                        isStop = false;
                        updateTask(null);
                    }
                } else if (checkType == CHECKTYPE_STOP_SERVICE) {
                    // stopTasks pauses and shuts down each running task and clears the map, but
                    // workQueue keeps its entries.
                    isStop = true;
                    stopTasks();
                    stopSelf();
                } else if (checkType == CHECKTYPE_STOP_TASK) {
                    String id = bundle.getString(CID);
                    UploadThreadManager uploadThread = tasks.get(id);
                    if (uploadThread != null) {
                        uploadThread.pauseUpload();
                    }
                }
            }
        }
        return START_STICKY;
    }

    /**
     * EventBus calls this on the main thread for every UpLoadCompleteEvent, including the ones
     * this service posts itself.
     */
    public void onEventMainThread(UpLoadCompleteEvent event) {
        updateTask(event);
    }

    private void updateTask(UpLoadCompleteEvent event) {
        if (tasks == null) {
            tasks = new ConcurrentHashMap<>();
        }
        if (event != null) {
            // UploadThreadManager posts states 2, 3 and 4 on failure, success and pause, so only
            // these release a slot.
            if (event.state == 3 || event.state == 2 || event.state == 4) {
                tasks.remove(event._id);
            }
        }
        if (tasks.size() == 0 && workQueue.size() == 0) {
            isStop = true;
            stopSelf();
        }
        // Fills free slots from the queue. A polled thread whose uuid is already running is
        // dropped rather than requeued, so a record never runs twice at once.
        while (workQueue.size() > 0 && tasks.size() < maxTask) {
            UploadThreadManager uploadThread = (UploadThreadManager) workQueue.poll();
            if (uploadThread != null && !tasks.containsKey(uploadThread.getUuid())) {
                tasks.put(uploadThread.getUuid(), uploadThread);
                uploadThread.start();
            }
        }


    }

    /**
     * 停止所有上传任务
     */
    private void stopTasks() {
        if (tasks != null) {
            for (String key : tasks.keySet()) {
                UploadThreadManager task = tasks.get(key);
                task.stopSelf();
            }
            tasks.clear();
        }
    }

    /**
     * 开启服务
     *
     * @param uuid
     */
    public static void onStartService(String uuid) {
        // Each helper goes through startService, so the service is created first if it is not
        // running.
        Intent intent = new Intent(MainApplication.getInstance(), UploadService.class);
        intent.putExtra(CID, uuid);
        intent.putExtra(CHECKTYPE, CHECKTYPE_START_SERVICE);
        MainApplication.getInstance().startService(intent);
    }

    /**
     * 停止服务
     */
    public static void onStopService() {
        Intent intent = new Intent(MainApplication.getInstance(), UploadService.class);
        intent.putExtra(CHECKTYPE, CHECKTYPE_STOP_SERVICE);
        MainApplication.getInstance().startService(intent);
    }

    /**
     * 暂停任务
     */
    public static void onStopTask(String uuid) {
        Intent intent = new Intent(MainApplication.getInstance(), UploadService.class);
        intent.putExtra(CHECKTYPE, CHECKTYPE_STOP_TASK);
        intent.putExtra(CID, uuid);
        MainApplication.getInstance().startService(intent);
    }
}
