// Stand-in for the LRecyclerView library's LRecyclerViewAdapter, written from the app's calls; not the original library.
// Wraps the app's adapter: [refresh header] [header views] [inner items] [footer views] [load-more footer].
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_LOAD_FOOTER = 10001;
    private static final int TYPE_HEADER = 10002;
    private static final int TYPE_FOOTER = 20002;

    final RecyclerView.Adapter inner;
    // Set by LRecyclerView.setAdapter; null while the adapter is not shown by an LRecyclerView.
    View refreshHeader;
    View loadFooter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private SpanSizeLookup spanSizeLookup;

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        // Each change to the inner adapter, even a single-range insert or remove, is passed on
        // here as notifyDataSetChanged, whereas the library forwards the range shifted past the
        // headers, so item animations do not run with this stub.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headers.isEmpty() ? null : headers.get(0);
    }

    public void removeHeaderView() {
        if (!headers.isEmpty()) {
            headers.remove(0);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    /** Whether the adapter position shows an item of the inner adapter (not a header or footer). */
    public boolean isInner(int position) {
        int p = position - headerCount();
        return p >= 0 && p < inner.getItemCount();
    }

    private int headerCount() {
        return (refreshHeader != null ? 1 : 0) + headers.size();
    }

    @Override
    public int getItemCount() {
        return headerCount() + inner.getItemCount() + footers.size() + (loadFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int p = position;
        if (refreshHeader != null) {
            if (p == 0) {
                return TYPE_REFRESH_HEADER;
            }
            p--;
        }
        if (p < headers.size()) {
            return TYPE_HEADER + p;
        }
        p -= headers.size();
        if (p < inner.getItemCount()) {
            return inner.getItemViewType(p);
        }
        p -= inner.getItemCount();
        return p < footers.size() ? TYPE_FOOTER + p : TYPE_LOAD_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_REFRESH_HEADER) {
            view = refreshHeader;
        } else if (viewType == TYPE_LOAD_FOOTER) {
            view = loadFooter;
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            view = footers.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            view = headers.get(viewType - TYPE_HEADER);
        }
        if (view == null) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!isInner(position)) {
            return;
        }
        inner.onBindViewHolder(holder, position - headerCount(), payloads);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition() - headerCount());
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            useGrid((GridLayoutManager) recyclerView.getLayoutManager());
        }
    }

    /** Headers and footers take a whole row; inner items take what the app's SpanSizeLookup says (1 by default). */
    void useGrid(final GridLayoutManager manager) {
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (!isInner(position)) {
                    return manager.getSpanCount();
                }
                return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(manager, position - headerCount());
            }
        });
    }
}
