// Stand-in for the com.othershe.baseadapter library (no registry serves it): written from this
// app's callers, with only the members they use.
package com.othershe.baseadapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of data rows, with one optional footer row: the loading
 * view while more pages may come, or the end view once the list is complete. When the list is
 * scrolled to its end and it is not complete, the load-more listener is called once; the next
 * data, end view or reset makes it ready again.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected Context mContext;
    private List<T> mData = new ArrayList<>();
    private OnItemClickListener<T> mItemClickListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mLoadingLayoutId;
    private int mEndLayoutId;
    private boolean mLoadEnd;
    private boolean mLoadingMore;

    public BaseAdapter(Context context, boolean isOpenLoadAnimation) {
        mContext = context;
    }

    protected abstract int getDataLayoutId(int position);

    protected abstract void bindData(ViewHolder holder, T data);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Sets the rows shown. */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /** Replaces the rows, as on a first load or a new search. */
    public void setNewData(List<T> data) {
        setData(data);
    }

    /** Appends a page of rows. */
    public void setLoadMoreData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public int getDataCount() {
        return mData.size();
    }

    /** Clears the rows and the end state, so that paging can start again. */
    public void reset() {
        mData.clear();
        mLoadEnd = false;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /** Shows this layout as the footer while more rows may come. */
    public void setLoadingView(int layoutId) {
        mLoadingLayoutId = layoutId;
        mLoadEnd = false;
        notifyDataSetChanged();
    }

    /** Marks the list complete and shows this layout as its footer. */
    public void setLoadEndView(int layoutId) {
        mEndLayoutId = layoutId;
        mLoadEnd = true;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    private int footerLayoutId() {
        if (mData.isEmpty()) {
            return 0;
        }
        return mLoadEnd ? mEndLayoutId : mLoadingLayoutId;
    }

    @Override
    public int getItemCount() {
        return mData.size() + (footerLayoutId() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // the footer's view type is its layout, so the end view does not reuse the loading view
        return position >= mData.size() ? footerLayoutId() : getDataLayoutId(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position >= mData.size() - 1) {
            requestMore();
        }
        if (position >= mData.size()) {
            return;
        }
        final T item = mData.get(position);
        bindData(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (mItemClickListener != null && current >= 0 && current < mData.size()) {
                    mItemClickListener.onItemClick(holder, mData.get(current), current);
                }
            }
        });
    }

    /** The end of the list is on screen: ask for the next page, once, after this layout pass. */
    private void requestMore() {
        if (mLoadEnd || mLoadingMore || mLoadMoreListener == null) {
            return;
        }
        mLoadingMore = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreListener != null && !mLoadEnd) {
                    mLoadMoreListener.onLoadMore(false);
                }
            }
        });
    }
}
