/*
 * Lists the phrases of one category, chosen by the "categoryId" extra, plays their audio clips
 * from assets, and records the user's voice for comparison. onCreate makes sure the database file
 * exists, loads the phrases through Utilities, and picks the app bar background and title from the
 * category. It then hands PhraseListAdapter a ListPhraseInterface, so a row tap plays that clip
 * and the record icons record or play back. The single player field is shared by row taps,
 * play-all and onPause, and each of them stops it if playing, releases it and replaces it.
 * Play-all chains clips through mOnCompletionListener, and recording runs on a background thread
 * for TIME_OUT milliseconds.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class DetailActivity extends AppCompatActivity {

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecycleViewListPhrase;
    /**
     * This is built during field initialisation, when the activity has no base context yet. The
     * constructor only stores the context, and no file work happens until createDataBase in
     * onCreate.
     */
    private DatabasePhraseHelper mDatabasePhraseHelper = new DatabasePhraseHelper(this);
    private ArrayList<PhrasesEntity> mListPhrasesEntities;
    private PhraseListAdapter mPhraseListAdapter;
    private ListPhraseInterface mListPhraseInterface;
    /**
     * count is the index of the row play-all is on. The menu handler resets it to 0 and the
     * completion listener advances it.
     */
    private int count = 0;
    private MediaPlayer player;
    /**
     * isPlayAll is set by the play-all menu item. The menu item and the completion listener clear
     * it, the listener doing so after the last clip.
     */
    private boolean isPlayAll = false;
    /**
     * notify is flipped between 0 and 1 at every play-all step. onCreate sets it to 0 before
     * passing it to the adapter.
     */
    private int notify;
    private AppBarLayout mAppBarLayout;

    /**
     * Drives play-all: each completion advances count, highlights and scrolls to that row, and
     * starts its clip. For 3 phrases it plays indexes 0, 1, 2 and then ends play-all.
     */
    MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if(count < mListPhrasesEntities.size() - 1){
                count += 1;
                mPhraseListAdapter.setRowClicked(count);
                if(notify == 0){
                    notify = 1;
                }else{
                    notify = 0;
                }
                mPhraseListAdapter.notifyDataSetChanged();
                linearLayoutManager.scrollToPositionWithOffset(count, 0);
                PhrasesEntity phrasesEntity = mListPhrasesEntities.get(count);
                // A released MediaPlayer cannot be used again, so each step builds a new one. The
                // new player needs mOnCompletionListener set again, or the chain stops after this
                // clip.
                if(player.isPlaying()){
                    player.stop();
                }
                player.release();
                player = new MediaPlayer();
                String fileName = phrasesEntity.getVoice();
                try {
                    // openFd gives the clip's offset and length inside the app package.
                    // setDataSource keeps its own reference to the file, so closing the descriptor
                    // right after does not stop playback.
                    AssetFileDescriptor afd = getAssets().openFd(fileName);
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    player.prepare();
                    player.start();
                    player.setOnCompletionListener(mOnCompletionListener);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                // The last clip has played: play-all ends and its icon goes back to play.
                isPlayAll = false;
                invalidateOptionsMenu();
            }
        }
    };
    /**
     * TIME_OUT is the recording length in milliseconds, so each recording lasts 5 seconds.
     */
    public static final int TIME_OUT = 5000;
    private MediaRecorder myAudioRecorder;
    /**
     * outputFile is set to the recording path by settingMediaRecorder and cleared by a row tap.
     * While it is null, play-record asks the user to record first.
     */
    private String outputFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // createDataBase must run before the query because it fills the database path. A copy
        // failure is only printed here.
        try {
            mDatabasePhraseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Categories are numbered from 1. The background chain maps 1 to 17, and the title reads
        // list_type at position - 1, so category 1 takes entry 0.
        int position = getIntent().getIntExtra("categoryId", 0);
        String sentenceVietnamese = getIntent().getStringExtra("sentenceVietnamese");
        player = new MediaPlayer();
        // This builds a recorder at once, which also sets outputFile to the recording path before
        // any tap.
        settingMediaRecorder();
        mListPhrasesEntities = Utilities.getInstance().getPhraseWithCategory(mDatabasePhraseHelper, position);

        mListPhraseInterface = new ListPhraseInterface() {
            @Override
            public void onClickItemRowPhrase(PhrasesEntity phrasesEntity) {
                // Play the clicked phrase's audio from assets

                outputFile = null;
                if(player.isPlaying()){
                    player.stop();
                }
                player.release();
                player = new MediaPlayer();
                String fileName = phrasesEntity.getVoice();
                try {
                    AssetFileDescriptor afd = getAssets().openFd(fileName);
                    player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                    afd.close();
                    player.prepare();
                    player.start();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickImageRecord(PhrasesEntity phrasesEntity) {
                // Each record tap builds a fresh recorder, and settingMediaRecorder releases the
                // previous one, since a stopped or released MediaRecorder cannot be started again.
                settingMediaRecorder();
                Thread mThread = new Thread(){
                    @Override
                    public void run() {
                        try {
                            try {
                                myAudioRecorder.prepare();
                                myAudioRecorder.start();
                            } catch (IllegalStateException e) {
                                // start:it is called before prepare()
                                // prepare: it is called after start() or before setOutputFormat()
                                e.printStackTrace();
                                myAudioRecorder.release();
                                myAudioRecorder = null;
                            } catch (IOException e) {
                                // prepare() fails
                                e.printStackTrace();
                                myAudioRecorder.release();
                                myAudioRecorder = null;
                            }

                            // The thread sleeps for the whole recording while the recorder
                            // captures, so a TIME_OUT of 5000 gives a clip of about five seconds
                            // before the finally block stops it.
                            Thread.sleep(DetailActivity.TIME_OUT);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            // Null here when it never started or onPause released it; otherwise it
                            // is stopped, released and nulled, and onPause relies on the null check.
                            if (myAudioRecorder != null) {
                                myAudioRecorder.stop();
                                myAudioRecorder.release();
                                myAudioRecorder = null;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getBaseContext(),
                                            "Finish record", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                };

                // start() runs the body on its own thread, so the screen stays live while it records
                // for TIME_OUT; the Toast is shown back on the main thread.
                mThread.start();
            }
            @Override
            public void onClickImagePlayRecord(){
                if(outputFile != null){
                    // Playback of the recording uses its own MediaPlayer, separate from player,
                    // which releases itself when it finishes. It can therefore sound over a phrase
                    // clip.
                    MediaPlayer m = new MediaPlayer();
                    try {
                        m.setDataSource(outputFile);
                        m.prepare();
                        m.start();
                        m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        Toast.makeText(getBaseContext(),
                                "Playing record", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    Toast.makeText(getBaseContext(),
                            "Please record your voice !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClickImageBookMark(PhrasesEntity phrasesEntity) {

            }
        };

        //set backgrounds
        mAppBarLayout = (AppBarLayout)findViewById(R.id.app_bar);
        // Values 1 to 17 each get their own background. Any other value, including 0 or 18 and
        // above, falls through to twister_bg.
        if (position == 1){
            mAppBarLayout.setBackgroundResource(R.drawable.greeting_bg);
        }
        else if (position == 2){
            mAppBarLayout.setBackgroundResource(R.drawable.conversation_bg);
        }
        else if (position == 3){
            mAppBarLayout.setBackgroundResource(R.drawable.number_bga);
        }
        else if (position == 4){
            mAppBarLayout.setBackgroundResource(R.drawable.time_bg);
        }
        else if (position == 5){
            mAppBarLayout.setBackgroundResource(R.drawable.place_bg);
        }
        else if (position == 6){
            mAppBarLayout.setBackgroundResource(R.drawable.transport_bg);
        }
        else if (position == 7){
            mAppBarLayout.setBackgroundResource(R.drawable.accommodation_bg);
        }
        else if (position == 8){
            mAppBarLayout.setBackgroundResource(R.drawable.eatingout_bg);
        }
        else if (position == 9){
            mAppBarLayout.setBackgroundResource(R.drawable.shopping_bg);
        }
        else if (position == 10){
            mAppBarLayout.setBackgroundResource(R.drawable.color_bg);
        }
        else if (position == 11){
            mAppBarLayout.setBackgroundResource(R.drawable.cities_bg);
        }
        else if (position == 12){
            mAppBarLayout.setBackgroundResource(R.drawable.country_bg);
        }
        else if (position == 13){
            mAppBarLayout.setBackgroundResource(R.drawable.tourist_bg);
        }
        else if (position == 14){
            mAppBarLayout.setBackgroundResource(R.drawable.family_bg);
        }
        else if (position == 15){
            mAppBarLayout.setBackgroundResource(R.drawable.dating_bg);
        }
        else if (position == 16){
            mAppBarLayout.setBackgroundResource(R.drawable.emergency_bg);
        }
        else if (position == 17){
            mAppBarLayout.setBackgroundResource(R.drawable.sick_bg);
        }
        else {
            mAppBarLayout.setBackgroundResource(R.drawable.twister_bg);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just set, and the category title comes from the
        // list_type string array.
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.list_type)[position - 1]);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecycleViewListPhrase = (RecyclerView) findViewById(R.id.recyclerViewListPhrase);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecycleViewListPhrase.setLayoutManager(linearLayoutManager);
        notify = 0;
        // The adapter receives the phrase list, the click callbacks, the helper, the starting
        // notify value and the TYPE_DETAIL mode.
        mPhraseListAdapter = new PhraseListAdapter(this, mListPhrasesEntities, mListPhraseInterface, mDatabasePhraseHelper,notify,PhraseListAdapter.TYPE_DETAIL);


        // When a sentence extra is present, its row index is looked up in the loaded list. That
        // row is scrolled to and highlighted before the adapter is attached.
        if (sentenceVietnamese != null ) {
            int positionSelect = Utilities.getInstance().getPositionWithSentenceVietnamese(mListPhrasesEntities, sentenceVietnamese);
            linearLayoutManager.scrollToPositionWithOffset(positionSelect, 0);
            mPhraseListAdapter.setRowClicked(positionSelect);
        }
        mRecycleViewListPhrase.setAdapter(mPhraseListAdapter);
    }

    private void settingMediaRecorder() {
        // The path is fixed under the external storage root, so each recording overwrites the same
        // recording.3gp.
        outputFile = Environment.getExternalStorageDirectory().
                getAbsolutePath() + "/recording.3gp";

        // The recorder that the previous call built is released before it is replaced.
        if (myAudioRecorder != null) {
            myAudioRecorder.release();
        }
        myAudioRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the encoder and file, in
        // this order. prepare and start happen later on the record thread.
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        myAudioRecorder.setOutputFile(outputFile);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_phrase, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_play_all) {
            // Starting play-all jumps to row 0, highlights it, and plays its clip with
            // mOnCompletionListener attached. The listener then carries the chain forward.
            if (isPlayAll == false) {
                isPlayAll = true;
                item.setIcon(R.drawable.ic_pause_circle_filled_white_36dp);
                count = 0;
                mPhraseListAdapter.setRowClicked(count);

                if(notify == 0){
                    notify = 1;
                }else{
                    notify = 0;
                }
                mPhraseListAdapter.notifyDataSetChanged();
                linearLayoutManager.scrollToPositionWithOffset(count, 0);
                PhrasesEntity phrasesEntity = mListPhrasesEntities.get(count);
                if(player.isPlaying()){
                    player.stop();
                }
                player.release();
                player = new MediaPlayer();
                String fileName = phrasesEntity.getVoice();
                try {
                    AssetFileDescriptor afd = getAssets().openFd(fileName);
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    player.prepare();
                    player.start();
                    player.setOnCompletionListener(mOnCompletionListener);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                // Stopping play-all swaps in a fresh player with no listener set, so no further
                // clip follows, and the icon goes back to play.
                isPlayAll = false;
                item.setIcon(R.drawable.ic_play_circle_filled_white_36dp);
                if(player.isPlaying()){
                    player.stop();
                }
                player.release();
                player = new MediaPlayer();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause stops any clip and releases the recorder, so nothing keeps playing or recording
        // after the screen leaves the foreground.
        if(player.isPlaying()){
            player.stop();
        }
        // A fresh unprepared player keeps the taps after onResume from hitting a null reference.
        player.release();
        player = new MediaPlayer();

        if(myAudioRecorder != null ){
            myAudioRecorder.release();
            myAudioRecorder = null;
        }


    }
}
