package imagepicker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds spacing in pixels between columns and rows. The first row and the outer columns get no
 * outer gap.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private boolean leftEdge = false;
    private final int spacing;
    private final int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // we calculate the space left once the gaps between columns are taken out
        float totalSpace = parent.getWidth() - spacing * (spanCount - 1);
        // we calculate the width of each column as its share of total space
        int colWidth = (int) (totalSpace / spanCount);

        // difference between an undivided column share and the column width
        int space = parent.getWidth() / spanCount - colWidth;

        // position of the item in the list
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();


        // the first row gets no top space
        if (position < spanCount) {
            outRect.top = 0;
        } else {
            // we add the divider space to every item below the first row
            outRect.top = spacing;
        }


        // The first column gets no left gap. With spanCount 1, every item takes this branch.
        if (position % spanCount == 0) {
            outRect.left = 0;
            outRect.right = space;
            // The item in the second column, right after a first-column item, gets spacing - space
            // on its left. It is found by its position, as items may arrive in any order.
            leftEdge = true;
        } else if ((position + 1) % spanCount == 0) {
            leftEdge = false;
            outRect.right = 0;
            outRect.left = space;
        } else if (position % spanCount == 1) {
            leftEdge = false;
            outRect.left = spacing - space;

            // In a 3-column grid, the second column is also second-to-last, so both sides use
            // spacing - space.
            if ((position + 2) % spanCount == 0) {
                outRect.right = spacing - space;
            } else {
                outRect.right = spacing / 2;
            }
        } else if ((position + 2) % spanCount == 0) {
            outRect.left = spacing / 2;
            outRect.right = spacing - space;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
        // Rows are separated only by the top offset.
        outRect.bottom = 0;
    }
}
