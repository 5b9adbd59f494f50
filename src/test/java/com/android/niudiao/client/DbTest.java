package com.android.niudiao.client;

import com.android.niudiao.client.db.PostDB;
import com.android.niudiao.client.db.PostRealmObject;
import com.android.niudiao.client.db.UploadDB;
import com.android.niudiao.client.db.VideoRealmObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Drafts and video uploads kept by the app's Realm databases (the app's Realm is set up by MainApplication). */
@RunWith(RobolectricTestRunner.class)
public class DbTest {
    @Test
    public void draftIsSavedListedInDateOrderAndDeleted() {
        PostDB db = new PostDB();
        db.deleteArtPicAll();
        PostRealmObject later = new PostRealmObject();
        later._id = "b";
        later.date = 2;
        PostRealmObject first = new PostRealmObject();
        first._id = "a";
        first.date = 1;
        db.insertOrUpdate(later);
        db.insertOrUpdate(first);
        assertEquals("a", db.fetchAll().get(0)._id);
        db.deleteArtPicById("a");
        assertEquals(1, db.fetchAll().size());
        assertNull(db.fetchArtPicById("a"));
    }

    @Test
    public void uploadStatesChange() {
        UploadDB db = new UploadDB();
        db.deleteArtPicAll();
        VideoRealmObject video = new VideoRealmObject();
        video._id = "v";
        video.state = 1;
        db.insertOrUpdate(video);
        db.updateStateById("v", 3);
        assertEquals(3, db.fetchArtPicById("v").video_state);
        db.updateStateAll();
        assertEquals(2, db.fetchArtPicById("v").state);
    }
}
