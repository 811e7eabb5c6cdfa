/*
 * Wraps the caller's adapter in an inner adapter that adds an optional header row at position 0
 * and an optional footer row at the end. When a header is present, every user position shifts by
 * one. The inner adapter passes on change notifications from the user adapter and binds click and
 * long-click listeners that report user positions. When a GridLayoutManager is used, a span lookup
 * makes the header and footer rows span every column. setOnLoadListener turns the footer on and
 * installs triggers. When one fires, it shows the footer through setLoading(true), calls onLoad
 * with the current and next page, and increments mCurrentPage. The caller then calls
 * setLoading(false), which hides the footer and turns it off on the last page. The nested
 * RecycleViewDivider is an ItemDecoration that reserves space for a line after each item and draws
 * it.
 */
package com.quanenia.tlgj.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header and footer are extra rows wrapped around the user's adapter. Paging state drives the load
 * footer. Each instance builds its views with its own Context; the static mContext is the
 * application's, for dip2px.
 */
public class ExRecyclerView extends RecyclerView {

    /**
     * The application Context, shared by all instances and by RecycleViewDivider. dip2px fails
     * until some constructor has set it.
     */
    private static Context mContext;
    //底部类型
    public static final int TYPE_FOOTER = -1126;
    //头部类型
    public static final int TYPE_HEADER = -1125;
    /**
     * Set only by addHeaderView while no header is present, so a second header is ignored until
     * removeHeaderView clears this field.
     */
    private View mHeaderView;
    /**
     * Either the view passed to addFooterView or the default spinner-and-text row built lazily by
     * getFootView; hintLoadView and showLoadView change only its visibility.
     */
    private View mFooterView;
    /**
     * Installed through super.setAdapter. It stays null until setAdapter is called with a non-null
     * adapter, so header and footer changes made before that trigger no refresh.
     */
    private InternalAdapter mInternalAdapter;
    private OnItemClickListener mItemListener;
    private OnItemLongClickListener mLongItemListener;
    private OnLoadListener mLoadListener;
    /**
     * Set true as soon as a load is triggered and cleared only by the caller's setLoading(false);
     * while true, both triggers skip onLoad.
     */
    private boolean mIsLoading;
    /**
     * When true, an upward finger swipe triggers a load through the touch listener. It is cleared
     * the first time scrolling comes to rest after moving toward the end.
     */
    private boolean mAlwaysLoad;
    /**
     * Last visible position recorded when a load starts; setLoading(false) scrolls back to it.
     */
    private int mFooterPosition;
    /**
     * Passed to onLoad as curPage and incremented right after each onLoad call.
     */
    private int mCurrentPage = 1;
    /**
     * -1 means the total is unknown: isLastPage then returns false, and setPaging may still set
     * both values.
     */
    private int mTotalPage = -1;

    //是否有头部
    private boolean hasHeader;
    //是否有底部
    private boolean hasFooter;

    public ExRecyclerView(Context context) {
        this(context, null);
    }

    public ExRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each construction overwrites the shared static field. Storing the application Context
        // rather than the passed one keeps it independent of any single Activity.
        mContext = context.getApplicationContext();
    }

    //set Adapter
    @Override
    public void setAdapter(Adapter adapter) {

        // A null adapter is ignored, and the current wrapper stays installed.
        if (adapter != null) {
            //防止设置了 setAdapter 后再设置 setLayoutManager 时 mInternalAdapter为空指针
            if (getLayoutManager() == null) {
                //默认排列为线性
                setLayoutManager(new LinearLayoutManager(getContext()));
            }
            // The old wrapper's observer is unregistered from its user adapter first; otherwise
            // that adapter would keep notifying a wrapper that is no longer shown.
            if (mInternalAdapter != null) {
                mInternalAdapter.getUserAdapter().unregisterAdapterDataObserver(mInternalAdapter.dataObserver);
            }
            // The new wrapper registers its observer on the user adapter in its constructor.
            mInternalAdapter = new InternalAdapter(adapter);
            super.setAdapter(mInternalAdapter);
            // The layout manager was set before the wrapper existed; setting it again now installs
            // the span lookup for a GridLayoutManager.
            setLayoutManager(getLayoutManager());

        }
    }

    /**
     * The full-row span lookup needs mInternalAdapter, so for a GridLayoutManager set before
     * setAdapter it is installed when setAdapter sets the same layout manager again.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);

        // Before any wrapper exists the grid lookup is skipped, because the lookup reads
        // mInternalAdapter.
        if (mInternalAdapter != null) {
            if (layout instanceof GridLayoutManager) {
                //判断GridLayoutManager
                final GridLayoutManager manager = (GridLayoutManager) layout;
                /**
                 * 覆写GridLayoutManager的getSpanSize()回调方法，
                 * 这样当使用GridLayoutManager时，设置HeaderView和FooterView会占一行。
                 */
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        //如果是头部或底部,则占GridLayoutManager所设置的列数，所以实际上是占一行
                        //如果不是头部和底部则占GridLayoutManager所设置的1列数
                        switch (mInternalAdapter.getItemViewType(position)) {
                            case TYPE_FOOTER:
                                // Example: with spanCount 3, the footer row returns 3 and fills a
                                // whole row, while each body item returns 1 and takes one column.
                                return hasFooter ? manager.getSpanCount() : 1;
                            case TYPE_HEADER:
                                return hasHeader ? manager.getSpanCount() : 1;
                        }
                        return 1;
                    }
                });
            } else if (layout instanceof StaggeredGridLayoutManager) {
                //判断StaggeredGridLayoutManager
            }
        }
    }

    //Internal Adapter
    private class InternalAdapter extends Adapter {

        //用户Adapter数据变化时刷新内部Adapter
        AdapterDataObserver dataObserver = new AdapterDataObserver() {
            // A full refresh is posted, so it runs on the next message loop pass. Range
            // notifications are passed on at once, shifted past the header.
            @Override
            public void onChanged() {
                super.onChanged();
                post(new Runnable() {
                    @Override
                    public void run() {
                        InternalAdapter.this.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with a header, a change to user items 2..4 is reported as wrapper
                // positions 3..5.
                InternalAdapter.this.notifyItemRangeChanged(positionStart + (hasHeader ? 1 : 0), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                InternalAdapter.this.notifyItemRangeInserted(positionStart + (hasHeader ? 1 : 0), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                InternalAdapter.this.notifyItemRangeRemoved(positionStart + (hasHeader ? 1 : 0), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Both ends shift by one when a header is present; for example, a move from 0 to 2
                // becomes 1 to 3.
                InternalAdapter.this.notifyItemMoved(fromPosition + (hasHeader ? 1 : 0), toPosition + (hasHeader ? 1 : 0));
            }
        };

        /**
         * The caller's adapter. The wrapper's observer stays registered on it until setAdapter
         * installs a new wrapper.
         */
        private Adapter mAdapter;

        public InternalAdapter(Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(dataObserver);
        }

        public Adapter getUserAdapter() {
            return mAdapter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder vh;
            switch (viewType) {
                // Every footer holder wraps the one shared mFooterView, which is created on first
                // use.
                case TYPE_FOOTER:
                    vh = getFootView();
                    break;
                case TYPE_HEADER:
                    // The header type is produced only while hasHeader is true; addHeaderView and
                    // removeHeaderView set and clear that flag together with mHeaderView.
                    vh = mHeaderView == null ? null
                            : new ViewHolder(mHeaderView) {
                        @Override
                        public String toString() {
                            return super.toString();
                        }
                    };
                    break;
                default:
                    // Any other view type belongs to the user adapter, which creates its own
                    // holder.
                    vh = mAdapter.onCreateViewHolder(parent, viewType);
                    break;
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Converts a wrapper position to the user adapter's index: with a header, wrapper
            // position 1 is user item 0.
            final int bodyPosition = hasHeader ? position - 1 : position;
            int type = getItemViewType(position);

            // Header and footer rows get no listeners and no user binding.
            if (type != TYPE_FOOTER && type != TYPE_HEADER) {

                //绑定监听器
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mItemListener is read at click time, so a listener set after binding
                        // still receives clicks.
                        if (mItemListener != null) {
                            mItemListener.onItemClick(v, bodyPosition);
                        }
                    }
                });

                //绑定长按监听器
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mLongItemListener != null) {
                            // Returning the listener's result lets it consume the long press; with
                            // no listener, false leaves the press unconsumed.
                            return mLongItemListener.onItemLongClick(v, bodyPosition);
                        }
                        return false;
                    }
                });

                //绑定Holder
                mAdapter.onBindViewHolder(holder, bodyPosition);
            }
        }

        @Override
        public int getItemViewType(int position) {

            // The header is checked first, so position 0 is the header even when only the header
            // and footer are present.
            if (hasHeader && position == 0) {
                //是否开启 header
                return TYPE_HEADER;
            } else if (hasFooter && position == getItemCount() - 1) {
                //是否开启 footer
                return TYPE_FOOTER;
            } else {
                // Example: with a header, a footer and 3 user items, positions 1..3 ask the user
                // adapter for types 0..2, and position 4 is the footer.
                return mAdapter.getItemViewType(hasHeader ? position - 1 : position);
            }
        }

        @Override
        public int getItemCount() {

            // Example: 3 user items plus a header and a footer give 5 rows.
            int count = mAdapter.getItemCount();

            if (hasHeader) {
                count += 1;
            }

            if (hasFooter) {
                count += 1;
            }

            return count;
        }

        /**
         * 设置Footer
         *
         * @return 返回footer
         */
        private ViewHolder getFootView() {
            ViewHolder vh;

            // Built once and then reused; a view passed to addFooterView skips this step.
            if (mFooterView == null) {
                LinearLayout ll = new LinearLayout(getContext());
                ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // dip2px relies on the static mContext, which a constructor has already set by
                // this point.
                ll.setPadding(0, dip2px(5), 0, dip2px(5));
                ll.setGravity(Gravity.CENTER);
                TextView tv = new TextView(getContext());
                tv.setPadding(dip2px(10), 0, 0, 0);
                tv.setText("加载中...");
                ProgressBar pb = new ProgressBar(getContext());
                ll.addView(pb, dip2px(20), dip2px(20));
                ll.addView(tv);
                mFooterView = ll;
            }

            //默认隐藏
            if (mLoadListener != null) {
                // With a load listener, the footer row is counted but starts GONE until
                // setLoading(true) runs showLoadView.
                hintLoadView();
            }

            vh = new ViewHolder(mFooterView) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };

            return vh;
        }
    }

    //设置加载状态
    public void setLoading(boolean isLoad) {
        // The flag changes at once, so a second trigger is blocked immediately, while the view
        // changes are posted to run on a later UI pass.
        mIsLoading = isLoad;
        post(new Runnable() {
            @Override
            public void run() {
                // mIsLoading is read when the Runnable runs, not when it was posted, so the last
                // call before that pass decides what is shown.
                if (!mIsLoading) {
                    hintLoadView();
                    // Scrolls back to the row that was last visible when the load began.
                    scrollToPosition(mFooterPosition);
                    // On the last page the footer is turned off, which also stops further loads,
                    // because both triggers require hasFooter.
                    if (isLastPage()) {
                        setLoadEnable(false);
                    }
                } else {
                    showLoadView();
                }
            }
        });
    }

    //设置是否启用footer
    public void setLoadEnable(boolean isEnable) {
        // Turning the footer on or off changes getItemCount by one, so the whole wrapper is
        // refreshed.
        hasFooter = isEnable;

        if (mInternalAdapter != null) {
            mInternalAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        // Only one header is kept: a null view, or a call made while a header is already set,
        // changes nothing.
        if (view != null && mHeaderView == null) {
            mHeaderView = view;
            hasHeader = true;

            if (mInternalAdapter != null) {
                mInternalAdapter.notifyDataSetChanged();
            }
        } else {
            Throwable e = new Throwable("view为null或已经存在其他view");
        }
    }

    public void addFooterView(View view) {
        if (view != null) {
            // Unlike the header, an existing footer view is replaced.
            mFooterView = view;
            hasFooter = true;

            if (mInternalAdapter != null) {
                mInternalAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the removed header, or null if there was none; both branches clear the flag and
     * refresh the list.
     */
    public View removeHeaderView() {

        View view = null;

        if (mHeaderView != null) {
            view = mHeaderView;
            mHeaderView = null;
            hasHeader = false;

            if (mInternalAdapter != null) {
                mInternalAdapter.notifyDataSetChanged();
            }
        } else {
            mHeaderView = null;
            hasHeader = false;

            if (mInternalAdapter != null) {
                mInternalAdapter.notifyDataSetChanged();
            }
            view = null;
        }

        return view;
    }

    public View removeFooterView() {

        View view = null;

        if (mFooterView != null) {
            view = mFooterView;
            // Once this field is cleared, a later footer row is rebuilt by getFootView as the
            // default spinner row.
            mFooterView = null;
            hasFooter = false;

            if (mInternalAdapter != null) {
                mInternalAdapter.notifyDataSetChanged();
            }
        } else {
            mFooterView = null;
            hasFooter = false;

            if (mInternalAdapter != null) {
                mInternalAdapter.notifyDataSetChanged();
            }
            view = null;
        }

        return view;
    }

    /**
     * Hides the footer without removing it, so the footer row still counts in getItemCount and can
     * still be the last visible position.
     */
    private void hintLoadView() {
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
    }

    private void showLoadView() {
        if (mFooterView != null) {
            mFooterView.setVisibility(VISIBLE);
        }
    }

    /**
     * For staggered grids and any other manager, the last adapter position is taken as the last
     * visible one.
     */
    private int getLastVisiblePosition() {
        int position;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            position = getLayoutManager().getItemCount() - 1;
        } else {
            position = getLayoutManager().getItemCount() - 1;
        }
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongItemListener = listener;
    }

    //监听item的被长按事件
    public interface OnItemLongClickListener {
        /**
         * position is the user adapter's index, without the header offset; the return value
         * decides whether the long press is consumed.
         */
        boolean onItemLongClick(View view, int position);
    }

    //监听item的被单击事件
    public interface OnItemClickListener {
        /**
         * position is the user adapter's index, without the header offset.
         */
        void onItemClick(View view, int position);
    }

    //加载的监听器
    public interface OnLoadListener {

        //当发生加载时候的回调
        void onLoad(ExRecyclerView recyclerView, int curPage, int nextPage, boolean isLastPage);
    }

    /**
     * Turns the footer on and installs the scroll trigger, plus the touch trigger when
     * isAlwaysLoad is true; setOnScrollListener replaces any scroll listener set before.
     */
    public void setOnLoadListener(OnLoadListener listener, boolean isAlwaysLoad) {
        mAlwaysLoad = isAlwaysLoad;
        mLoadListener = listener;
        setLoadEnable(true);
        initLoadScroll();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        setOnLoadListener(listener, false);
    }

    /**
     * Only a call made while the total is still negative has any effect; after that, setTotalPage
     * and setCurrentPage set the values directly.
     */
    public void setPaging(int current, int total) {
        if (mTotalPage < 0) {
            mCurrentPage = current;
            mTotalPage = total;
        }
    }

    public void setTotalPage(int total) {
        mTotalPage = total;
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    public void setCurrentPage(int current) {
        mCurrentPage = current;
    }

    /**
     * Sets the page to 0 rather than the initial 1, so the next onLoad reports curPage 0 and
     * nextPage 1.
     */
    public void resetPage() {
        mCurrentPage = 0;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getNextPage() {
        return mCurrentPage + 1;
    }

    /**
     * Example: total 5 and current 5 give true; a total of -1 (unknown) always gives false.
     */
    public boolean isLastPage() {
        return (getTotalPage() >= 0 && getCurrentPage() >= getTotalPage());
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param dpValue dp值
     * @return 像素值
     */
    private static int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5 px.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initLoadScroll() {
        setOnScrollListener(new OnScrollListener() {
            // Holds dy from the latest onScrolled call; a positive value means the content last
            // moved toward the end.
            int scrollY;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end-of-list check runs only when scrolling stops and only while a listener
                // and the footer are present.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLoadListener != null
                        && hasFooter) {
                    //如果需要拉动加载时候
                    if (mAlwaysLoad && scrollY > 0) {
                        // The first rest after scrolling toward the end removes the touch trigger,
                        // leaving only the scroll trigger.
                        mAlwaysLoad = false;
                        setOnTouchListener(null);
                    }

                    int lastPosition = getLastVisiblePosition();
                    // Example: with 10 wrapper rows, a last visible position of 9 gives 9 + 1 ==
                    // 10, so the footer row is on screen.
                    if (lastPosition + 1 == mInternalAdapter.getItemCount()
                            && scrollY > 0
                            && !mIsLoading) {
                        mFooterPosition = lastPosition;
                        //无正加载中则请求当前页数
                        setLoading(true);
                        // onLoad receives the page before the increment; mCurrentPage advances
                        // right after, so the next trigger asks for the following page.
                        mLoadListener.onLoad(ExRecyclerView.this, getCurrentPage(), getNextPage(), isLastPage());
                        mCurrentPage++;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY = dy;
            }

        });
        if (mAlwaysLoad) {
            setOnTouchListener(new OnTouchListener() {
                // 0 doubles as "no start recorded"; ACTION_MOVE fills it in when the DOWN was
                // missed or the value was reset after a load.
                float eventY = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            eventY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Example: a finger down at y 800 and up at y 600 gives -200, which
                            // counts as an upward swipe.
                            float distance = event.getY() - eventY;
                            // A finger that ended above where it started triggers a load wherever
                            // the list is scrolled, while the load footer is on.
                            if (!mIsLoading && hasFooter && distance < 0) {
                                eventY = 0;
                                //无正加载中则请求当前页数
                                mFooterPosition = getLastVisiblePosition();
                                setLoading(true);
                                mLoadListener.onLoad(ExRecyclerView.this, getCurrentPage(), getNextPage(), isLastPage());
                                mCurrentPage++;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (eventY == 0) {
                                eventY = event.getY();
                            }
                            break;
                    }
                    // Returning false leaves the event to RecyclerView, so scrolling still works.
                    return false;
                }
            });
        }
    }

    /**
     * RecyclerView 默认的横线绘制代码
     */
    public static class RecycleViewDivider extends ItemDecoration {

        /**
         * Set only by the colour constructor. That constructor also keeps the theme drawable, so
         * both the drawable and the rectangle paint the same bounds.
         */
        private Paint mPaint;
        /**
         * The theme's listDivider by default, replaced by the drawable constructor; it may be null
         * when the theme has none.
         */
        private Drawable mDivider;
        /**
         * Thickness in px, used both for the reserved offset and for the drawn bounds.
         */
        private int mDividerHeight;
        private int mOrientation;
        private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
        /**
         * Decides only whether the last attached child gets a line drawn; getItemOffsets reserves
         * the space either way.
         */
        private boolean mIsDrawLast;

        /**
         * 默认分割线
         *
         * @param orientation 列表方向
         */
        public RecycleViewDivider(Context context, int orientation) {
            this(context, false, orientation);
        }

        /**
         * @param context     上下文
         * @param isDrawLast  是否绘制最后一个item的下面或者右边
         * @param orientation 列表方向
         */
        public RecycleViewDivider(Context context, boolean isDrawLast, int orientation) {
            // Any other value throws before any field is set.
            if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
                throw new IllegalArgumentException("请输入正确的参数！");
            }

            //如果没有被初始化则初始化 context
            if (mContext == null) {
                // Fills the outer class's shared Context, so dip2px works even if no
                // ExRecyclerView has been constructed yet.
                mContext = context.getApplicationContext();
            }
            mIsDrawLast = isDrawLast;
            // The default thickness is 1 dp.
            mDividerHeight = dip2px(1);
            mOrientation = orientation;
            // Reads listDivider from the context's theme; the TypedArray is recycled right after
            // the read.
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        }

        /**
         * 自定义分割线
         *
         * @param orientation 列表方向
         * @param drawableId  分割线图片
         */
        public RecycleViewDivider(Context context, int orientation, int drawableId, boolean isDrawLast) {
            this(context, isDrawLast, orientation);
            mDivider = ContextCompat.getDrawable(context, drawableId);
            // The thickness follows the drawable's intrinsic height, in either orientation.
            mDividerHeight = mDivider.getIntrinsicHeight();
        }

        /**
         * 自定义分割线
         *
         * @param orientation 列表方向
         * @param dividerHeight    分割线高度
         * @param dividerColor   分割线颜色
         */
        public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, boolean isDrawLast) {
            this(context, isDrawLast, orientation);
            // dividerHeight is given in dp and converted; for example, 2 at density 3 gives 6.5,
            // truncated to 6 px.
            mDividerHeight = dip2px(dividerHeight);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(dividerColor);
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Reserves mDividerHeight px below every item of a vertical list, or right of every
            // item of a horizontal one, the last one included.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, mDividerHeight);
            } else {
                outRect.set(0, 0, mDividerHeight, 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            super.onDraw(c, parent, state);
            // A vertical list is separated by horizontal lines, so the helper methods are named
            // for the direction of the line.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                drawHorizontal(c, parent);
            } else {
                drawVertical(c, parent);
            }
        }

        private void drawHorizontal(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            // Without isDrawLast the last attached child is skipped; attached children are only
            // the rows on screen, not the whole adapter.
            int childSize = mIsDrawLast ? parent.getChildCount() : parent.getChildCount() - 1;

            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just past the child's bottom margin, inside the space that
                // getItemOffsets reserved.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDividerHeight;
                if (mDivider != null) {
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                if (mPaint != null) {
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }

        private void drawVertical(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

            int childSize = mIsDrawLast ? parent.getChildCount() : parent.getChildCount() - 1;
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just past the child's right margin and spans the parent's padded
                // height.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mDividerHeight;
                if (mDivider != null) {
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                if (mPaint != null) {
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
    }
}
