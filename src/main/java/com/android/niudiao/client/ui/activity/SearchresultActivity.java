/*
 * Result screen for a search term: start() stores the term in a static Bundle, and onCreate reads
 * it back, shows it in the search box and adds a SearchResultFragment with that Bundle as its
 * arguments into fragment_layout. Submitting a new term from the box writes it into the same
 * Bundle and swaps the current fragment for a new one in a single transaction. The fragment field
 * always refers to the fragment currently added, which the next swap removes.
 */
package com.android.niudiao.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.base.BaseActivity;
import com.android.niudiao.client.ui.fragment.SearchResultFragment;

public class SearchresultActivity extends BaseActivity {

    @Bind(R.id.search_ss)
    ImageView searchSs;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.layout_search)
    RelativeLayout layoutSearch;
    @Bind(R.id.right_tab)
    TextView rightTab;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.fragment_layout)
    LinearLayout fragmentLayout;
    // Search arguments handed over by start()
    private static Bundle bundle;
    /**
     * Set in onCreate before any editor action can run, and reused for every later swap.
     */
    private FragmentManager manger;
    private FragmentTransaction transaction;
    /**
     * The fragment now in fragment_layout; kept so the next search can remove it.
     */
    SearchResultFragment fragment;
    @Override
    protected int provideLayout() {
        return R.layout.activity_search_result;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        rightTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finishActivity();
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty or whitespace-only entry only shows a prompt toast; no search runs and
                // the action is still consumed.
                if (TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
                    Toast.makeText(SearchresultActivity.this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                } else {
                    // Replace the result fragment with one for the new search text
                    String trim = edtSearch.getText().toString().trim();
                    bundle.putString("search_text", trim);
                    FragmentTransaction fragmentTransaction = manger.beginTransaction();
                    // Removing and adding in the same transaction means the container ends up
                    // holding one result fragment per commit.
                    fragmentTransaction.remove(fragment);

                    fragment = new SearchResultFragment();
                    fragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fragment_layout, fragment);
                    // commitAllowingStateLoss does not throw if the activity state has already
                    // been saved; the change may then be lost on restore.
                    fragmentTransaction.commitAllowingStateLoss();
                }
                return true;
            }
        });
        // Reads the term stored by start(); bundle starts empty if start() has not run in this
        // process.
        if (bundle == null) {
            bundle = new Bundle();
        }
        String search_text = bundle.getString("search_text");
        edtSearch.setText(search_text);
        manger = getSupportFragmentManager();
        fragment = (SearchResultFragment) manger.findFragmentById(R.id.fragment_layout);
        if (fragment == null) {
            fragment = new SearchResultFragment();
            fragment.setArguments(bundle);
            transaction = manger.beginTransaction();
            transaction.add(R.id.fragment_layout,fragment);
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * The term travels in the static bundle rather than in the Intent, so it is assigned before
     * startActivity.
     */
    public static void start(Activity context, String search_text) {
        Intent intent = new Intent(context, SearchresultActivity.class);
        bundle = new Bundle();
        bundle.putString("search_text", search_text);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left,
                R.anim.activity_out_slide_left);
    }

    /**
     * Clears the task like SearchActivity.startClearTop; it passes no term, so onCreate sees
     * whatever bundle already holds.
     */
    public static void startClearTop(Activity context) {
        Intent intent = new Intent(context, SearchresultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_in_slide_left,
                R.anim.activity_out_slide_left);
    }


}
