// Stands for com.lzy.ninegrid.preview.ImagePreviewActivity (not served): own full-screen image
// viewer. Pages through the images (large URL, else thumbnail) in a ViewPager with an "i/n" counter;
// a tap closes it. With isSave a save button copies the shown image into the public Pictures folder.
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineImageInfo;
import com.shine.ninegrid.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends Activity {
    public static void start(Context context, List<NineImageInfo> imageInfo, int index) {
        start(context, imageInfo, index, false);
    }

    public static void start(Context context, List<NineImageInfo> imageInfo, int index, boolean isSave) {
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putExtra("imageInfo", new ArrayList<>(imageInfo))
                .putExtra("index", index)
                .putExtra("isSave", isSave);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private List<NineImageInfo> infos;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infos = (List<NineImageInfo>) getIntent().getSerializableExtra("imageInfo");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePreviewActivity.this);
                image.setOnClickListener(v -> finish());
                if (NineGridView.getImageLoader() != null) {
                    NineGridView.getImageLoader().displayNineGridImage(ImagePreviewActivity.this, url(position), image);
                }
                container.addView(image, new ViewGroup.LayoutParams(-1, -1));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        final TextView counter = label("", Gravity.TOP | Gravity.CENTER_HORIZONTAL, pad, root);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + infos.size());
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), infos.size() - 1));
        pager.setCurrentItem(index);
        counter.setText((index + 1) + "/" + infos.size());
        if (getIntent().getBooleanExtra("isSave", false)) {
            label("保存", Gravity.BOTTOM | Gravity.RIGHT, pad, root).setOnClickListener(v -> save(url(pager.getCurrentItem())));
        }
        setContentView(root);
    }

    private TextView label(String text, int gravity, int pad, FrameLayout root) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(pad, pad, pad, pad);
        root.addView(tv, new FrameLayout.LayoutParams(-2, -2, gravity));
        return tv;
    }

    private String url(int position) {
        NineImageInfo info = infos.get(position);
        return info.bigImageUrl != null ? info.bigImageUrl : info.thumbnailUrl;
    }

    private void save(String url) {
        if (url.startsWith("http")) {
            Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    copy(resource);
                }
            });
        } else {
            copy(new File(url));
        }
    }

    private void copy(File source) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File target = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            FileUtils.copyFile(source.getPath(), target.getPath());
            MediaScannerConnection.scanFile(this, new String[]{target.getPath()}, null, null);
            Toast.makeText(this, "图片已保存至\n" + target.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
