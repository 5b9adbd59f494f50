package com.android.niudiao.client;

import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.DataResult;
import com.android.niudiao.client.api.result.LoginResult;
import com.android.niudiao.client.api.result.TopicDetailResult;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.util.HttpHelper;

import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import retrofit2.adapter.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The app's network layer (Api, HttpHelper) against the stand-in server. */
public class NetworkTest extends AppTestBase {
    static LoginResult login(String mobile, String code) {
        AtomicReference<LoginResult> answer = new AtomicReference<>();
        HttpHelper.getInstance().loginNumber(mobile, code, new Subscriber<LoginResult>(answer::set, e -> { throw new AssertionError(e); }));
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void smsLoginTakesOnlyTheSentCode() {
        String mobile = "13900000001";
        AtomicReference<Object> sent = new AtomicReference<>();
        HttpHelper.getInstance().sendMsg(mobile, "1", new Subscriber<>(sent::set, sent::set));
        waitFor(() -> sent.get() != null);
        String code = server.smsCode(mobile);
        String wrong = code.equals("000000") ? "111111" : "000000";
        LoginResult refused = login(mobile, wrong);
        assertNotEquals(0, refused.status);
        assertTrue(refused.msg.length() > 0);
        LoginResult accepted = login(mobile, code);
        assertEquals(0, accepted.status);
        assertEquals(mobile, accepted.user.mobile);
    }

    @Test
    public void topicIsCreatedListedAndShownWithItsComment() {
        loginBySms("13900000002");
        HashMap<String, String> form = new HashMap<>();
        form.put("content", "今天鲫鱼连竿");
        assertEquals(0, Api.getInstance().createNewTopic(form).blockingFirst().status);
        FirstPageItem mine = null;
        for (FirstPageItem item : Api.getInstance().topicNewList("0", "10").blockingFirst().list) {
            if (item.topic != null && "今天鲫鱼连竿".equals(item.topic.content)) mine = item;
        }
        assertTrue("new topic not listed", mine != null);
        assertEquals(0, Api.getInstance().comment(mine.topic.id, "", "恭喜", "3").blockingFirst().status);
        TopicDetailResult detail = Api.getInstance().topicNewItem(mine.topic.id).blockingFirst();
        assertEquals("今天鲫鱼连竿", detail.list.get(0).topic.content);
        assertEquals("恭喜", detail.comments.get(0).comment.content);
    }

    @Test
    public void everyHomeTabListHasRowsAndPages() {
        Api api = Api.getInstance();
        Observable<?>[] lists = {api.homeList("0", "2"), api.videoList("0", "2", ""), api.topicNewList("0", "2"),
                api.matchesList("0", "2"), api.fishareaList("", "0", "0", "0", "2"), api.goodsNewList("0", "2")};
        for (Observable<?> list : lists) {
            DataResult page = (DataResult) list.blockingFirst();
            assertEquals(0, page.status);
            assertTrue(page.list.size() > 0);
        }
        DataResult second = api.homeList("1", "2").blockingFirst();
        assertTrue(second.list.size() > 0);
        assertNotEquals(api.homeList("0", "2").blockingFirst().list.get(0).news.title, second.list.get(0).news.title);
    }
}
