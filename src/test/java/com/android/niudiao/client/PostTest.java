/*
 * Robolectric tests of the publishing flows: short posts with pictures or video, articles built
 * from blocks, drafts, fishing spots and the rules that refuse a post. Before each test,
 * permissions are granted, an account logs in and a MainActivity is shown in the static field
 * main. publish opens the "+" sheet and picks an editor; picture and video write media into public
 * directories for the pickers to find; sendPost taps "发布" and waits for the success toast and for
 * the text to reach the main screen. topics and http read the server's topic list as raw JSON, so
 * tests can check what was stored.
 */
package com.android.niudiao.client;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.db.PostDB;
import com.android.niudiao.client.ui.adapter.HomeAdapter;
import com.android.niudiao.client.ui.activity.DraftNewListActivity;
import com.android.niudiao.client.ui.activity.MainActivity;
import com.android.niudiao.client.ui.activity.PostJHActivity;
import com.android.niudiao.client.ui.activity.PostNewActivity;
import com.android.niudiao.client.ui.activity.PostTextActivity;
import com.android.niudiao.client.ui.activity.ProvinceActivity;
import com.android.niudiao.client.ui.activity.SendFishAreaActivity;
import com.android.niudiao.client.videorecorder.MediaRecorderActivity;
import com.yalantis.ucrop.UCrop;
import com.android.niudiao.client.util.GlobalConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostTest extends AppTestBase {

    @Before
    public void login() {
        // Storage, camera and audio permissions are granted before any screen opens, so the
        // pickers and the recorder pass their permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        loginBySms("13900000009");
        // Kept in a static field so the static helpers sendPost can read it; waiting for "资讯"
        // ensures the main screen has loaded.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> screen(main).contains("资讯"));
    }

    private <T extends Activity> T publish(int id, Class<T> cls) {
        click(main.getWindow().getDecorView(), "+");
        // Taps the chosen entry in the dialog the "+" button opened, then builds the editor that
        // entry started.
        dialogView().findViewById(id).performClick();
        return next(main, cls);
    }

    private static File picture(String name) throws Exception {
        // Pictures go into the public Pictures directory, where the "相册选取" choice finds them;
        // mkdirs is needed on a fresh storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        // A 4×4 ARGB image compressed as JPEG at quality 90 gives a small but decodable picture
        // file.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void shortPostWithImagesShowsInJianghu() throws Exception {
        picture("a.jpg");
        picture("b.jpg");
        PostJHActivity post = publish(R.id.choose_post_jh, PostJHActivity.class);
        ((EditText) post.findViewById(R.id.input)).setText("今天水库爆护");
        // The counter shows text length over the limit: "今天水库爆护" has 6 characters, hence "6/140".
        assertTrue(screen(post).contains("6/140"));
        RecyclerView grid = post.findViewById(R.id.recycler);
        grid.getChildAt(0).findViewById(R.id.fiv).performClick();
        click(dialogView(), "相册选取");
        // Two pictures were on disk when "相册选取" was chosen, and the grid holds 3 items afterwards.
        assertEquals(3, grid.getAdapter().getItemCount());
        sendPost(post, "今天水库爆护");
        assertTrue(post.isFinishing());
        // After sending, the main ViewPager must be on page 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    private static File video(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file holds only 2048 zero bytes; its length comes from the shadow metadata
            // below, not from the content.
            out.write(new byte[2048]);
        }
        // 15300 ms registered for this path is what the app reads as duration; it shows as "00:15"
        // in the short post and as 15 in the article.
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15300");
        return f;
    }

    private static void sendPost(Activity post, String text) {
        click(post.getWindow().getDecorView(), "发布");
        waitFor(() -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> screen(main).contains(text));
    }

    @Test
    public void shortPostWithPickedVideo() throws Exception {
        video(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "v.mp4"));
        PostJHActivity post = publish(R.id.choose_post_jh, PostJHActivity.class);
        ((EditText) post.findViewById(R.id.input)).setText("夜钓视频");
        ((RecyclerView) post.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.fiv).performClick();
        click(dialogView(), "从视频选择");
        sendPost(post, "夜钓视频");
        assertTrue(topics().contains("\"showduration\":\"00:15\""));
    }

    @Test
    public void shortPostWithRecordedVideo() throws Exception {
        // Registers camera 0, so the recorder can open a camera under Robolectric.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        PostJHActivity post = publish(R.id.choose_post_jh, PostJHActivity.class);
        ((EditText) post.findViewById(R.id.input)).setText("现场录像");
        ((RecyclerView) post.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.fiv).performClick();
        click(dialogView(), "拍摄");
        ShadowActivity.IntentForResult req = shadowOf(post).getNextStartedActivityForResult();
        MediaRecorderActivity rec = Robolectric.buildActivity(MediaRecorderActivity.class, req.intent).setup().get();
        SurfaceView preview = rec.findViewById(R.id.record_preview);
        // The fake surface holder never creates a surface itself, so each registered callback gets
        // surfaceCreated by hand before recording starts.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(preview.getHolder());
        rec.findViewById(R.id.start_stop).performClick();
        // The first click starts recording; the button is enabled again by hand so the second
        // click, which stops, gets through.
        rec.findViewById(R.id.start_stop).setEnabled(true);
        rec.findViewById(R.id.start_stop).performClick();
        assertTrue(rec.isFinishing());
        String path = shadowOf(rec).getResultIntent().getStringExtra(MediaRecorderActivity.VIDEO_PATH);
        // No real video is written under Robolectric, so the test writes one at the returned path
        // with a known duration.
        video(new File(path));
        // Feeds the recorder's result code and intent back to the editor, as the system would on
        // return.
        shadowOf(post).receiveResult(req.intent, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
        sendPost(post, "现场录像");
    }

    @Test
    public void articleWithCoverTextImageAndReorder() throws Exception {
        picture("cover.jpg");
        PostNewActivity post = publish(R.id.choose_post_new, PostNewActivity.class);
        post.findViewById(R.id.cover).performClick();
        click(dialogView(), "相册选取");
        // Picking the cover starts UCrop for a result; the test puts a real file at its output URI
        // and returns RESULT_OK with that URI.
        Intent crop = shadowOf(post).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        picture("cropped.jpg").renameTo(new File(out.getPath()));
        shadowOf(post).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        ((EditText) post.findViewById(R.id.title)).setText("水库探钓记");
        post.findViewById(R.id.text).performClick();
        ShadowActivity.IntentForResult req = shadowOf(post).getNextStartedActivityForResult();
        // The text editor is built from the request intent, and its saved result is handed back to
        // the article editor.
        PostTextActivity text = Robolectric.buildActivity(PostTextActivity.class, req.intent).setup().get();
        ((EditText) text.findViewById(R.id.input)).setText("第一段");
        click(text.getWindow().getDecorView(), "保存");
        shadowOf(post).receiveResult(req.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        picture("p2.jpg");
        post.findViewById(R.id.image).performClick();
        click(dialogView(), "相册选取");
        video(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "a.mp4"));
        post.findViewById(R.id.video).performClick();
        click(dialogView(), "从视频选择");
        RecyclerView blocks = post.findViewById(R.id.recycler);
        // The article holds four blocks before they are reordered.
        assertEquals(4, blocks.getAdapter().getItemCount());
        // Block 0 moves down one place, then block 2 is deleted, leaving 3 blocks to send.
        row(blocks, 0).findViewById(R.id.arrowDown).performClick();
        row(blocks, 2).findViewById(R.id.deletText).performClick();
        assertEquals(3, blocks.getAdapter().getItemCount());
        sendPost(post, "水库探钓记");
        String t = topics();
        // After the move the image block comes before the text block in the stored JSON; the cover
        // was uploaded under the server's "oss/" path.
        assertTrue(t, t.indexOf("\"imgurl\"") < t.indexOf("\"text\":\"第一段\"") && t.contains("\"coverimg\":\"" + server.url() + "oss/")
                && t.contains("\"duration\":15"));
    }

    @Test
    public void articleTakesFiveContentImagesAfterADismissedCoverSheet() throws Exception {
        // Six pictures are on disk, one more than an article takes.
        for (int i = 1; i <= 6; i++) picture("five" + i + ".jpg");
        PostNewActivity post = publish(R.id.choose_post_new, PostNewActivity.class);
        post.findViewById(R.id.cover).performClick();
        // Cancels the cover sheet, so no cover is chosen; idle lets the sheet close before the
        // next tap.
        dialogView().findViewById(R.id.sheet_cancel).performClick();
        idle();
        post.findViewById(R.id.image).performClick();
        click(dialogView(), "相册选取");
        // Only 5 of the 6 pictures are taken as blocks.
        assertEquals(5, ((RecyclerView) post.findViewById(R.id.recycler)).getAdapter().getItemCount());
        idle();
        post.findViewById(R.id.b_layout).findViewById(R.id.image).performClick();
        // With 5 pictures present, another image tap must show the limit toast "仅限5张图片".
        toast("仅限5张图片");
    }

    @Test
    public void draftSavedReopenedSentAndSwipeDeleted() {
        for (String text : new String[]{"草稿甲", "草稿乙"}) {
            PostJHActivity post = publish(R.id.choose_post_jh, PostJHActivity.class);
            ((EditText) post.findViewById(R.id.input)).setText(text);
            // Back on a non-empty post offers to keep it; canterFrame saves it as a draft and
            // closes the editor.
            post.onBackPressed();
            dialogView().findViewById(R.id.canterFrame).performClick();
            assertTrue(post.isFinishing());
        }
        click(main.getWindow().getDecorView(), "我的");
        main.findViewById(R.id.draft_layout).performClick();
        DraftNewListActivity drafts = next(main, DraftNewListActivity.class);
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        // Both drafts are listed, with "草稿甲" at position 0.
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.content_layout).performClick();
        PostJHActivity post = next(drafts, PostJHActivity.class);
        assertEquals("草稿甲", ((EditText) post.findViewById(R.id.input)).getText().toString());
        sendPost(post, "草稿甲");
        // Sending a draft removes it from the list, leaving 1; deleting the last row leaves none
        // in the list or in PostDB.
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.delete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, new PostDB().fetchAll().size());
    }

    @Test
    public void fishingSpotSentShowsInListAndProvinceFilters() throws Exception {
        picture("spot.jpg");
        click(main.getWindow().getDecorView(), "钓点");
        // The spot tab loads asynchronously, so the test waits until mineSend exists and is shown.
        waitFor(() -> main.findViewById(R.id.mineSend) != null && main.findViewById(R.id.mineSend).isShown());
        main.findViewById(R.id.mineSend).performClick();
        SendFishAreaActivity send = next(main, SendFishAreaActivity.class);
        // Waits for the options list to fill, because row 0 is picked from it below.
        waitFor(() -> ((RecyclerView) send.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        ((EditText) send.findViewById(R.id.areaName)).setText("西湖边老码头");
        ((EditText) send.findViewById(R.id.phone)).setText("13912345678");
        send.findViewById(R.id.areaAddress).performClick();
        NumberPicker province = dialogView().findViewById(R.id.picker_first);
        // NumberPicker.setValue does not notify its listener, so the test calls the listener
        // directly with old value 0 and new value 1.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 1);
        dialogView().findViewById(R.id.sure).performClick();
        // Runs the work posted when the picker dialog closes before the charge picker opens.
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.chargeSelect).performClick();
        NumberPicker charge = dialogView().findViewById(R.id.picker_first);
        // Charge option 2 and the amount 50 make the list entry read "50元/天".
        shadowOf(charge).getOnValueChangeListener().onValueChange(charge, 0, 2);
        dialogView().findViewById(R.id.sure).performClick();
        ((EditText) send.findViewById(R.id.charge)).setText("50");
        ((EditText) send.findViewById(R.id.detailAddress)).setText("断桥东侧");
        ((EditText) send.findViewById(R.id.fishs)).setText("鲫鱼");
        ((EditText) send.findViewById(R.id.des)).setText("水深两米");
        row(send.findViewById(R.id.recyclerView), 0).performClick();
        row(send.findViewById(R.id.recyclerImags), 0).findViewById(R.id.fiv).performClick();
        click(dialogView(), "相册选取");
        click(send.getWindow().getDecorView(), "发布");
        waitFor(() -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> screen(main).contains("西湖边老码头"));
        assertTrue(screen(main), screen(main).contains("50元/天"));
        main.findViewById(R.id.location).performClick();
        ProvinceActivity provinces = next(main, ProvinceActivity.class);
        // Filters the spot list by "浙江", then waits for the location label to show it.
        click(provinces.getWindow().getDecorView(), "浙江");
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("浙江"));
        View list = main.findViewById(R.id.mineSend);
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        StringBuilder titles = new StringBuilder();
        for (FirstPageItem it : ((HomeAdapter) ((RecyclerView) list).getAdapter()).getData()) titles.append(it.fisharea.title).append(',');
        // Exact order: the new spot first, then the one other spot the server has for that
        // province.
        assertEquals("西湖边老码头,千岛湖中心湖区,", titles.toString());
    }

    @Test
    public void postRulesRefuseEmptySensitiveAndIncomplete() {
        // Waits until the keyword list is loaded and "赌博" is flagged, or the sensitive-word check
        // below could not fire.
        waitFor(() -> GlobalConstants.keywordFiltering("赌博"));
        PostJHActivity post = publish(R.id.choose_post_jh, PostJHActivity.class);
        click(post.getWindow().getDecorView(), "发布");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        post.onBackPressed();
        // With empty content, the back dialog hides the save-draft choice; negativeFrame closes
        // the dialog and keeps the editor open.
        assertEquals(View.GONE, dialogView().findViewById(R.id.canterFrame).getVisibility());
        dialogView().findViewById(R.id.negativeFrame).performClick();
        ((EditText) post.findViewById(R.id.input)).setText("周末一起赌博钓鱼");
        click(post.getWindow().getDecorView(), "发布");
        assertEquals(post.getString(R.string.sensitive_word), ShadowToast.getTextOfLatestToast());
        // A refused post leaves the editor open and nothing containing the word on the server.
        assertTrue(!post.isFinishing() && !topics().contains("赌博"));
        PostNewActivity article = publish(R.id.choose_post_new, PostNewActivity.class);
        click(article.getWindow().getDecorView(), "发布");
        // An article with no cover is refused before anything else is checked.
        assertEquals("请上传封面图", ShadowToast.getTextOfLatestToast());
    }

    private static View row(RecyclerView list, int i) {
        // Measures and lays out at an exact 480×4000 so the list binds holders;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // this method then throws.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String topics() {
        // Reads the first page of 20 topics, so only recent posts are checked.
        return http("topic_new/list?page=0&size=20");
    }

    private static String http(String path) {
        try (java.util.Scanner sc = new java.util.Scanner(new java.net.URL(server.url() + path).openStream(), "UTF-8")) {
            // The "\\A" delimiter makes the whole body one token; an empty body makes next throw,
            // and IOException is rethrown unchecked.
            return sc.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static MainActivity main;
}
