/*
 * Provides a search screen that keeps past queries as a string set under key "Record" in private
 * preferences, shows them as clickable tags and as autocomplete suggestions, and opens
 * ShopGoodsListActivity with the chosen term. initView reads the stored set into the data field,
 * and setUpDate reads it again to build tags whose ids are indexes into that array. A new search
 * adds its term to the set before leaving, and the clear button empties the stored set, the tags
 * and the suggestions together.
 */
package com.mivitra.viewnew;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivitra.myview.Tag;
import com.mivitra.myview.TagListView;
import com.mivitra.myview.TagView;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.Utils;
import com.mivitra.view.ShopGoodsListActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchActivity extends Activity implements View.OnClickListener {

    /**
     * Tags shown in mTagListView; filled only by setUpDate and emptied by the clear button.
     */
    private final List<Tag> mTags = new ArrayList();
    private AutoCompleteTextView mSearchText;
    private TextView mSearch, mClear, mError;
    private SharedPreferences sp;
    /**
     * History as an array; it backs the autocomplete adapter and resolves a clicked tag's id by
     * index.
     */
    private String[] data;
    private String searchContent;
    private ImageView mBack;
    private TagListView mTagListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        // Must be opened before initView, which reads the history from this file.
        sp = getSharedPreferences("search_view", Activity.MODE_PRIVATE);
        initView();

    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.search_back);
        mBack.setOnClickListener(this);
        mSearchText = (AutoCompleteTextView) findViewById(R.id.search_edittext);
        mSearch = (TextView) findViewById(R.id.search_searchbtn);
        mSearch.setOnClickListener(this);
        mTagListView = (TagListView) findViewById(R.id.tagview1);
        mClear = (TextView) findViewById(R.id.search_clear);
        mError = (TextView) findViewById(R.id.search_error);

        Set<String> set = new HashSet<String>();
        // The empty default makes a first run yield a zero-length array and no tags.
        set = sp.getStringSet("Record", set);
        data = set.toArray(new String[set.size()]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
        mSearchText.setAdapter(adapter);
        // Runs before setTags so the list view receives the filled mTags.
        setUpDate();
        mTagListView.setTags(mTags);
        // With no history the empty message shows and the clear button turns invisible but keeps
        // its layout space.
        if (mTags.size() == 0) {
            mError.setVisibility(View.VISIBLE);
            mClear.setVisibility(View.INVISIBLE);
        } else {
            mError.setVisibility(View.GONE);
            mClear.setVisibility(View.VISIBLE);
        }

        mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {

            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                // A tag's id is its position in setUpDate's array, so the third tag (id 2) reads
                // data[2]; both arrays come from the same stored set.
                String key = data[tag.getId()];

                Intent intent = new Intent(
                        SearchActivity.this,
                        ShopGoodsListActivity.class);
                intent.putExtra("searchTV", key);
                intent.putExtra("fromType", "2");
                // Unlike handleSearch, a tag click neither adds to the history nor finishes this
                // screen.
                startActivityForResult(intent, 2);
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Set<String> set = new HashSet<String>();
                set = sp.getStringSet("Record", set);
                Set<String> set1 = new HashSet<String>();
                SharedPreferences.Editor ed = sp.edit();
                // Stores a new empty set rather than removing the key, so later reads still get a
                // set.
                ed.putStringSet("Record", set1);
                ed.commit();
                mTags.clear();
                mTagListView.setTags(mTags);
                // Replaces the array so suggestions and tag lookups match the emptied history.
                data = new String[0];
                mSearchText.setAdapter(new ArrayAdapter<String>(SearchActivity.this, android.R.layout.simple_list_item_1, data));
                if (mTags.size() == 0) {
                    mError.setVisibility(View.VISIBLE);
                    mClear.setVisibility(View.INVISIBLE);
                } else {
                    mError.setVisibility(View.GONE);
                    mClear.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_searchbtn:
                // Trimming makes whitespace-only input count as empty in handleSearch.
                searchContent = mSearchText.getText().toString().trim();
                handleSearch(searchContent);
                break;

            default:
                break;
        }

    }

    private void handleSearch(String str) {
        // Empty input stops here with a toast, before any network check or history write.
        if (TextUtils.isEmpty(str)) {
            MyToast.showMsg("请输入要搜索的内容");
        } else {
            // The query is saved only when the network is available; adding a term already stored
            // leaves the set unchanged.
            if (Utils.getNetState(SearchActivity.this)) {
                SharedPreferences.Editor editor = sp.edit();
                Set<String> set = new HashSet<String>();
                // copy, since the set returned by getStringSet must not be modified
                set = new HashSet<String>(sp.getStringSet("Record", set));
                set.add(str);
                editor.putStringSet("Record", set);
                // commit writes synchronously, so the history is stored before the screen
                // finishes.
                editor.commit();
                Intent intent = new Intent(
                        SearchActivity.this,
                        ShopGoodsListActivity.class);
                intent.putExtra("searchTV", str);
                intent.putExtra("fromType", "2");
                startActivityForResult(intent, 2);
                // Finishing right after starting the results screen removes this screen from the
                // back stack.
                finish();
            } else {
                MyToast.showMsg("网络未连接");
            }
        }
    }

    private void setUpDate() {
        Set<String> set = new HashSet<String>();
        set = sp.getStringSet("Record", set);
        // This local array shadows the field; tag ids are indexes into it.
        String[] data = null;
        if (set.size() > 0) {
            data = set.toArray(new String[set.size()]);
        } else {
            // An empty history leaves mTags empty.
            return;
        }
        for (int i = 0; i < data.length; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(data[i]);
            mTags.add(tag);
        }
    }

}
