/*
 * Binds phrases to list rows showing the Vietnamese text, furigana and romaji, with bookmark,
 * record and playback icons, a selection highlight and a delete/undo panel. Bookmark state is read
 * from and written to DatabasePhraseHelper, keyed by the voice name without its "_f.ogg" suffix.
 * Per-row selection and swipe flags live in two boolean arrays indexed by position. Each click
 * handler changes those flags or the list and then asks the RecyclerView to rebind. Taps are
 * forwarded to the ListPhraseInterface, so the host screen does the recording, playback and
 * navigation.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PhraseListAdapter extends RecyclerView.Adapter<ItemViewPhraseRow> {
    /**
     * Rows of a TYPE_BOOKMARK adapter hide the bookmark icon; any other type value, such as
     * TYPE_DETAIL, shows it.
     */
    public final static int TYPE_BOOKMARK = 0;
    public final static int TYPE_DETAIL = 1;
    private Context mContext;
    private ListPhraseInterface mListPhraseInterface;
    private ArrayList<PhrasesEntity> mListPhrasesEntities;
    private DatabasePhraseHelper mDatabasePhraseHelper;
    /**
     * Set only while the record or play handler runs its callback; a finally block clears it again
     * even if the callback throws.
     */
    private boolean isRecording = false;
    private boolean isPlayRecording = false;
    /**
     * One selection flag per row; a row tap and setRowClicked leave only the chosen index true.
     * The length is fixed at construction and does not follow later removals.
     */
    private boolean[] mIsRowClicked;
    private boolean[] mIsRowSwipe;
    private int notify;
    private int type;

    /**
     * Both flag arrays are sized from the list's size at this moment and start all false; binding
     * indexes them by position, so the list must not grow afterwards.
     */
    public PhraseListAdapter(Context mContext, ArrayList<PhrasesEntity> listPhrasesEntities, ListPhraseInterface listPhraseInterface, DatabasePhraseHelper databasePhraseHelper, int notify, int type) {
        this.mListPhrasesEntities = listPhrasesEntities;
        this.notify = notify;
        this.mContext = mContext;
        this.mListPhraseInterface = listPhraseInterface;
        this.mDatabasePhraseHelper = databasePhraseHelper;
        this.mIsRowClicked = new boolean[mListPhrasesEntities.size()];
        this.mIsRowSwipe = new boolean[mListPhrasesEntities.size()];
        this.type = type;
    }


    @Override
    public ItemViewPhraseRow onCreateViewHolder(ViewGroup viewGroup, int i) {
        View  view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_phrase, null);
        ItemViewPhraseRow viewHolder = new ItemViewPhraseRow(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ItemViewPhraseRow holder, final int position) {
        // entity and the holder are final so the listeners below capture them; each bind installs
        // fresh listeners, replacing those of the row's previous item.
        final PhrasesEntity entity = mListPhrasesEntities.get(position);
        final ItemViewPhraseRow itemViewPhraseRow = holder;
        itemViewPhraseRow.textViewPhrase.setText(entity.getVietnamese());
        itemViewPhraseRow.textViewFurigana.setText(entity.getFurigana());
        itemViewPhraseRow.textViewRomaji.setText(entity.getRomaji());

        // Bookmarks are keyed by the voice name without the suffix Utilities appends: a voice of
        // "x_f.ogg" is looked up as "x".
        if (Utilities.getInstance().isBookMarked(mDatabasePhraseHelper, entity.getVoice().replace("_f.ogg", "")))
            itemViewPhraseRow.imageViewBookMark.setBackgroundResource(R.drawable.ic_favorite_yellow_700_24dp);
        else
            itemViewPhraseRow.imageViewBookMark.setBackgroundResource(R.drawable.ic_favorite_border_yellow_700_24dp);

        if (!isRecording)
            itemViewPhraseRow.imageViewRecord.setBackgroundResource(R.drawable.ic_keyboard_voice_yellow_700_24dp);
        else
            itemViewPhraseRow.imageViewRecord.setBackgroundResource(R.drawable.ic_keyboard_voice_yellow_700_24dp);
        if (!isPlayRecording)
            itemViewPhraseRow.imageViewPlayRecord.setBackgroundResource(R.drawable.ic_play_circle_filled_yellow_700_24dp);
        else
            itemViewPhraseRow.imageViewPlayRecord.setBackgroundResource(R.drawable.ic_pause_circle_filled_yellow_700_24dp);

        if (type == TYPE_BOOKMARK)
            itemViewPhraseRow.imageViewBookMark.setVisibility(View.GONE);
        else
            itemViewPhraseRow.imageViewBookMark.setVisibility(View.VISIBLE);

        itemViewPhraseRow.imageViewBookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database state at click time, not the icon, decides the toggle: a bookmarked
                // phrase gets status 0 and the outline icon, otherwise status 1 and the filled
                // icon; the host is told after the write.
                if (Utilities.getInstance().isBookMarked(mDatabasePhraseHelper, entity.getVoice().replace("_f.ogg", ""))) {
                    itemViewPhraseRow.imageViewBookMark.setBackgroundResource(R.drawable.ic_favorite_border_yellow_700_24dp);
                    mDatabasePhraseHelper.changeStatusPhrase(entity.getVoice().replace("_f.ogg", ""), 0);
                } else {
                    itemViewPhraseRow.imageViewBookMark.setBackgroundResource(R.drawable.ic_favorite_yellow_700_24dp);
                    mDatabasePhraseHelper.changeStatusPhrase(entity.getVoice().replace("_f.ogg", ""), 1);
                }
                mListPhraseInterface.onClickImageBookMark(entity);
            }
        });

        itemViewPhraseRow.imageViewRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises isRecording, flips notify between 0 and 1 and requests a rebind, then
                // hands the phrase to the host; the finally block lowers the flag and rebinds
                // again.
                try {
                    isRecording = true;
                    if (notify == 0)
                        notify = 1;
                    else
                        notify = 0;
                    notifyDataSetChanged();

                    mListPhraseInterface.onClickImageRecord(entity);
                } finally {
                    isRecording = false;
                    notifyDataSetChanged();
                }
            }
        });

        itemViewPhraseRow.imageViewPlayRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the record button, but the callback gets no phrase, so the host
                // decides what to play.
                try {
                    isPlayRecording = true;
                    if (notify == 0)
                        notify = 1;
                    else
                        notify = 0;
                    notifyDataSetChanged();
                    mListPhraseInterface.onClickImagePlayRecord();
                } finally {
                    isPlayRecording = false;
                    notifyDataSetChanged();
                }

            }
        });

        itemViewPhraseRow.layoutItemPhrase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks only this row selected and tells the host, then rebinds all rows so the
                // old highlight clears and the new one expands.
                for (int i = 0; i < mIsRowClicked.length; i++) {
                    if (i == position)
                        mIsRowClicked[i] = true;
                    else mIsRowClicked[i] = false;
                }
                mListPhraseInterface.onClickItemRowPhrase(entity);
                notifyDataSetChanged();
            }
        });


        // A selected row is tinted and shows its lower layout; all others are white with it
        // hidden.
        if (mIsRowClicked[position]) // Set Highlight row
        {
            itemViewPhraseRow.layoutItemPhrase.setBackgroundColor(mContext.getResources().getColor(R.color.green_select));
            itemViewPhraseRow.layoutItemBelow.setVisibility(View.VISIBLE);
        } else {
            itemViewPhraseRow.layoutItemPhrase.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            itemViewPhraseRow.layoutItemBelow.setVisibility(View.GONE);
        }

        if (mIsRowSwipe[position])
        {
            itemViewPhraseRow.layoutSwipeDelete.setVisibility(View.VISIBLE);
            itemViewPhraseRow.layoutItemPhrase.setVisibility(View.GONE);
        }
        else
        {
            itemViewPhraseRow.layoutSwipeDelete.setVisibility(View.GONE);
            itemViewPhraseRow.layoutItemPhrase.setVisibility(View.VISIBLE);
        }
        itemViewPhraseRow.textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This list is the one passed to the constructor, so the caller's list shrinks
                // too. The row's swipe flag is cleared and the selection flags move up with the
                // rows, so each row keeps its own. The bookmark is then cleared in the database
                // with status 0.
                mIsRowSwipe[position] = false;
                // Example with flags [F,F,T,F] and position 0: indexes 1..3 copy into 0..2, giving
                // [F,T,F,F], so the selected row, now one place up, stays selected; the last slot
                // keeps its old value. The copy runs before remove, while indexes still match the
                // old rows.
                System.arraycopy(mIsRowClicked, position + 1, mIsRowClicked, position, mIsRowClicked.length - position - 1);
                mListPhrasesEntities.remove(position);
                notifyItemRemoved(position);
                mDatabasePhraseHelper.changeStatusPhrase(entity.getVoice().replace("_f.ogg", ""), 0);
            }
        });

        itemViewPhraseRow.textUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the swipe flag of every current row and rebinds, which restores the
                // phrase layout; nothing is removed.
                for (int i = 0; i < mListPhrasesEntities.size(); i++) {


                    mIsRowSwipe[i] = false;

                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes the row from the list and animates it out, without shifting either flag array as the
     * delete button does.
     */
    public void remove(int position) {
        mListPhrasesEntities.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public int getItemCount() {
        return mListPhrasesEntities != null ? mListPhrasesEntities.size() : 0;
    }

    /**
     * Leaves only posClicked true, or none if it is outside the list; it does not rebind, so the
     * caller must notify the adapter to show the change.
     */
    public void setRowClicked(int posClicked)
    {
        for (int i = 0; i < mListPhrasesEntities.size(); i++) {
            if (i == posClicked)
                mIsRowClicked[i] = true;
            else mIsRowClicked[i] = false;
        }
    }

    /**
     * Same rule for the swipe flags: one row shows the delete/undo panel, and the caller must
     * notify to redraw it.
     */
    public void setRowSwipeDelete(int posClicked)
    {
        for (int i = 0; i < mListPhrasesEntities.size(); i++) {
            if (i == posClicked)
                mIsRowSwipe[i] = true;
            else mIsRowSwipe[i] = false;
        }
    }
}
