package app.elmebex.vn.tiengnhatgiaotiep.swipetodelete;

import android.view.View;

/**
 * Callback for clicks on item views.
 */
public interface OnItemClickListener {
    /**
     * Called when an item view is clicked.
     *
     * @param view the clicked view.
     * @param position the position of the clicked item.
     */
    void onItemClick(View view, int position);
}
