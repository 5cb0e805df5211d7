/*
 * Shows a paged list of oil records filtered by a start day, an end day and a fuel type, and opens
 * the add/edit screen for a tapped record or a new one. Every filter change, the initial load and
 * any "oil_record_refresh" bus event call autoRefresh; onRefresh then resets to page 1, bumps
 * requestSeq and requests. Scrolling to the end calls requestRecords directly for the next page
 * with the same filters. Requests read the filter dates from the two text views, while startTime
 * and endTime only seed and bound the date pickers. Each response is dropped when a newer query
 * has started since its request.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetOilRecordListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.OilBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.OilRecordAdapter;

import dev.utils.common.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

public final class OilRecordActivity extends AppActivity implements StatusAction , OnRefreshListener {

    private LinearLayoutCompat llSelectStartDate;
    private AppCompatTextView  tvSelectStartDate;
    private LinearLayoutCompat llSelectEndDate;
    private AppCompatTextView  tvSelectEndDate;
    private LinearLayoutCompat llSelectType;
    private AppCompatTextView  tvSelectType;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout       statusLayout;
    private RecyclerView       recyclerView;

    private OilRecordAdapter adapter;

    /**
     * Day values parsed with DateUtils.parseLong from "yyyy-MM-dd" text. They set the pickers'
     * preselected days and ranges and are compared to keep start no later than end.
     */
    private long                startTime;
    private long                endTime;
    /**
     * The pattern matches the one passed to DateUtils.parseLong, so text formatted here parses
     * back to the same day.
     */
    @SuppressLint ( "SimpleDateFormat" )
    private SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );

    /**
     * 1-based page for the next request. It is reset to 1 only by reloadFromFirstPage and advanced
     * only after a successful, non-empty, current response.
     */
    private int pageIndex    = 1;
    /**
     * -1 means all types and is sent as a null status. Otherwise it is the picker row minus one,
     * e.g. row 1 ("0#柴油") gives 0.
     */
    private int selectedType = -1;
    /**
     * Bumped for every fresh query, so answers to requests made before it are ignored.
     */
    private int requestSeq   = 0;

    /**
     * Needs the views found in initView, so it runs from initData.
     */
    private void initRecyclerView( ) {
        adapter = new OilRecordAdapter();

        // 设置布局动画
        recyclerView.setLayoutAnimation( AnimationUtils.loadLayoutAnimation( getContext() ,
                                                                             R.anim.layout_fall_down ) );
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ) );
        // 设置点击子项监听
        adapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick( @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter ,
                           @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view , int position ) {
                // The item is cast to OilBean and passed with mode 1. The title-bar button opens
                // the same screen with 0 and an empty bean.
                OilBean oilBean =
                        ( OilBean )adapter.getItem( position );
                AddOilRecordActivity.start( getContext() , 1 , oilBean );
            }
        } );
        recyclerView.setAdapter( adapter );
        refreshLayout.setOnRefreshListener( this );
        initLoadMore();
    }

    /**
     * Load-more neither resets pageIndex nor bumps requestSeq, so it fetches the next page and its
     * answer still counts unless a refresh starts first.
     */
    private void initLoadMore( ) {
        adapter.getLoadMoreModule().setOnLoadMoreListener( new OnLoadMoreListener() {
            @Override
            public void onLoadMore( ) {
                retryLoad( );
            }
        } );
        adapter.getLoadMoreModule().setAutoLoadMore( true );
        // No automatic load-more while the first page does not fill the list.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage( false );
    }

    @Override
    public int getLayoutId( ) {
        return R.layout.oil_record_activity;
    }

    @Override
    public void initView( ) {
        llSelectStartDate = findViewById( R.id.ll_select_start_date );
        tvSelectStartDate = findViewById( R.id.tv_select_start_date );
        llSelectEndDate = findViewById( R.id.ll_select_end_date );
        tvSelectEndDate = findViewById( R.id.tv_select_end_date );
        llSelectType = findViewById( R.id.ll_select_type );
        tvSelectType = findViewById( R.id.tv_select_type );
        refreshLayout = findViewById( R.id.rl_refresh );
        statusLayout = findViewById( R.id.sl_status );
        recyclerView = findViewById( R.id.rv_list );
        setOnClickListener( llSelectStartDate , llSelectEndDate , llSelectType );
    }

    @Override
    public void initData( ) {
        initRecyclerView();
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        // Adding 0 months leaves the date unchanged. Setting DATE to 1 gives the first day of the
        // current month, e.g. on the 17th the start shows the 1st.
        ca.add( Calendar.MONTH , 0 );
        ca.set( Calendar.DATE , 1 );
        tvSelectStartDate.setText( dateFormat.format( ca.getTime() ) );
        tvSelectEndDate.setText( dateFormat.format( new Date() ) );
        // Formatting then parsing drops the time of day, so both values hold the start of their
        // day.
        startTime = DateUtils.parseLong( dateFormat.format( ca.getTime() ) , "yyyy-MM-dd" );
        endTime = DateUtils.parseLong( dateFormat.format( new Date() ) , "yyyy-MM-dd" );
        // Bound to this activity's lifecycle. The posted value is ignored; any event triggers a
        // full reload.
        com.jeremyliao.liveeventbus.LiveEventBus.get( "oil_record_refresh" , Integer.class ).observe( this , new Observer<Integer>() {
            @Override
            public void onChanged( Integer integer ) {
                refreshLayout.autoRefresh();
            }
        } );
        // The first load goes through the refresh path: autoRefresh, then onRefresh, then
        // reloadFromFirstPage.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRightClick( TitleBar titleBar ) {
        AddOilRecordActivity.start( this , 0 , new OilBean() );
    }

    @SingleClick
    @Override
    public void onClick( View view ) {
        if ( view == llSelectStartDate ) {
            showStartDatePicker();
        } else if ( view == llSelectEndDate ) {
            showEndDatePicker();
        } else if ( view == llSelectType ) {
            showTypePicker();
        }
    }

    private void showTypePicker( ) {
        new com.lxj.xpopup.XPopup.Builder( getContext() ).isDestroyOnDismiss( true )
                                         .asBottomList( "请选择查询类型" , new String[] { "全部" , "0#柴油" , "92#汽油" , "95#汽油" ,
                                                                               "98#汽油" } , new com.lxj.xpopup.interfaces.OnSelectListener() {
                    @Override
                    public void onSelect( int which , String text ) {
                        tvSelectType.setText( text );
                        // Row 0 ("全部") maps to -1, meaning no type filter.
                        selectedType = which - 1;
                        refreshLayout.autoRefresh();
                    }
                } ).show();
    }

    private void showStartDatePicker( ) {
        DatePicker picker = new DatePicker( this );
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode( 0 );
        wheelLayout.setDateFormatter( new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter() );
        // Days from 2000-01-01 to today can be picked, with the current start day preselected.
        wheelLayout.setRange( com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target( 2000 , 1 , 1 ) ,
                        com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today() ,
                        com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target( DateUtils.getYear( startTime ) ,
                                              DateUtils.getMonth( startTime ) ,
                                              DateUtils.getDay( startTime ) ) );
        wheelLayout.setIndicatorEnabled( true );
        wheelLayout.setIndicatorColor( getContext().getResources().getColor( R.color.blue47B0FF ) );
        wheelLayout.setIndicatorSize( getContext().getResources().getDisplayMetrics().density * 2 );
        wheelLayout.setTextColor( getContext().getResources().getColor( R.color.black80 ) );
        wheelLayout.setTextSize( getResources().getDisplayMetrics().scaledDensity * 14 );
        wheelLayout.setSelectedTextSize( getResources().getDisplayMetrics().scaledDensity * 16 );
        wheelLayout.setSelectedTextColor( getContext().getResources().getColor( R.color.blue47B0FF ) );
        wheelLayout.getYearLabelView().setTextColor( getContext().getResources().getColor( R.color.black80 ) );
        wheelLayout.getMonthLabelView().setTextColor( getContext().getResources().getColor( R.color.black80 ) );
        picker.setOnDatePickedListener( new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked( int year , int month , int day ) {
                // The parts are joined without zero padding, so month 3 and day 5 give "-3-5".
                // Initial values from dateFormat read "-03-05".
                String date = year + "-" + month + "-" + day;
                startTime = DateUtils.parseLong( date , "yyyy-MM-dd" );
                // A start later than the end moves the end to the same day, so the range never
                // becomes inverted.
                if ( startTime > endTime ) {
                    tvSelectEndDate.setText( date );
                    endTime = startTime;
                }
                tvSelectStartDate.setText( date );
                refreshLayout.autoRefresh();
            }
        } );
        picker.getWheelLayout().setResetWhenLinkage( false );
        picker.show();
    }

    private void showEndDatePicker( ) {
        DatePicker picker = new DatePicker( this );
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode( 0 );
        wheelLayout.setDateFormatter( new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter() );
        // The end picker's lowest day is the current start, so no end before the start can be
        // picked. The highest is today.
        wheelLayout.setRange( com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target( DateUtils.getYear( startTime ) ,
                                              DateUtils.getMonth( startTime ) ,
                                              DateUtils.getDay( startTime ) ) ,
                        com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today() ,
                        com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target( DateUtils.getYear( endTime ) ,
                                              DateUtils.getMonth( endTime ) ,
                                              DateUtils.getDay( endTime ) ) );
        picker.setOnDatePickedListener( new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked( int year , int month , int day ) {
                String date = year + "-" + month + "-" + day;
                endTime = DateUtils.parseLong( date , "yyyy-MM-dd" );
                tvSelectEndDate.setText( date );
                refreshLayout.autoRefresh();
            }
        } );
        wheelLayout.setIndicatorEnabled( true );
        wheelLayout.setIndicatorColor( getContext().getResources().getColor( R.color.blue47B0FF ) );
        wheelLayout.setIndicatorSize( getContext().getResources().getDisplayMetrics().density * 2 );
        wheelLayout.setTextColor( getContext().getResources().getColor( R.color.black80 ) );
        wheelLayout.setTextSize( getResources().getDisplayMetrics().scaledDensity * 14 );
        wheelLayout.setSelectedTextSize( getResources().getDisplayMetrics().scaledDensity * 16 );
        wheelLayout.setSelectedTextColor( getContext().getResources().getColor( R.color.blue47B0FF ) );
        wheelLayout.getYearLabelView().setTextColor( getContext().getResources().getColor( R.color.black80 ) );
        wheelLayout.getMonthLabelView().setTextColor( getContext().getResources().getColor( R.color.black80 ) );
        picker.getWheelLayout().setResetWhenLinkage( false );
        picker.show();
    }

    /**
     * Starts a new query. Bumping requestSeq makes any request still in flight stale.
     */
    public void reloadFromFirstPage( ) {
        pageIndex = 1;
        requestSeq++;
        requestRecords();
    }

    private void requestRecords( ) {
        // Captured so the callbacks can tell whether a newer query began after this request.
        final int seq = requestSeq;
        EasyHttp.get( this )
                .api(
                        new GetOilRecordListApi().setPageNum( pageIndex ).setPageSize( 10 )
                                                 .setCreateStart( DateUtils.parseLong( tvSelectStartDate.getText().toString() ,
                                                                        "yyyy-MM-dd" ) )
                                                 .setCreateEnd( DateUtils.parseLong( tvSelectEndDate.getText().toString()
                                                                      + " 24:00:00" , "yyyy-MM-dd HH:mm:ss" ) )
                                                 .setStatus( selectedType == -1 ? null : selectedType )
                 )
                .request( new com.hjq.http.listener.HttpCallback<HttpDataRows<OilBean>>( this ) {

                    @Override
                    public void onSucceed( HttpDataRows<OilBean> result ) {
                        // A stale answer must not overwrite the list or pageIndex of the newer
                        // query.
                        if ( seq != requestSeq ) {
                            return;
                        }
                        // A total of 0 shows the empty page. Its retry listener reloads through
                        // autoRefresh.
                        if ( result.getData().getTotal() == 0 ) {
                            showEmptyStatus( R.drawable.status_empty_ic , R.string.status_layout_no_data ,
                                             retryListener );
                        } else {
                            hideStatus();
                            // Page 1 replaces the list and later pages append to it.
                            if ( pageIndex == 1 ) {
                                adapter.setList( result.getData().getRows() );
                            } else {
                                adapter.addData( result.getData().getRows() );
                            }
                            // A short page marks the end. With 23 records, pages hold 10, 10 and
                            // 3, and the third ends load-more.
                            if ( result.getData().getRows().size() < 10 ) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Advanced only on success, so a failed load-more retries the same
                            // page.
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onStart( Call call ) {
                    }

                    @Override
                    public void onFail( Exception e ) {
                        if ( seq != requestSeq ) {
                            return;
                        }
                        // Runs HttpCallback's default failure handling before the list-specific
                        // steps.
                        super.onFail( e );
                        // Puts the load-more footer into its failed state.
                        adapter.getLoadMoreModule().loadMoreFail();
                        showStatusWithRetry( new StatusLayout.RetryListener() {
                            @Override
                            public void onRetry( StatusLayout statusLayout ) {
                                refreshLayout.autoRefresh();
                            }
                        } );
                    }

                    @Override
                    public void onEnd( Call call ) {
                        // No staleness check here, so every finished request, current or not, ends
                        // the refresh animation and re-enables load-more.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore( true );
                    }
                } );
    }

    @Override
    public StatusLayout getStatusLayout( ) {
        return statusLayout;
    }

    private void retryLoad( ) {
        // Used by load-more; it keeps the current pageIndex and requestSeq.
        requestRecords();
    }

    @Override
    public void onRefresh( @androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout ) {
        // Pull-to-refresh and every autoRefresh call end here.
        reloadFromFirstPage();
    }

    /**
     * Shared retry for the empty page; it reloads from page 1 via autoRefresh.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry( StatusLayout statusLayout ) {
            refreshLayout.autoRefresh();
        }
    };

    /**
     * The empty page with the given picture and hint.
     */
    private void showEmptyStatus(int drawableId, int stringId, StatusLayout.RetryListener listener) {
        // Delegates to StatusAction.showLayout on the layout from getStatusLayout.
        showLayout(drawableId, stringId, listener);
    }

    private void hideStatus() {
        // Clears any empty or error page so the list shows.
        showComplete();
    }

    private void showStatusWithRetry(StatusLayout.RetryListener listener) {
        // Shows StatusAction's error page with the given retry.
        showError(listener);
    }
}
