/*
 * Shows a list of image addresses in a swipeable pager with an "n/total" label and saves the
 * current image into a picture folder. initData fills Urls, hands it to MyImageAdapter and keeps
 * currentPosition and the label in step through a page listener. A tap on the save label passes
 * the current address to showDownLoadDialog, which downloads remote images through Glide or copies
 * local files, places the copy at a path from createDir and broadcasts a media scan for it.
 * hasPermission, requestPermission and onRequestPermissionsResult handle storage permission under
 * request code WRITE_EXTERNAL_STORAGE.
 */
package com.android.niudiao.client.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.adapter.MyImageAdapter;
import com.android.niudiao.client.widget.PhotoViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.shine.ninegrid.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片
 */
public class PhotoViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * onRequestPermissionsResult reacts only to this request code.
     */
    public static final int WRITE_EXTERNAL_STORAGE = 1;
    public static final String TAG = PhotoViewActivity.class.getSimpleName();

    private PhotoViewPager mViewPager;
    private MyImageAdapter adapter;
    private TextView mTvImageCount;
    private TextView mTvSaveImage;
    private int currentPosition;
    /**
     * Indexed by pager position; onClick relies on that to pick the image to save.
     */
    private List<String> Urls = new ArrayList<>();

    /**
     * Appended to the storage root by createDir, giving paths like <root>/niudiao/<name>.png.
     */
    String directory_path = "/niudiao";//这是保存到相册的文件夹路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        initView();
        initData();
    }

    private void initView() {
        mViewPager = (PhotoViewPager) findViewById(R.id.view_pager_photo);
        mTvImageCount = (TextView) findViewById(R.id.tv_image_count);
        mTvSaveImage = (TextView) findViewById(R.id.tv_save_image_photo);
        mTvSaveImage.setOnClickListener(this);//点击保存到相册事件
    }

    private void initData() {
        // Defaults to page 0; with three addresses the label then reads "1/3", and position 2
        // reads "3/3".
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        Urls.add("http://04.imgmini.eastday.com/mobile/20180525/20180525_7c6932f042d2a5b1c82ec3625a1b1a3b_cover_mwpm_03200403.jpg");
        Urls.add("http://04.imgmini.eastday.com/mobile/20180525/20180525_82282c05f991d5a602bcc7c8ad86652a_cover_mwpm_03200403.jpg");
        Urls.add("http://04.imgmini.eastday.com/mobile/20180525/20180525_c2e4a6528f5b5a82a39ae438b75e8189_cover_mwpm_03200403.jpg");
        adapter = new MyImageAdapter(Urls, this);
        mViewPager.setAdapter(adapter);
        // false jumps without animation, so the pager opens already on that page.
        mViewPager.setCurrentItem(currentPosition, false);
        mTvImageCount.setText((currentPosition + 1) + "/" + Urls.size());

        // The label is 1-based while pager positions are 0-based, hence the + 1.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                mTvImageCount.setText((currentPosition + 1) + "/" + Urls.size());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save_image_photo:
                // The pager's current item picks the address; the page listener keeps
                // currentPosition equal to it.
                int currentItem = mViewPager.getCurrentItem();
                String url = Urls.get(currentItem);
                showDownLoadDialog(url);
                break;
        }
    }

    /**
     * Null, empty or literal "null" paths are ignored. Paths starting with "http" are fetched
     * through Glide's downloadOnly and the result arrives later in a callback; anything else is
     * copied directly as a local file. Either way the copy goes to createDir(name + ".png"), a
     * media scan broadcast is sent for it, and success or failure is shown by toast.
     */
    public void showDownLoadDialog(String path) {
        if (!isNull(path)) {
            if (path.startsWith("http") || path.startsWith("https")) {
                Glide.with(this).load(path).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        // The saved name is the downloaded file's name with ".png" appended,
                        // whatever the image's actual format.
                        String dirPath = createDir(resource.getName() + ".png");
                        try {
                            FileUtils.copyFile(resource.getPath(), dirPath);
                            PhotoViewActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dirPath))));
                            Toast.makeText(PhotoViewActivity.this, "图片保存成功至\n" + dirPath, Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            Toast.makeText(PhotoViewActivity.this, "图片保存失败\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Toast.makeText(PhotoViewActivity.this, "图片保存失败\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                try {
                    File file = new File(path);
                    // A local path such as /a/b/photo.jpg is saved as photo.jpg.png in the target
                    // folder.
                    String dirPath = createDir(file.getName() + ".png");
                    FileUtils.copyFile(path, dirPath);
                    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dirPath))));
                    Toast.makeText(this, "图片保存成功至\n" + dirPath, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(this, "图片保存失败\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * 创建保存图片的文件目录
     *
     * @param filename 要保存的文件名
     * @return 保存图片的完整路径
     */
    private String createDir(String filename) {
        File rootDir;
        // Uses external storage when mounted, otherwise this app's cache dir; with directory_path
        // "/niudiao" and mounted storage, "x.png" becomes <external root>/niudiao/x.png, and
        // missing folders are created with mkdirs.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDir = Environment.getExternalStorageDirectory();
        } else {
            rootDir = this.getCacheDir();
        }
        File path;
        if (!isNull(directory_path)) {
            path = new File(rootDir.getAbsolutePath() + directory_path);
        } else {
            path = new File(rootDir.getAbsolutePath() + "/PictureSelector");
        }
        if (!path.exists()) {
            path.mkdirs();
        }
        return path + "/" + filename;
    }

    public boolean isNull(String text) {
        // The text "null" in any letter case counts as empty, alongside null and "".
        if (text == null || text.equals("") || text.equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测所需要的权限是否被允许了
     *
     * @param permissions 要检测的权限，可以是多个权限
     * @return 是否所有的权限都被允许了
     */
    protected boolean hasPermission(String... permissions) {
        // Returns false at the first permission not granted; with no arguments the loop does not
        // run and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求权限
     *
     * @param code        请求码
     * @param permissions 要请求的权限，可以是多个权限
     */
    public void requestPermission(int code, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE:
                // Only the first grant result is read; a denial shows a toast and nothing else
                // happens.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "读取内存卡权限已被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
