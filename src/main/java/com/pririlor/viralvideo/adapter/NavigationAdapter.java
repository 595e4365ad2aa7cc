/*
 * Fills the categories drawer's RecyclerView from a list of CategoriesModel entries. Each row
 * inflates custom_tab_item and shows the entry's icon and name. A tap passes the row's current
 * adapter position to CategoriesFragment.onClickCategoriesItem. The constructor keeps the caller's
 * list reference, so later changes to that list appear only after the adapter is notified.
 */
package com.pririlor.viralvideo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririlor.viralvideo.R;
import com.pririlor.viralvideo.fragment.CategoriesFragment;
import com.pririlor.viralvideo.model.CategoriesModel;

import java.util.ArrayList;

/**
 * The drawer list of categories. A tap on a row hands its position to the fragment.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

    private CategoriesFragment fragment;
    private ArrayList<CategoriesModel> mList;

    public NavigationAdapter(CategoriesFragment fragment, ArrayList<CategoriesModel> list) {
        this.fragment = fragment;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, but the parent still
        // supplies the row's layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getDrawable is a drawable resource id, so setImageResource can load it directly.
        holder.imageView.setImageResource(mList.get(position).getDrawable());
        holder.textView.setText(mList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured from the bind, so a row that
                // moved after binding still reports where it is now.
                fragment.onClickCategoriesItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list directly; the drawer shows nothing when the list is
        // empty.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            textView = view.findViewById(R.id.textView);
        }
    }
}
