/*
 * Shows a paged list of contracts filtered by the status code in contractStatus, with
 * pull-to-refresh, and opens a chosen contract in a web page. A refresh from a pull, a retry or
 * any onResume sets pageIndex back to 1 and calls loadContracts. Scrolling to the end calls
 * loadContracts again with the current pageIndex. loadContracts stamps each request with
 * requestSerial so only the newest response changes the adapter, then replaces or appends rows and
 * advances pageIndex until the adapter holds as many rows as the server total. The StatusAction
 * methods send the loading, empty and content states to the StatusLayout found in initView.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyContractListApi;
import com.velbera.truckmarket.http.api.PostContractPageApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.AgentWebActivity;
import com.velbera.truckmarket.ui.model.ContractBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.ContractAdapter;
import com.velbera.truckmarket.ui.util.FileOpenHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnDownloadListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.common.FileUtils;
import dev.utils.common.DateUtils;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public final class ContractListFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    /**
     * 当前页码
     */
    private int pageIndex = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * 刷新布局
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * recyclerView对象
     */
    private RecyclerView recyclerView;

    /**
     * Created in setupViews. Its load-more module drives paging, and loadContracts decides whether
     * a response replaces or appends its rows.
     */
    private ContractAdapter adapter;

    /**
     * 状态布局
     */
    private StatusLayout statusLayout;

    /**
     * Sent unchanged with every list request and never reassigned in this class, so every page
     * uses the same status filter.
     */
    private String contractStatus = "COMPLETE"; //根据合同状态编码进行查询

    /**
     * Passed to the empty state. A retry calls autoRefresh rather than loadContracts, so it goes
     * through onRefresh and starts again from page 1.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            //重试加载
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    /**
     * The three views must be found before setupViews, which puts listeners on them, and before
     * onResume, which uses refreshLayout.
     */
    @Override
    public void initView() {
        //初始化刷新与加载
        refreshLayout = findViewById(R.id.rl_refresh);

        statusLayout = findViewById(R.id.sl_status);

        recyclerView = findViewById(R.id.rv_list);

        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the list reloads from page 1 each time it
        // becomes visible, not only the first time.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData() {

    }

    /**
     * Setting pageIndex to 1 first is what makes loadContracts replace the adapter contents
     * instead of appending to them.
     */
    public void refreshFromStart() {
        //重置当前页码
        pageIndex = 1;
        loadContracts();
    }


    private void setupViews() {
        adapter = new ContractAdapter();
        // 设置动画加载器
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);

        refreshLayout.setOnRefreshListener(this);

        // Must come after the adapter is created, because it configures that adapter's load-more
        // module.
        setupLoadMore();

        recyclerView.scheduleLayoutAnimation();

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
            }
        });

        // Only views registered here reach the child click listener below.
        adapter.addChildClickViewIds(R.id.btn_sign_contract);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
                ContractBean contractBean = (ContractBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_sign_contract:
                        // A signType of 0 asks the server for a page address through viewContract.
                        // Any other value opens, with no request, a URL built from the prefix
                        // cached in MMKV under fileVisitPrefix plus the contract path.
                        if (contractBean.signType == 0) {
                            viewContract(contractBean);
                        } else {
                            AgentWebActivity.start(requireActivity(), MMKV.defaultMMKV().decodeString("fileVisitPrefix") + contractBean.contractPath, "合同查看");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 创建实例
     */
    public static ContractListFragment newInstance() {
        return new ContractListFragment();
    }

    /**
     * 配置加载更多
     */
    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadContracts();
            }
        });
        // Load more fires by itself when the list scrolls to its end. Because of the next setting,
        // it does not fire while the first page is too short to fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 重新加载合同列表
     */
    private void reloadContracts() {
        // Leaves pageIndex alone, so it fetches the page that loadContracts last advanced to.
        loadContracts();
    }

    /**
     * 合同详情查询
     */
    private void viewContract(ContractBean contractBean) {


        // Asks for the view page of this contract with the target page permissionView. The data
        // string in the response is the address opened in the web activity.
        EasyHttp.get(this)
                .api(new PostContractPageApi().setContractId(contractBean.id).setTargetPage("permissionView"))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        AgentWebActivity.start(requireActivity(), data.getData(), "合同查看");
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Hides the dialog once the call has ended, whether it succeeded or
                        // failed.
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    private void loadContracts() {
        // Each call takes a new serial, and the callback compares it with the field when the
        // response arrives. If a refresh starts while a load-more is still running, only the later
        // response is applied.
        final int serial = ++requestSerial;

        EasyHttp.get(this)
                .api(new GetMyContractListApi().setLimit(10).setStart(pageIndex).setContractStatus(contractStatus))
                .request(new HttpCallback<HttpDataRows<ContractBean>>(this) {

                    @Override
                    public void onSucceed(HttpDataRows<ContractBean> data) {
                        // A stale response is dropped here, but onEnd still runs and ends the
                        // refresh animation.
                        if (serial != requestSerial) {
                            return;
                        }
                        // If the data or its rows are null, the list is left as it is, and only
                        // onEnd stops the refresh.
                        if (data.getData() != null) {
                            if (data.getData().getRows() != null) {
                                // A total of 0 shows the empty state, whichever page was asked
                                // for.
                                if (data.getData().getTotal() == 0) {
                                    // 无数据
                                    showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                                } else {
                                    // 设置数据
                                    showContent();
                                    // Page 1 replaces the list so a refresh does not keep old
                                    // rows. Later pages are appended.
                                    if (pageIndex == 1) {
                                        //如果是加载首页
                                        adapter.setList(data.getData().getRows());
                                    } else {
                                        adapter.addData(data.getData().getRows());
                                    }
                                    // 判断是否已经加载完全部数据
                                    if (adapter.getData().size() >= data.getData().getTotal()) {
                                        //已经加载完全部数据
                                        adapter.getLoadMoreModule().loadMoreEnd();
                                    } else {
                                        // 启用加载更多按钮
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                        // pageIndex only advances while rows remain. Example with
                                        // limit 10 and total 25: after page 1 the adapter holds
                                        // 10, which is less than 25, so pageIndex becomes 2. After
                                        // page 2 it holds 20 and pageIndex becomes 3. Page 3
                                        // brings it to 25, loadMoreEnd is called and pageIndex
                                        // stays 3.
                                        pageIndex++;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Runs after a success, a failure or a dropped stale response, so the
                        // pull-to-refresh indicator is released in each case.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    private void downloadFile(String url) {
        // If a file with the built name already exists in external storage, it is opened straight
        // away and not downloaded.
        if (FileUtils.isFileExists(new File(Environment.getExternalStorageDirectory(), buildFileName(url)))) {
            FileOpenHelper.getInstance().openFile(getAttachActivity(), new File(Environment.getExternalStorageDirectory(), buildFileName(url)));
        } else {
            EasyHttp.download(this)
                    .method(com.hjq.http.model.HttpMethod.GET)
                    .file(new File(Environment.getExternalStorageDirectory(), buildFileName(url))) // 指定下载的文件
                    .url(url)
                    .listener(new OnDownloadListener() {
                        @Override
                        public void onStart(File file) {
                            // The progress dialog is shown from onStart until onEnd. Progress
                            // updates are ignored.
                            showDialog("正在下载...");
                        }

                        @Override
                        public void onProgress(File file, int progress) {
                        }

                        @Override
                        public void onEnd(File file) {
                            hideDialog();
                        }

                        @Override
                        public void onError(File file, Exception e) {
                            showToast("下载失败：" + e.getMessage());
                            // A failed download deletes the partial file, so a later call's exists
                            // check will not open it as if it were complete.
                            file.delete();
                        }

                        @Override
                        public void onComplete(File file) {
                            FileOpenHelper.getInstance().openFile(getAttachActivity(), file);
                        }

                    })
                    .start();
        }
    }

    /**
     * 获取文件名称
     */
    private String buildFileName(String fileUrl) {
        String fileName = "";
        fileName = fileName + DateUtils.getCurrentTimeMillis();
        final int index = fileUrl.lastIndexOf("/");
        // With no slash in the URL, the name is just the current time in milliseconds.
        if (index < 0) {
            return fileName;
        }
        // Otherwise the name becomes the lowercased text from the last slash to the end, with the
        // slash included. For example, a/b/Doc.PDF gives /doc.pdf.
        String suffix = fileUrl.substring(index, fileUrl.length()).toLowerCase();
        if (!suffix.equals("")) {
            fileName = suffix;
        }
        return fileName;
    }


    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        //刷新
        refreshFromStart();
    }

    @Override
    public void hideLoading() {
        // Shows the same complete state as showContent.
        StatusAction.showComplete(this);
    }

    @Override
    public void setRetryListener(StatusLayout.RetryListener listener) {
        // Sets the retry listener through the StatusAction helper, so retries on the status layout
        // reach the given listener.
        StatusAction.setOnRetryListener(this, listener);
    }

    @Override
    public void showStatus(int id) {
        StatusAction.showLoading(this, id);
    }

    @Override
    public void showEmpty(int iconId, int stringId, StatusLayout.RetryListener listener) {
        StatusAction.showLayout(this, iconId, stringId, listener);
    }

    @Override
    public void showError(Drawable drawable, CharSequence content, StatusLayout.RetryListener listener) {
        StatusAction.showLayout(this, drawable, content, listener);
    }

    @Override
    public void showContent() {
        StatusAction.showComplete(this);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /** Shows the message as a toast. */
    private void showToast(CharSequence text) {
        toast(text);
    }
}
