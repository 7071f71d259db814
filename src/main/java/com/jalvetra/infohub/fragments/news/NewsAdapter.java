/*
 * Keeps the given list by reference, so items that are added or cleared in it appear once
 * notifyDataSetChanged runs. Rows are inflated from NewsViewHolderStyle's layout, binding puts the
 * item's title into the style's title view, and a row click reports the row's current adapter
 * position to the single listener.
 */
package com.jalvetra.infohub.fragments.news;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvetra.infohub.fragments.news.style.NewsViewHolderStyle;

import java.util.List;

/**
 * Shows the titles of the news list that the downloader changes in place.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Fragment mFragment;
    private List<InternalNewsActor> mNewsList;
    private NewsViewHolderStyle mStyle;
    private OnItemClickListener mOnItemClickListener;

    public NewsAdapter(Fragment fragment, List<InternalNewsActor> newsList, NewsViewHolderStyle style) {
        mFragment = fragment;
        mNewsList = newsList;
        mStyle = style;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Throws for a position outside the list, as List.get does.
     */
    public InternalNewsActor getItem(int position) {
        return mNewsList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mFragment.getActivity()).inflate(mStyle.news_item_layout, parent, false);
        // The holder needs no fields, because binding looks the title view up by id each time.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at creation, because rows are
                // reused and news inserted at the top shifts every position; the listener must be
                // set before the first click.
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView title = holder.itemView.findViewById(mStyle.news_item_title_tv_id);
        title.setText(mNewsList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }
}
