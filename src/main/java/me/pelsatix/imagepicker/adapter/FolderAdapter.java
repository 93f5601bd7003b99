/*
 * Shows a list of GpsRecord folders as rows with a cover image, a name, a picture count and a
 * check mark on the selected row. Each row's cover is the file at getGpsRemark(), its name is
 * getGpsNumber() and its count is getGpsType(). A row click, only while a listener is set, moves
 * selectedPosition to that row and rebinds all rows so one check mark shows. It then hands the
 * folder name and its picture paths to the listener.
 */
package me.pelsatix.imagepicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.pelsatix.imagepicker.R;
import me.pelsatix.imagepicker.model.GpsRecord;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private Context context;
    private List<GpsRecord> folders = new ArrayList<>();

    /**
     * Index of the row that shows the check mark; starting at 0 marks the first row before any
     * click.
     */
    private int selectedPosition = 0;

    private OnItemClickListener listener;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show only after
     * another notify call.
     */
    public void setFolders(List<GpsRecord> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, final int position) {
        final GpsRecord folder = folders.get(position);

        // Loads the file at getGpsRemark() as the cover, with the same placeholder shown while
        // loading and on error.
        Glide.with(context)
                .load(new File(folder.getGpsRemark()))
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .centerCrop()
                .into(holder.coverView);

        holder.nameView.setText(folder.getGpsNumber());
        // The count passed to num_postfix is getGpsType(), which ImageLoader2 sets to the size of
        // the record's picture list.
        holder.countView.setText(context.getString(R.string.num_postfix, folder.getGpsType()));
        holder.checkView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click is ignored entirely and the check mark stays where it
                // was.
                if(listener != null) {
                    selectedPosition = position;
                    // Every row is rebound, because the previous selected index is not kept and
                    // its check mark must be cleared too.
                    notifyDataSetChanged();
                    listener.onItemClick(folder.getGpsNumber(), folder.getPictures());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String name, ArrayList<String> paths);
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView coverView;
        TextView nameView;
        TextView countView;
        ImageView checkView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverView = ((ImageView) itemView.findViewById(R.id.first_image));
            nameView = ((TextView) itemView.findViewById(R.id.folder_name));
            countView = ((TextView) itemView.findViewById(R.id.image_num));
            checkView = (ImageView) itemView.findViewById(R.id.is_selected);
        }
    }

}
