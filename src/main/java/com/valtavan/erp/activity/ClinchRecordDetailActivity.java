/*
 * Shows one deal report (战报) with its header details and a paged list of comments, and lets the
 * user post a comment or reply to an existing one. The report arrives as a ClinchRecordBean in the
 * intent. setClinchRecordDetail fills the header from it, and loadClinchRecordReportComments
 * fetches its comments ten per page by its id. Pull-to-refresh, load-more and posting all go
 * through that one loader. They differ only in currentPage and in the LoadStatus that decides
 * whether the adapter is replaced or appended to. The prefix field links tapping a comment to
 * posting: it holds a "回复name:" reply tag that addComment puts in front of the text.
 */
package com.valtavan.erp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.util.DateTimeUtils;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.Extras;
import com.valtavan.erp.adatper.CommentAdapter;
import com.valtavan.erp.model.ClinchRecordBean;
import com.valtavan.erp.model.ListBean;
import com.valtavan.erp.qenum.CommonQueryType;
import com.valtavan.erp.qenum.LoadStatus;
import com.valtavan.erp.widget.DragListView;
import com.valtavan.port.model.PortReturnResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 战报详情
 */
public class ClinchRecordDetailActivity extends BaseActivity implements DragListView.OnRefreshLoadingMoreListener {
    DragListView lvResult;


    CommentAdapter adapter;

    Button btnSave;

    ImageView ivReportComment;


    /**
     * Reply tag such as "回复A:"; null means a plain comment. Tapping a list item sets it; the
     * comment icon and a successful post clear it.
     */
    String prefix;

    /**
     * 1-based page number sent as currentPage. onLoadMore raises it before the request and a
     * failed load-more lowers it again. So if page 2 fails, the value returns to 1 and the next
     * load-more asks for page 2 again.
     */
    int currentPage = 1;

    ClinchRecordBean bean;

    boolean updateList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinch_record_detail);

        ((TextView) findViewById(R.id.tvTopTitle)).setText("战报详情");

        init();
    }

    private void init() {
        // The bean must be present, because the header and both requests use it; the requests send
        // its id.
        bean = (ClinchRecordBean) getIntent().getSerializableExtra(Extras.OBJECT_KEY);
        setClinchRecordDetail();


        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addComment();
            }
        });

        ivReportComment = (ImageView) findViewById(R.id.ivReportComment);
        ivReportComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the prefix switches from reply mode back to a plain comment; text
                // already typed stays in the box.
                prefix = null;
                EditText etComment = (EditText) findViewById(R.id.etComment);
                etComment.setHint("请输入评论内容");
            }
        });
        lvResult = (DragListView) findViewById(R.id.lvResult);

        lvResult.setOnRefreshListener(this);

        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List items are ClinchRecordBean objects too. The commenter's name becomes the
                // reply tag, which is shown as the input hint.
                ClinchRecordBean bean = (ClinchRecordBean) parent.getItemAtPosition(position);
                prefix = "回复" + bean.getName() + ":";
                EditText etComment = (EditText) findViewById(R.id.etComment);
                etComment.setHint(prefix);
            }
        });

        loadClinchRecordReportComments(LoadStatus.LoadDefault);
    }

    private void loadClinchRecordReportComments(final LoadStatus staus) {
        // The dialog is dismissed in both onNormalResult and handleException.
        showRequestDialog("加载战报详情...");

        QFBaseOkhttpRequest<ListBean<ArrayList<ClinchRecordBean>>> listQFBaseOkhttpRequest = new QFBaseOkhttpRequest<ListBean<ArrayList<ClinchRecordBean>>>(this, ip + ERPUrls.query_uri, 0) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<ListBean<ArrayList<ClinchRecordBean>>>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("code", "getBillReportComments");
                params.put("queryType", CommonQueryType.PAGE.name());
                params.put("currentPage", String.valueOf(currentPage));
                // Page size is fixed at 10. The report id goes separately, as a JSON string under
                // "params" that Gson builds from a one-entry map.
                params.put("pageSize", String.valueOf(10));

                Map<String, String> jsonParms = new HashMap<>();
                jsonParms.put("billReportId", bean.getId());

                params.put("params", new Gson().toJson(jsonParms));

                return params;
            }

            @Override
            protected void onNormalResult(PortReturnResult<ListBean<ArrayList<ClinchRecordBean>>> result) {
                canceRequestDialog();
                // The empty view is attached only once a response has come back, so it cannot show
                // while the first page is still loading.
                lvResult.setEmptyView((LinearLayout) findViewById(R.id.llLoadPromt));
                if (result.isSucceed()) {
                    // 友盟统计
                    UmengAnalysisUtil.onEvent(self, "ClinchRecordDetail");

                    // Refresh builds a fresh adapter, so earlier pages are dropped. Load-more
                    // appends to the existing adapter, which an earlier load must have created.
                    // The default case also starts a new adapter; it is used on open and after
                    // posting.
                    if (staus == LoadStatus.LoadRefresh) {
                        adapter = new CommentAdapter(self);
                        adapter.addList(result.getData().getItems());
                        lvResult.setAdapter(adapter);
                        lvResult.onRefreshComplete();
                    } else if (staus == LoadStatus.LoadMore) {
                        adapter.addList(result.getData().getItems());
                        lvResult.onLoadMoreComplete(false);
                    } else {
                        adapter = new CommentAdapter(self);
                        lvResult.setAdapter(adapter);
                        adapter.addList(result.getData().getItems());
                    }
                    // The page info from the result decides whether the load-more footer stays
                    // visible.
                    lvResult.setFootViewVisible(result.getData().getPageBean());
                } else {
                    result.showPromptAndSkip(self);
                }
            }

            @Override
            protected void handleException(Exception ex) {
                // Base handling runs first. Then the dialog is dismissed and the list's refresh or
                // load-more state is ended, so its indicator does not keep running.
                super.handleException(ex);
                canceRequestDialog();
                if (staus == LoadStatus.LoadMore) {
                    currentPage--;
                    lvResult.onLoadMoreComplete(false);
                } else if (staus == LoadStatus.LoadRefresh) {
                    lvResult.onRefreshComplete();
                }
                lvResult.setEmptyView((LinearLayout) findViewById(R.id.llLoadPromt));
            }
        };

        listQFBaseOkhttpRequest.execute();

    }


    @Override
    public void onRefresh() {
        currentPage = 1;
        loadClinchRecordReportComments(LoadStatus.LoadRefresh);

    }

    @Override
    public void onLoadMore() {
        currentPage++;
        loadClinchRecordReportComments(LoadStatus.LoadMore);
    }


    public void addComment() {
        final String comment = ((EditText) findViewById(R.id.etComment)).getText().toString();

        // Empty input is rejected with a toast before any request is built.
        if (TextUtils.isEmpty(comment)) {
            ToastSht("评论内容不能为空");
            return;
        }

        QFBaseOkhttpRequest<String> request = new QFBaseOkhttpRequest<String>(this, ip + ERPUrls.clinch_record_comment_add_uri, 0) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<String>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("code", "saveBillReportComment");
                params.put("queryType", CommonQueryType.OBJECT.name());

                Map<String, String> jsonParms = new HashMap<>();
                jsonParms.put("billReportId", bean.getId());
                // With a reply tag, input "ok" is stored as "回复A:ok"; without one, the text is
                // sent as typed.
                jsonParms.put("content", prefix == null ? comment : prefix + comment);

                params.put("params", new Gson().toJson(jsonParms));

                return params;
            }

            @Override
            protected void onNormalResult(PortReturnResult<String> result) {
                if (result.isSucceed()) {
                    // 友盟统计
                    UmengAnalysisUtil.onEvent(self, "ClinchRecordAddComment");

                    updateList = true;
                    // The header count is raised locally instead of being fetched again, then the
                    // header is redrawn.
                    bean.setCommentsCount(bean.getCommentsCount() + 1);
                    setClinchRecordDetail();

                    ((EditText) findViewById(R.id.etComment)).setText(null);
                    ((EditText) findViewById(R.id.etComment)).setHint("请输入评论内容");
                    prefix = null;
                    // Reloads from the first page, setting currentPage back to 1.
                    currentPage = 1;
                    // LoadDefault replaces the adapter, so the list restarts from its first page
                    // and includes the new comment.
                    loadClinchRecordReportComments(LoadStatus.LoadDefault);
                } else
                    result.showPromptAndSkip(self);
            }
        };


        request.execute();
    }

    /**
     * Every back press reports RESULT_OK, whether or not a comment was posted.
     */
    @Override
    public void onBackPressed() {
        // 结果须在 finish 之前设置才会回传
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    /**
     * Fills the header from bean; it runs on open and again after a post changes the comment
     * count. An empty date leaves the time blank. Otherwise the date is parsed with the pattern
     * "yyyy-MM-dd HH:mm" and shown as the interval DateTimeUtils.getInterval makes of it.
     */
    private void setClinchRecordDetail() {
        ((TextView) findViewById(R.id.tvName)).setText(bean.getName());
        ((TextView) findViewById(R.id.tvCommentCount)).setText(String.valueOf(bean.getFormatCommentsCount()));
        ((TextView) findViewById(R.id.tvBranch)).setText(bean.getOrgName());
        ((TextView) findViewById(R.id.tvContent)).setText(bean.getContent());
        ((TextView) findViewById(R.id.tvTime)).setText(TextUtils.isEmpty(bean.getDate()) ? "" : DateTimeUtils.getInterval(DateTimeUtils.covertStr2Date(bean.getDate(), "yyyy-MM-dd HH:mm")));
    }
}
