/*
 * Shows the favorite phrases in a RecyclerView and connects each row's callbacks. A row tap plays
 * the phrase's clip. The record icon captures microphone audio into one shared file on a worker
 * thread, and the play-record icon plays that file back. The outputFile field links these
 * callbacks: recording sets it, a row tap clears it, and play-record refuses to run while it is
 * null. A SwipeToDeleteTouchListener watches touches on the list and, when a row is swiped far
 * enough, asks the adapter to show that row's panel.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import app.elmebex.vn.tiengnhatgiaotiep.swipetodelete.RecyclerViewAdapter;
import app.elmebex.vn.tiengnhatgiaotiep.swipetodelete.SwipeToDeleteTouchListener;

/**
 * Lists the bookmarked phrases: a tap plays one, record and play-record work as in
 * DetailActivity, and a sideways swipe shows the row's Delete / Undo panel.
 */
public class BookMarkActivity extends AppCompatActivity {

    /**
     * Built with the activity as its context when the object is constructed, before onCreate;
     * onCreate calls createDataBase on it before anything queries it.
     */
    private DatabasePhraseHelper mDatabasePhraseHelper = new DatabasePhraseHelper(this);
    /**
     * Kept in a field so that the swipe callback, which runs later, can mark a row and refresh the
     * list.
     */
    private PhraseListAdapter mPhraseListAdapter;
    /**
     * Null until a recording is made, and again after each row tap.
     */
    private String outputFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_detail layout must contain the toolbar and recyclerViewListPhrase views
        // used below; if either is absent, findViewById returns null and the later calls on it
        // fail.
        setContentView(R.layout.activity_detail);
        // A failing createDataBase is only printed, so onCreate goes on and the bookmark query
        // below still runs.
        try {
            mDatabasePhraseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar was just given the toolbar.
        getSupportActionBar().setTitle(R.string.title_activity_book_mark);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The back arrow finishes this activity rather than starting another one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListPhraseInterface listPhraseInterface = new ListPhraseInterface() {
            @Override
            public void onClickItemRowPhrase(PhrasesEntity phrasesEntity) {
                // Clearing the path makes play-record ask for a new recording once the user moves
                // to another phrase, although nothing here deletes the old file.
                outputFile = null;
                Utilities.getInstance().playSoundPhrase(BookMarkActivity.this, phrasesEntity.getVoice());
            }

            @Override
            public void onClickImageRecord(PhrasesEntity phraseEntity) {
                // Records for DetailActivity.TIME_OUT on its own thread, as DetailActivity does.
                outputFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/recording.3gp";
                // MediaRecorder needs this setup order: audio source, then output format, then
                // encoder and output file, all before prepare.
                final MediaRecorder recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // The path is assigned before recording starts, so from this point play-record
                // finds a non-null path.
                recorder.setOutputFile(outputFile);
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            recorder.prepare();
                            recorder.start();
                            // The sleep sets the recording length; an interrupt skips stop and
                            // goes straight on to release.
                            Thread.sleep(DetailActivity.TIME_OUT);
                            recorder.stop();
                        } catch (IOException | IllegalStateException | InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Release follows the try, so a caught IOException, IllegalStateException
                        // or interrupt still frees the recorder.
                        recorder.release();
                        // The toast must be shown on the UI thread, so the worker posts it there;
                        // it appears even when recording failed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(), "Finish record", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onClickImagePlayRecord() {
                // With no path there is nothing to play, so the user is prompted instead.
                if (outputFile == null) {
                    Toast.makeText(getBaseContext(), "Please record your voice !", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Each tap makes a new player, and its completion listener releases it when
                    // playback ends.
                    MediaPlayer player = new MediaPlayer();
                    player.setDataSource(outputFile);
                    player.prepare();
                    player.start();
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    Toast.makeText(getBaseContext(), "Playing record", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Taps on the bookmark icon have no effect on this screen.
            @Override
            public void onClickImageBookMark(PhrasesEntity phrasesEntity) {

            }
        };

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViewListPhrase);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The bookmarked phrases are read from the database once, here in onCreate, and handed to
        // the adapter together with the helper.
        mPhraseListAdapter = new PhraseListAdapter(this, Utilities.getInstance().getPhraseBookMark(mDatabasePhraseHelper),
                listPhraseInterface, mDatabasePhraseHelper, 0, PhraseListAdapter.TYPE_BOOKMARK);
        recyclerView.setAdapter(mPhraseListAdapter);

        // A swiped row shows its Delete / Undo panel; the adapter's own handlers do the rest.
        final SwipeToDeleteTouchListener touchListener = new SwipeToDeleteTouchListener(
                new RecyclerViewAdapter(recyclerView), new SwipeToDeleteTouchListener.OnSwipeListener() {
            @Override
            public void onSwipe(int position) {
                // The position is the one getChildAdapterPosition gave at touch-down;
                // notifyDataSetChanged rebinds every row so that the marked row shows its panel.
                mPhraseListAdapter.setRowSwipeDelete(position);
                mPhraseListAdapter.notifyDataSetChanged();
            }
        });
        // Swipe detection pauses while the list is dragged, so a vertical scroll is not taken for
        // a swipe; the cast holds because RecyclerViewAdapter builds a
        // RecyclerView.OnScrollListener.
        recyclerView.addOnScrollListener((RecyclerView.OnScrollListener) touchListener.makeScrollListener());
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Down events and moves before a swipe return false, so taps still reach the rows.
                // Once a swipe is under way, returning true makes RecyclerView send the rest of
                // the gesture to onTouchEvent, which keeps feeding the listener.
                return touchListener.onTouch(rv, e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                touchListener.onTouch(rv, e);
            }
        });
    }
}
