/*
 * Thread that carries one stored video record through upload and then topic creation. run rebuilds
 * the upload work from the database and submits it to a single-thread pool. It shuts the pool so
 * it terminates after that work, then polls isComplete once a second. It then rebuilds the work
 * again: an empty list leads upload to post the topic, otherwise the record is saved as paused (4)
 * or failed (2). Pause and stop cut the pool short with shutdownNow and set the pause flag on each
 * held Uploader, and UploadService learns each outcome through UpLoadCompleteEvent.
 */
package com.android.niudiao.client.oss.upload;

import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.Result;
import com.android.niudiao.client.db.UploadDB;
import com.android.niudiao.client.db.VideoRealmObject;
import com.android.niudiao.client.event.UpLoadCompleteEvent;
import com.android.niudiao.client.event.UpdateProgressEvent;
import com.android.niudiao.client.util.ShowUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class UploadThreadManager extends Thread {
    private ThreadPoolExecutor pool;
    private List<Uploader> runnables = new ArrayList<>();
    public VideoRealmObject realmObject;
    private boolean isPause;

    public boolean isPause() {
        return isPause;
    }


    /**
     * Passes the flag on to the current Uploaders. Before run replaces the list it is empty, so
     * only isPause changes.
     */
    public void setPause(boolean pause) {
        isPause = pause;
        for (Uploader hlsDownloader: runnables) {
            hlsDownloader.setPause(pause);
        }
    }

    /**
     * Returns the record's _id, which UploadService uses as the key of its running-task map.
     */
    public String getUuid() {
        return realmObject == null ? null : realmObject.realmGet$_id();
    }


    public UploadThreadManager(VideoRealmObject realmObject) {
        this.realmObject = realmObject;
        db = new UploadDB();
        initPool();
    }

    public ExecutorService initPool() {
        pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        return pool;
    }

    public void addTask(Runnable runnable) {
        if (pool == null) {
            initPool();
        }
        // Tasks offered after shutdown or shutdownNow are skipped without notice.
        if (!pool.isShutdown()) {
            pool.submit(runnable);
        }
    }

    public void addAllTask(List<Uploader> runnables) {
        if (runnables == null || runnables.size() == 0) {
            return;
        }
        for (int index = 0; index < runnables.size(); index++) {
            addTask(runnables.get(index));
        }
        // Shutting down right after submitting lets the pool terminate once these tasks finish,
        // which is what isComplete waits for.
        pool.shutdown();
    }

    /**
     * Returns true when there is no pool or it has terminated. A terminated pool is dropped, so
     * later calls skip the check and addTask would build a new one.
     */
    public boolean isComplete() {
        boolean isDone = true;
        if (pool != null) {
            if (pool.isTerminated()) {
                pool = null;
            } else {
                isDone = false;
            }
        }
        return isDone;

    }

    public void stopSelf() {
        setPause(true);
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    public void pauseUpload() {
        setPause(true);
        // Reads pool once into a local, because the worker thread's isComplete may set the field
        // to null between the check and the call.
        ThreadPoolExecutor current = pool;
        if (current != null) {
            current.shutdownNow();
        }
        // State 4 makes UploadService drop this task from its running map.
        EventBus.getDefault().post(new UpLoadCompleteEvent(realmObject.realmGet$_id(), 4));

    }

    private UploadDB db;

    /**
     * Reloads the record and returns one video Uploader keyed niudiao/video/<_id><extension>,
     * unless video_state is 3. The list is therefore empty once the video is marked uploaded, and
     * also when the record is missing or building the task throws.
     */
    public List<Uploader> createUpTask(String _id) {
        realmObject = db.fetchArtPicById(_id);
        List<Uploader> runnables = new ArrayList<>();
        try {
            if (realmObject != null) {
                String bucketName = "niudiao";
                String objectKey = "niudiao";
                String picObjectKey = objectKey + "/image/";
                String videoKey = objectKey + "/video/";
                //处理视频URL
                if (realmObject.realmGet$video_state() != 3) {
                    //未上传过
                    Uploader runnable = new Uploader(bucketName, videoKey + realmObject.realmGet$_id()
                            + realmObject.realmGet$video_path().substring(realmObject.realmGet$video_path().lastIndexOf(".")),
                            realmObject, 2);
                    runnables.add(runnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return runnables;
        }

        return runnables;
    }


    @Override
    public void run() {
        if (realmObject != null){

            runnables = createUpTask(realmObject.realmGet$_id());
            if (runnables.size() == 0) {
                EventBus.getDefault().post(new UpLoadCompleteEvent("", 2));
                return;
            }
            addAllTask(runnables);
            // Before polling, the record is saved with state 1 and state 1 is posted.
            realmObject.realmSet$video_state(1);
            db.insertOrUpdate(realmObject);
            EventBus.getDefault().post(new UpLoadCompleteEvent(realmObject.realmGet$_id(), 1));

            while (!isComplete()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Rereads the database after the pool ends; an empty list is taken to mean the video
            // has reached state 3.
            List<Uploader> failedRunnables = createUpTask(realmObject.realmGet$_id());
            if (failedRunnables.size() == 0) {
                upload(realmObject.realmGet$_id());
            } else {
                // Pause takes precedence over failure: an interrupted run is saved as 4 and any
                // other leftover work as 2.
                if (isPause) {
                    realmObject.realmSet$video_state(4);
                } else {
                    realmObject.realmSet$video_state(2);
                }
                db.insertOrUpdate(realmObject);
            }
            // Posted on every path. When upload was called, its own result event arrives later on
            // the main thread.
            EventBus.getDefault().post(new UpdateProgressEvent(realmObject.realmGet$_id(), realmObject.realmGet$video_progress()));
            EventBus.getDefault().post(new UpLoadCompleteEvent(realmObject.realmGet$_id(), realmObject.realmGet$video_state()));

        }
    }


    private void upload(final String _id) {

        HashMap<String, String> params = new HashMap<>();
        final VideoRealmObject realmObject = db.fetchArtPicById(_id);
        if (realmObject == null) {
            EventBus.getDefault().post(new UpLoadCompleteEvent("", 2));
            return;
        }
        params.put("content", realmObject.realmGet$content());
        // Duration is stored in milliseconds and sent in whole seconds, so "65432" becomes "65". A
        // non-numeric value throws NumberFormatException.
        params.put("duration", "" + (Integer.parseInt(realmObject.realmGet$duration()) / 1000));
        params.put("videourl", realmObject.realmGet$video_url());

        Api.getInstance().createTopic(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {

                        // Status 0 counts as success: state 3 is saved and posted, then the record
                        // is deleted. Any other status, or an error, saves and posts 2.
                        if (result.status == 0) {
                            realmObject.realmSet$video_state(3);
                            db.insertOrUpdate(realmObject);
                            EventBus.getDefault().post(new UpLoadCompleteEvent(realmObject.realmGet$_id(), realmObject.realmGet$video_state()));
                            db.deleteArtPicById(realmObject.realmGet$_id());

                        } else {
                            realmObject.realmSet$video_state(2);
                            db.insertOrUpdate(realmObject);
                            EventBus.getDefault().post(new UpLoadCompleteEvent(realmObject.realmGet$_id(), realmObject.realmGet$video_state()));
                            ShowUtils.toast(result.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        realmObject.realmSet$video_state(2);
                        db.insertOrUpdate(realmObject);
                        EventBus.getDefault().post(new UpLoadCompleteEvent(realmObject.realmGet$_id(), realmObject.realmGet$video_state()));
                    }
                });

    }

}
