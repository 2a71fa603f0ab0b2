package com.renbetia.QuanoTra.view.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.QuanoTra.bean.FileItem;

import java.util.List;

/**
 * Spacing for the "my files" grid, where a date header (an item with isShowDate) takes a whole row
 * and the files of that day follow in columns. Files are spaced evenly, space px around and
 * between them, counting columns from the header above; headers get no spacing.
 */
public class MyFileDivider extends RecyclerView.ItemDecoration {
    private int mSpace;
    /**
     * Kept by reference and read at every layout, so it has to be the same list the adapter shows.
     */
    private List<FileItem> mFileItemList;

    public MyFileDivider(int space, List<FileItem> fileItemList) {
        mSpace = space;
        mFileItemList = fileItemList;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions past the end of the list leave the offsets untouched instead of throwing.
        if (position == RecyclerView.NO_POSITION || position >= mFileItemList.size()) {
            return;
        }
        if (mFileItemList.get(position).isShowDate()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }

        // index of this file among the files after the last header
        int index = 0;
        // With no header before it, the count runs back to position 0. The walk is linear in the
        // files of that day, for each item.
        for (int i = position - 1; i >= 0 && !mFileItemList.get(i).isShowDate(); i--) {
            index++;
        }
        // Each header is taken to fill a whole row, so the first file after it is column 0.
        int column = index % spanCount;

        // Edge-including split: e.g. 3 columns, 12 px gives lefts 12, 8, 4 and rights 4, 8, 12.
        outRect.left = mSpace - column * mSpace / spanCount;
        outRect.right = (column + 1) * mSpace / spanCount;
        // The first row under each header gets a top, so header and files are space px apart.
        if (index < spanCount) {
            outRect.top = mSpace;
        }
        outRect.bottom = mSpace;
    }
}
