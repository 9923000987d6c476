/*
 * Holds the views of one phrase row, each looked up once in the constructor so the list adapter
 * can bind data without repeated findViewById calls. The fields are protected, so classes in the
 * same package, such as the adapter, read them directly. If the row layout lacks one of these ids,
 * findViewById returns null and that field stays null.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewPhraseRow extends RecyclerView.ViewHolder {

    protected ImageView imageViewBookMark;
    protected TextView textViewPhrase;
    protected RelativeLayout layoutItemPhrase;
    protected RelativeLayout layoutItemBelow;
    protected TextView textViewFurigana;
    protected TextView textViewRomaji;
    protected ImageView imageViewPlayRecord;
    protected ImageView imageViewRecord;
    protected LinearLayout layoutSwipeDelete;
    protected TextView textDelete;
    protected TextView textUndo;


    public ItemViewPhraseRow(View itemView) {
        super(itemView);
        imageViewBookMark = (ImageView) itemView.findViewById(R.id.imageViewBookmark);
        imageViewRecord = (ImageView) itemView.findViewById(R.id.imageViewRecord);
        imageViewPlayRecord = (ImageView) itemView.findViewById(R.id.imageViewPlayRecord);
        textViewPhrase = (TextView) itemView.findViewById(R.id.textViewPhrase);
        layoutItemPhrase = (RelativeLayout) itemView.findViewById(R.id.layoutItemPhrase);
        layoutItemBelow = (RelativeLayout) itemView.findViewById(R.id.layoutItemBelow);
        textViewFurigana = (TextView) itemView.findViewById(R.id.textViewFurigana);
        textViewRomaji = (TextView) itemView.findViewById(R.id.textViewRomaji);

        // The swipe views are a container plus delete and undo labels, looked up alongside the
        // phrase views.
        layoutSwipeDelete = (LinearLayout) itemView.findViewById(R.id.layoutSwipeDelete);
        textDelete = (TextView) itemView.findViewById(R.id.textViewDelete);
        textUndo = (TextView) itemView.findViewById(R.id.textViewUndo);

    }

}
