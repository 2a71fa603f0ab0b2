/*
 * Backs a RecyclerView of media files grouped under date headers. Each FileItem whose isShowDate
 * is true becomes a header row showing its date string, and every other item becomes a file cell.
 * File cells show a GIF directly or an image loaded through ImageUtil, a mark telling picture, GIF
 * or video apart, and, when selection mode is on, a selected or unselected check. Only file cells
 * report taps, as their adapter position, to the optional OnItemClickListener.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.FileItem;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.view.widget.recyclerview.BaseMultiViewHolder;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MyFileAdapter extends RecyclerView.Adapter<BaseMultiViewHolder> {

    /**
     * A null list gives a count of zero, so the RecyclerView asks for no view types or binds.
     */
    private List<FileItem> mFileItemList;

    private boolean mShowSelected = false;//是否显示选择标志

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int FILE = 0;
    private static final int DATE = 1;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MyFileAdapter(List<FileItem> fileItems) {
        mFileItemList = fileItems;
    }

    @Override
    public int getItemCount() {
        return null == mFileItemList ? 0 : mFileItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are ordinary list entries flagged by isShowDate, so they take positions and
        // click positions count them too.
        return mFileItemList.get(position).isShowDate() ? DATE : FILE;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only changes the flag; visible cells show the check once they are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setShowSelected(boolean showSelected) {
        mShowSelected = showSelected;
    }

    @Override
    public void onBindViewHolder(BaseMultiViewHolder holder, int position) {
        FileItem fileItem = mFileItemList.get(position);
        // The type is computed again from the item, matching what onCreateViewHolder was given, so
        // the casts below fit the holder.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case FILE:
                MyFileViewHolder fileViewHolder = (MyFileViewHolder) holder;
                String url = fileItem.getUrl();
                Context context = holder.itemView.getContext();
                // A GIF URL is parsed and set on the GifImageView directly, while pictures and
                // videos alike go through loadVideoIntoFitView with R.drawable.movie.
                if (ImageUtil.isGif(url)) {
                    Uri uri = Uri.parse(url);
                    fileViewHolder.mImgFile.setImageURI(uri);
                } else {
                    ImageUtil.loadVideoIntoFitView(context, url, R.drawable.movie, fileViewHolder.mImgFile);
                }

                // Picture is tested before GIF, and any URL matching neither gets the video icon.
                if (ImageUtil.isImage(url)) {
                    fileViewHolder.mImgIsVideo.setImageResource(R.drawable.mark_pic);
                } else if (ImageUtil.isGif(url)) {
                    fileViewHolder.mImgIsVideo.setImageResource(R.drawable.mark_gif);
                } else {
                    fileViewHolder.mImgIsVideo.setImageResource(R.drawable.video_file_icon);
                }

                // Both branches set visibility, since a recycled cell may have shown the check
                // before.
                if (mShowSelected) {
                    fileViewHolder.mImgSelect.setImageResource(fileItem.isSelected() ? R.drawable.select_h : R.drawable.select_n);
                    fileViewHolder.mImgSelect.setVisibility(View.VISIBLE);
                } else {
                    fileViewHolder.mImgSelect.setVisibility(View.GONE);
                }
                break;
            case DATE:
                MyFileDateViewHolder dateViewHolder = (MyFileDateViewHolder) holder;
                // Date rows use only the item's getYmd text.
                dateViewHolder.mTxvDate.setText(fileItem.getYmd());
                break;
        }
    }

    @Override
    public BaseMultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseMultiViewHolder viewHolder = null;
        switch (viewType) {
            case FILE:
                View itemFileView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_my_file, parent, false);
                MyFileViewHolder myFileViewHolder = new MyFileViewHolder(itemFileView);
                viewHolder = myFileViewHolder;

                // Only file cells get a listener, so taps on date headers are not reported.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == mOnItemClickListener) return;

                        // The position is read at click time; NO_POSITION (-1) during layout
                        // changes is ignored.
                        int position = myFileViewHolder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        mOnItemClickListener.onItemClick(position);
                    }
                });
                break;
            case DATE:
                View itemDateView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_my_file_date, parent, false);
                viewHolder = new MyFileDateViewHolder(itemDateView);
                break;
        }

        return viewHolder;
    }

    public class MyFileViewHolder extends BaseMultiViewHolder {

        @BindView(R.id.img_file)
        GifImageView mImgFile;

        @BindView(R.id.img_select)
        ImageView mImgSelect;

        @BindView(R.id.view_bg)
        View mViewBg;

        @BindView(R.id.img_is_video)
        ImageView mImgIsVideo;

        /**
         * ButterKnife fills the four fields through MyFileAdapter$MyFileViewHolder_ViewBinding.
         */
        public MyFileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class MyFileDateViewHolder extends BaseMultiViewHolder {

        @BindView(R.id.txv_date)
        TextView mTxvDate;

        public MyFileDateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
