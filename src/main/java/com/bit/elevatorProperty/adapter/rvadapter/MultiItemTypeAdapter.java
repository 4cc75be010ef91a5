/*
 * Backs a RecyclerView with a list whose rows may use different layouts. Each registered
 * ItemViewDelegate supplies one layout and one binder. getItemViewType picks the first delegate
 * that claims an item and returns its index in the registration list as the view type.
 * onCreateViewHolder inflates that delegate's layout and wires the click listeners, and
 * onBindViewHolder hands the item to that delegate's convert. View types are list indexes, so
 * delegates must be added before the RecyclerView first asks for types, and their order must not
 * change afterwards.
 */
package com.bit.elevatorProperty.adapter.rvadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.elevatorProperty.adapter.rvadapter.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 多条目类型的 RecyclerView 适配器: 每种条目由一个 ItemViewDelegate 负责
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolderRv> {
    protected Context mContext;
    /**
     * Held by reference. setData and cleanData change this same list in place, so a list passed to
     * the constructor is modified by them.
     */
    protected List<T> mDatas;
    /**
     * Order matters: a delegate's index is its view type, and an earlier delegate takes precedence
     * when several match.
     */
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Returns this for chaining. Duplicates are accepted, but a later copy is never chosen because
     * the lookup stops at the first match.
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(mDatas.get(position), position)) {
                return i;
            }
        }
        // When no delegate claims the item, type 0 routes it to the first delegate. With no
        // delegates registered, onCreateViewHolder's get(0) throws IndexOutOfBoundsException.
        return 0;
    }

    @Override
    public ViewHolderRv onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the delegate index produced by getItemViewType.
        final ViewHolderRv holder = ViewHolderRv.createViewHolder(mContext, parent, delegates.get(viewType).getItemViewLayoutId());
        // The position is read at click time rather than captured here, because a holder is
        // recycled across positions. getAdapterPosition can return RecyclerView.NO_POSITION while
        // a layout change is pending.
        holder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        // Evaluates to false when no listener is set, so the long press is not consumed.
        holder.getConvertView().setOnLongClickListener(v -> mOnItemClickListener != null
                && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderRv holder, int position) {
        // The type is recomputed here so that the delegate which chose the layout is also the one
        // that binds the row.
        delegates.get(getItemViewType(position)).convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * 用新的数据替换列表内容
     */
    public void setData(List<T> datas) {
        // Copies datas into the existing list instead of adopting it. When the same list object is
        // passed, the copy is skipped, because clearing first would empty the source too. A null
        // argument leaves the list empty, and a null internal list is first replaced by a new
        // ArrayList.
        if (mDatas != datas) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        // Runs in every branch, so a caller that edited getDatas() in place can pass that same
        // list back just to redraw.
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place and redraws; with a null list it only posts the refresh.
     */
    public void cleanData() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Both callbacks receive the adapter position read at the moment of the click. The return
     * value of onItemLongClick decides whether the long press is consumed.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
