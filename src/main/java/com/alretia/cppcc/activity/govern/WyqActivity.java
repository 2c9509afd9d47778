/*
 * Shows one WyqBean, passed in the intent extras under the key "WyqBean". Its name, formatted
 * time, content and up to three photos fill a header view, and its full comment list from
 * getHobbyComment appears below. Comments are posted with inputHobbyComment. The pldxid field
 * chooses the target: btn_fpl sets it to null for a new comment, and tapping a comment sets it to
 * that comment's pl_id for a reply. Type 1 fetches the comments and type 2 posts one. A successful
 * post starts another type 1 fetch, so the list always comes back whole. Load-more is switched
 * off.
 */
package com.alretia.cppcc.activity.govern;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.WyqPlListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.WyqBean;
import com.alretia.cppcc.entity.WyqPl;
import com.alretia.cppcc.task.CanvasImageTask;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.DateUtils;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

public class WyqActivity extends BaseActivity implements View.OnClickListener, HttpTask.HttpTaskListener,
        PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener {

    /**
     * Header row holding the WyqBean details. It sits above the comments in listView.
     */
    private View mHeaderView;

    private PullDownListView mPullDownView;
    private ListView listView;
    private ArrayList<WyqPl> list = new ArrayList<WyqPl>();
    private WyqPlListAdapter adapter;
    private boolean isFirstUpdate = true;
    private LinearLayout mLlPic;
    /**
     * The three photo slots, filled in index order from the bean's photo list.
     */
    private ImageView[] mImgs;
    private WyqBean wyqBean;
    private EditText mEtPl;
    /**
     * pl_id of the comment being answered, or null for a new comment. It is sent with the next
     * post.
     */
    private String pldxid;
    /**
     * Comment input panel, shown for a new comment or a reply and hidden after a successful post.
     */
    private LinearLayout mLlPl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxta);

        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
        setMyTitle(R.string.act_wyq_title);
        findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
        mLlPl = (LinearLayout) findViewById(R.id.ll_pl);
        mEtPl = (EditText) findViewById(R.id.et_pl);
        mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
        mPullDownView.setRefreshListioner(this);
        listView = (ListView) findViewById(R.id.itemList);
        mHeaderView = View.inflate(this, R.layout.slipimgview2, null);
        // The header is added before setAdapter, as older Android versions require. Passing false
        // keeps it from being clicked as a list item.
        listView.addHeaderView(mHeaderView, null, false);

        mLlPic = (LinearLayout) findViewById(R.id.ll_pic);
        mImgs = new ImageView[3];
        mImgs[0] = (ImageView) findViewById(R.id.img_pic1);
        mImgs[1] = (ImageView) findViewById(R.id.img_pic2);
        mImgs[2] = (ImageView) findViewById(R.id.img_pic3);

        adapter = new WyqPlListAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_pl).setOnClickListener(this);
        findViewById(R.id.btn_fpl).setOnClickListener(this);
        findViewById(R.id.img_pic1).setOnClickListener(this);
        findViewById(R.id.img_pic2).setOnClickListener(this);
        findViewById(R.id.img_pic3).setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        wyqBean = (WyqBean) getIntent().getExtras().get("WyqBean");
        if (wyqBean != null) {
            ((TextView) mHeaderView.findViewById(R.id.tv_tar)).setText(getString(R.string.act_shmy_fbr)
                    + (wyqBean.getName() == null ? "" : wyqBean.getName()));
            ((TextView) mHeaderView.findViewById(R.id.tv_tazt)).setText(getString(R.string.act_shmy_sj)
                    + DateUtils.formatDate(this, Long.parseLong(wyqBean.getOptime())));
            ((TextView) mHeaderView.findViewById(R.id.tv_context)).setText(wyqBean.getContext());

            // getPhoto() must not be null here. An empty list hides the whole picture row.
            if (wyqBean.getPhoto().size() == 0) {
                mLlPic.setVisibility(View.GONE);
            } else {
                mLlPic.setVisibility(View.VISIBLE);
                // With two photos, slots 0 and 1 start downloads and slot 2 is cleared and hidden.
                // Any photos after the third are not shown.
                for (int i = 0; i < 3; i++) {
                    if (wyqBean.getPhoto().size() > i) {
                        new CanvasImageTask(mImgs[i], "http://203.0.113.10" + wyqBean.getPhoto().get(i).getUrl())
                                .execute();
                    } else {
                        mImgs[i].setImageBitmap(null);
                        mImgs[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        if (isFirstUpdate) {
            isFirstUpdate = false;
            showLoadingDialog(getString(R.string.msg_geting));
            // This fetch reads wyqBean's id, so it depends on the extras lookup above.
            putAsyncTask(new QueryData(1, WyqActivity.this).getData());
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the whole comment list, since comments are not paged.
        showLoadingDialog(getString(R.string.msg_geting));
        putAsyncTask(new QueryData(1, WyqActivity.this).getData());
    }

    /**
     * Load-more does nothing; onSuccess always calls setMore(false).
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pic1:
                showPhoto(0);
                break;
            case R.id.img_pic2:
                showPhoto(1);
                break;
            case R.id.img_pic3:
                showPhoto(2);
                break;
            case R.id.btn_pl:
                // getText().toString() never returns null, so only an empty input is rejected
                // before posting.
                if (mEtPl.getText().toString() == null || "".equals(mEtPl.getText().toString())) {
                    showCustomToast(R.string.msg_zxtapl_null);
                    return;
                }
                showLoadingDialog(getString(R.string.msg_inputing));
                putAsyncTask(new QueryData(2, WyqActivity.this).getData());
                break;
            case R.id.ll_back:
                defaultFinish();
                break;
            case R.id.btn_fpl:
                // Clearing the target makes the next post a new comment instead of a reply.
                pldxid = null;
                mEtPl.setHint("我也说一句...(200字)");
                mLlPl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens a centred square popup as wide as the screen minus 10 pixels, showing the slot's
     * current drawable. Tapping the popup reloads that slot's photo from its URL and closes the
     * popup.
     */
    private void showPhoto(final int position) {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundDrawable(mImgs[position].getDrawable());
        final PopupWindow mPopupWindow = new PopupWindow(imageView, mScreenWidth - 10, mScreenWidth - 10);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CanvasImageTask(mImgs[position], "http://203.0.113.10" + wyqBean.getPhoto().get(position).getUrl())
                        .execute();
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.showAtLocation((View) findViewById(R.id.ll_parent), Gravity.CENTER, 0, 0);
    }

    @Override
    public Object getData(int type) {
        Object obj = null;
        switch (type) {
            case 1:
                // Comments are fetched for wyqBean's id, so a WyqBean extra must be present before
                // any fetch.
                obj = DataLogic.getInstance().getHobbyComment(wyqBean.getId());
                break;
            case 2:
                // Sends the item id, its opuser, the current user's id from preferences, the reply
                // target and the typed text.
                obj = DataLogic.getInstance().inputHobbyComment(wyqBean.getId(), wyqBean.getOpuser(),
                        PreferenceUtils.getInstance(this).getSHARED_KEY_USER_ID(), pldxid, mEtPl.getText().toString());
                break;
        }
        return obj;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int type, Object result) {
        dismissLoadingDialog();
        // Failures of fetches and posts look the same here: a toast, and both list states closed.
        if (result == null) {
            showCustomToast(R.string.msg_connect_error);
            mPullDownView.onRefreshComplete();
            mPullDownView.onLoadMoreComplete();
            return;
        }

        switch (type) {
            case 1:
                List<WyqPl> listBean = (List<WyqPl>) result;
                // Each type 1 result is the full comment list, so it replaces the old rows instead
                // of being appended.
                list.clear();
                for (WyqPl bean : listBean) {
                    list.add(bean);
                }
                mPullDownView.onRefreshComplete();
                mPullDownView.onLoadMoreComplete();
                adapter.notifyDataSetChanged();

                mPullDownView.setMore(false);
                break;
            case 2:
                String reresult = (String) result;
                // An empty reply string counts as a failed post, the same as null.
                if (reresult == null || "".equals(reresult)) {
                    showCustomToast(R.string.msg_zxtapl_error);
                } else {
                    showCustomToast(R.string.msg_zxtapl_success);
                    mEtPl.setText("");
                    mLlPl.setVisibility(View.GONE);
                    // After a successful post the comments are fetched again, so the new comment
                    // shows up.
                    showLoadingDialog(getString(R.string.msg_geting));
                    putAsyncTask(new QueryData(1, WyqActivity.this).getData());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Two positions come before the first comment, the header view and one more, so position 2
        // maps to list index 0.
        pldxid = list.get(position - 2).getPl_id();
        mEtPl.setHint("回复" + list.get(position - 2).getPl_name());
        mLlPl.setVisibility(View.VISIBLE);
    }

}
