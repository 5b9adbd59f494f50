/*
 * Search screen: a text box whose hint is a suggested keyword loaded through Api.init(), plus up
 * to four recent search terms loaded through Api.history(), and SearchresultActivity is opened for
 * whatever term the user submits or taps. Every network call goes through Api.getInstance(), runs
 * on the io scheduler and delivers its result on the main thread, where the views are updated.
 * onCreate wires the listeners, then loads the hint and history only if a network is present;
 * onRestart reloads just the history. The four history TextViews and history_layout are shared
 * state written by the history load and the delete call, and read back when a term is tapped.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.niudiao.client.MainApplication;
import com.android.niudiao.client.R;
import com.android.niudiao.client.api.Api;
import com.android.niudiao.client.api.result.InitResult;
import com.android.niudiao.client.bean.SearchDelHistory;
import com.android.niudiao.client.bean.SearchHistory;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.util.ShowUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.layout_search)
    RelativeLayout layoutSearch;
    @Bind(R.id.right_tab)
    TextView rightTab;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Slots for at most four history terms, filled in list order by initdata().
     */
    @Bind(R.id.search_tv1)
    TextView searchTv1;
    @Bind(R.id.search_tv2)
    TextView searchTv2;
    @Bind(R.id.search_tv3)
    TextView searchTv3;
    @Bind(R.id.search_tv4)
    TextView searchTv4;
    @Bind(R.id.search_ss)
    ImageView searchSs;
    /**
     * Container for the history slots; hidden when the history list is empty or null.
     */
    @Bind(R.id.history_layout)
    LinearLayout history_layout;
    /**
     * Tapping it asks Api to delete the history; see DelSearch().
     */
    @Bind(R.id.search_del)
    ImageView searchDel;

    @Override
    protected int provideLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views are used right after super.onCreate, so they must already be bound when
        // it returns.
        super.onCreate(savedInstanceState);
        // One handler, onClick(View), dispatches on view id for the delete icon and the four
        // history slots.
        searchDel.setOnClickListener(this);
        searchTv1.setOnClickListener(this);
        searchTv2.setOnClickListener(this);
        searchTv3.setOnClickListener(this);
        searchTv4.setOnClickListener(this);

        // The right tab only closes this screen.
        rightTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Fires for any action id or key event and always returns true, so the keyboard action is
        // consumed here.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // An empty input searches for the suggested keyword shown as hint
                if (TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
                    // Without a network nothing is started and the typed text is kept.
                    if (isNetworkConnected(MainApplication.getContext())) {
                        // The hint holds the keyword set by initedtSearch(); if that call has not
                        // completed, whatever hint the box currently has is searched.
                        String trim = edtSearch.getHint().toString().trim();
                        SearchresultActivity.start(SearchActivity.this, trim);
                        // Clearing the box means that coming back to this screen shows the hint
                        // again rather than the last term.
                        edtSearch.setText("");
                    } else {
                        ShowUtils.toast("请检查网络连接");
                    }
                } else {
                    if (isNetworkConnected(MainApplication.getContext())) {
                        String trim = edtSearch.getText().toString().trim();
                        SearchresultActivity.start(SearchActivity.this, trim);
                        edtSearch.setText("");
                    } else {
                        ShowUtils.toast("请检查网络连接");
                    }

                }

                return true;

            }
        });
        // Without a network at creation, neither the hint nor the history is loaded here;
        // onRestart later retries only the history.
        if (isNetworkConnected(MainApplication.getContext())) {
            initedtSearch();
            initdata();
        } else {
            ShowUtils.toast("请检查网络连接");
        }
    }

    /**
     * Fetches init data and, when status is 0, puts its keywords string into the search box hint,
     * so an empty submit searches for it.
     */
    private void initedtSearch() {
        Observable<InitResult> data = Api.getInstance().init();

        // The request runs on the io scheduler and the callback on the main thread, so setHint
        // touches the view on the UI thread. A failed request goes to the error consumer, which
        // leaves the hint as it was.
        data.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InitResult>() {
                    @Override
                    public void accept(InitResult result) throws Exception {
                        if (result.status == 0) {
                            if (result != null) {
                                String keywords = result.keywords;
                                edtSearch.setHint(keywords);
                            }
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }


    /**
     * Loads the search history and maps it onto the four slots: for a list of size n from 0 to 4,
     * the first n slots get list.get(0) to list.get(n-1) and are shown, the rest are hidden, and
     * history_layout is shown unless n is 0.
     */
    private void initdata() {
        Observable<SearchHistory> history = Api.getInstance().history();
        addDisposable(history.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchHistory>() {
                    @Override
                    public void accept(SearchHistory searchHistory) throws Exception {
                        // A non-zero status leaves every view as it was.
                        if (searchHistory.getStatus() == 0) {
                            List<String> list = searchHistory.getList();
                            if (list != null) {
                                // Example: a list of three terms fills searchTv1 to searchTv3,
                                // hides searchTv4 and shows the container. A list longer than four
                                // matches no branch and leaves the views unchanged.
                                if (list.size() == 0) {
                                    history_layout.setVisibility(View.GONE);
                                } else if (list.size() == 1) {
                                    history_layout.setVisibility(View.VISIBLE);
                                    searchTv1.setText(list.get(0));
                                    searchTv1.setVisibility(View.VISIBLE);
                                    searchTv2.setVisibility(View.GONE);
                                    searchTv3.setVisibility(View.GONE);
                                    searchTv4.setVisibility(View.GONE);
                                } else if (list.size() == 2) {
                                    searchTv1.setText(list.get(0));
                                    searchTv2.setText(list.get(1));
                                    searchTv1.setVisibility(View.VISIBLE);
                                    searchTv2.setVisibility(View.VISIBLE);
                                    searchTv3.setVisibility(View.GONE);
                                    searchTv4.setVisibility(View.GONE);
                                    history_layout.setVisibility(View.VISIBLE);
                                } else if (list.size() == 3) {
                                    searchTv1.setText(list.get(0));
                                    searchTv2.setText(list.get(1));
                                    searchTv3.setText(list.get(2));
                                    searchTv1.setVisibility(View.VISIBLE);
                                    searchTv2.setVisibility(View.VISIBLE);
                                    searchTv3.setVisibility(View.VISIBLE);
                                    searchTv4.setVisibility(View.GONE);
                                    history_layout.setVisibility(View.VISIBLE);
                                } else if (list.size() == 4) {
                                    searchTv1.setText(list.get(0));
                                    searchTv2.setText(list.get(1));
                                    searchTv3.setText(list.get(2));
                                    searchTv4.setText(list.get(3));
                                    searchTv1.setVisibility(View.VISIBLE);
                                    searchTv2.setVisibility(View.VISIBLE);
                                    searchTv3.setVisibility(View.VISIBLE);
                                    searchTv4.setVisibility(View.VISIBLE);
                                    history_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null list is handled like an empty one.
                                history_layout.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Opens the search screen on top of the caller with a slide animation;
     * overridePendingTransition must follow startActivity to apply to that transition.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left,
                R.anim.activity_out_slide_left);
    }

    /**
     * Same as start(), but NEW_TASK with CLEAR_TASK finishes every activity in the task first, so
     * this screen becomes its root.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left,
                R.anim.activity_out_slide_left);
    }

    /**
     * A tapped history slot searches its trimmed text directly, with no network check, unlike
     * submitting from the edit box.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_del:
                DelSearch();
                break;
            case R.id.search_tv1:
                String text = searchTv1.getText().toString().trim();
                SearchIntent(text);
                break;
            case R.id.search_tv2:
                String text2 = searchTv2.getText().toString().trim();
                SearchIntent(text2);
                break;
            case R.id.search_tv3:
                String text3 = searchTv3.getText().toString().trim();
                SearchIntent(text3);
                break;
            case R.id.search_tv4:
                String text4 = searchTv4.getText().toString().trim();
                SearchIntent(text4);
                break;
        }
    }

    /**
     * Asks Api to delete the history; on status 0 it toasts a confirmation and hides all four
     * slots, while other statuses change nothing.
     */
    private void DelSearch() {
        Observable<SearchDelHistory> history = Api.getInstance().delHistory();
        history.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchDelHistory>() {
                    @Override
                    public void accept(SearchDelHistory searchDelHistory) throws Exception {
                        if (searchDelHistory.getStatus() == 0) {
                            ShowUtils.toast("成功删除历史记录");
                            searchTv1.setVisibility(View.GONE);
                            searchTv2.setVisibility(View.GONE);
                            searchTv3.setVisibility(View.GONE);
                            searchTv4.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ShowUtils.toast("请检查网络连接");
                    }
                });
    }


    /**
     * Runs when the activity comes back after being stopped, for example on returning from the
     * result screen, so the history shown is reloaded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isNetworkConnected(MainApplication.getContext())) {
            initdata();
        } else {
            ShowUtils.toast("请检查网络连接");
        }
    }

    /**
     * Used by the history slots; passes the term on unchanged.
     */
    public void SearchIntent(String text) {
        SearchresultActivity.start(this, text);
    }

    /**
     * Returns true only when a context is given and ConnectivityManager reports an active network
     * whose isAvailable() is true; a null context or no active network gives false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

}
