/*
 * Shows picture paths in a grid and tracks which paths are selected, optionally putting a camera
 * tile at adapter position 0. When the camera tile is shown, every picture moves down one
 * position, so adapter position p maps to paths index p - 1. Selection lives in selectedPaths, and
 * each bound cell mirrors it through its check view's selected flag and a colour overlay.
 * toggleSelection updates both and reports the list through PictureListener.onChange. A click
 * either toggles selection or goes to onPictureClick, depending on multiSelect, clickPreview and
 * whether a listener is set.
 */
package me.pelsatix.imagepicker.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.pelsatix.imagepicker.R;

public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int maxCount;
    private boolean multiSelect;
    private boolean showCamera = true;
    private boolean clickPreview = true;
    /**
     * Paths shown as pictures, in display order; with the camera tile on, paths[i] sits at adapter
     * position i + 1.
     */
    private ArrayList<String> paths = new ArrayList<>();

    private ArrayList<String> selectedPaths = new ArrayList<>();

    private PictureListener listener;

    public PictureAdapter(Context context, int maxCount, boolean multiSelect, boolean showCamera, boolean clickPreview) {
        this.context = context;
        this.multiSelect = multiSelect;
        this.maxCount = maxCount;
        this.showCamera = showCamera;
        this.clickPreview = clickPreview;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list itself, so later toggles add to and remove from the caller's list; the
     * listener is told as after a user change.
     */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
        if(listener != null) {
            listener.onChange(this.selectedPaths);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(showCamera && position == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent, false);
            return new CameraViewHolder(view);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false);
            return new PictureViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position) == 1) {
            CameraViewHolder cameraHolder = (CameraViewHolder) holder;
            cameraHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onTakePhoto();
                    }
                }
            });
        } else {
            final PictureViewHolder pictureHolder = (PictureViewHolder) holder;
            // Removes the camera offset, e.g. with the camera shown, position 3 reads
            // paths.get(2).
            final String path = paths.get(showCamera ? position - 1 : position);

            Glide.with(context)
                    .load(new File(path))
                    .centerCrop()
                    .thumbnail(0.5f)
                    .placeholder(R.mipmap.image_placeholder)
                    .error(R.mipmap.image_placeholder)
                    .dontAnimate()
                    .into(pictureHolder.pictureView);

            // In single-select mode the check view is hidden, though selection state and the
            // overlay are still applied below.
            if(!multiSelect) {
                pictureHolder.checkView.setVisibility(View.GONE);
            }
            setItemSelected(pictureHolder, isSelected(path));
            // When clicks open a preview, the check view is the only way to toggle selection from
            // the grid.
            if(clickPreview) {
                pictureHolder.checkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelection(pictureHolder, path);
                    }
                });
            }
            pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles when in multi-select without preview, or when no listener exists to
                    // receive the click; otherwise it passes the path and its index in paths.
                    if((multiSelect && !clickPreview) || listener == null) {
                        toggleSelection(pictureHolder, path);
                    } else {
                        listener.onPictureClick(path, showCamera ? position - 1 : position);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the camera tile, so an empty paths list still shows one cell when
        // showCamera is true.
        return showCamera ? paths.size() + 1 : paths.size();
    }

    private void toggleSelection(PictureViewHolder holder, String path) {
        // The current state is read from the check view, which setItemSelected keeps in step with
        // selectedPaths.
        boolean selected = holder.checkView.isSelected();
        // Only adding is capped: with maxCount 9 and nine paths selected, tapping a tenth shows
        // the message and changes nothing, while deselecting always works.
        if(selectedPaths.size() >= maxCount && !selected) {
            Toast.makeText(context, context.getString(R.string.message_max_num, maxCount), Toast.LENGTH_LONG).show();
            return;
        }
        if(selected) {
            // The removal is followed at once by break, so the loop's iterator is not advanced
            // after the list changes.
            for(String selectedPath : selectedPaths) {
                if(selectedPath.equals(path)) {
                    selectedPaths.remove(selectedPath);
                    break;
                }
            }
        } else {
            selectedPaths.add(path);
        }
        setItemSelected(holder, !selected);
        if(listener != null) {
            listener.onChange(selectedPaths);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter the adapter's
     * selection.
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public boolean isSelected(String path) {
        for(String selectedPath : selectedPaths) {
            if(selectedPath.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * SRC_ATOP draws the colour only over the picture's own pixels; selected cells get
     * image_overlay2 and the rest image_overlay.
     */
    public void setItemSelected(PictureViewHolder holder, boolean isSelected) {
        holder.checkView.setSelected(isSelected);
        if(isSelected) {
            holder.pictureView.setColorFilter(context.getResources().getColor(R.color.image_overlay2),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.pictureView.setColorFilter(context.getResources().getColor(R.color.image_overlay),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setPictureListener(PictureListener listener) {
        this.listener = listener;
    }

    /**
     * onPictureClick receives an index into paths rather than an adapter position; onChange
     * receives the full selected list after each change.
     */
    public interface PictureListener {
        void onTakePhoto();
        void onChange(List<String> paths);
        void onPictureClick(String path, int position);
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView pictureView;
        ImageView checkView;


        public PictureViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            pictureView = (ImageView) itemView.findViewById(R.id.picture);
            checkView = (ImageView) itemView.findViewById(R.id.check);
        }
    }

    static class CameraViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public CameraViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
