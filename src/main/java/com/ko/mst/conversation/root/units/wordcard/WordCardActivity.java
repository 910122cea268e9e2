/*
 * Shows a swipeable series of conversation cards chosen by an id array from the launching intent.
 * It has buttons for auto-paging, playing the sound, recording and playing back the user's voice,
 * and marking favorites. The scroll view builds each page through pagerAdapter and reports the
 * shown page to pagerListener. That listener updates currentIndex, currentConversation, the
 * recorder's sound name and pageDelay, then refreshes the header and buttons. Auto-play runs
 * pageAdvancer through the autoPlayer runner, which scrolls one page and so triggers the listener
 * again, while recorder callbacks pause the runner and lock the other buttons during recording or
 * voice playback.
 */
package com.ko.mst.conversation.root.units.wordcard;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ko.android.common.AutoPagingScrollView;
import com.ko.android.common.ChildViewProvider;
import com.ko.android.common.ScrollCallback;
import com.ko.android.common.ZoomLayout;
import com.ko.android.debug.DebugFlags;
import com.ko.android.debug.DebugLog;
import com.ko.android.recorder.SoundEventListener;
import com.ko.android.recorder.SoundRecorder;
import com.ko.android.ads.InterstitialAdManager;
import com.ko.android.util.DelayedRunner;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.common.TEActivity;
import com.ko.mst.conversation.history.ConversationProgress;
import com.ko.mst.conversation.history.HistoryManager;
import com.ko.mst.conversation.media.SoundCallback;
import com.ko.mst.conversation.media.SoundPlayer;
import com.ko.mst.conversation.sound.SoundSettings;

public class WordCardActivity extends TEActivity {
    /**
     * Conversation ids from the intent; page i of the scroll view shows conversationIds[i], and
     * the array's length is the page count.
     */
    int[] conversationIds;

    /**
     * Cache parallel to conversationIds, created when the first page is built and filled one entry
     * at a time as HistoryManager lookups are made.
     */
    ConversationProgress[] conversations;

    Button rollButton;
    Button voiceButton;
    Button recordButton;
    Button contrastButton;

    private Button favoriteButton;

    ConversationProgress currentConversation;

    /**
     * Index of the page last reported by the scroll view; onSelect sets it before anything else
     * reads it for that page.
     */
    int currentIndex;

    /**
     * When true, the last page wraps to the next instead of ending auto-play; onCreate also hands
     * it to the scroll view.
     */
    boolean loopMode;

    /**
     * Read from the auto-pronounce setting; when set, each page selected by onSelect plays its
     * sound.
     */
    boolean autoPlay;

    /**
     * Delay in milliseconds given to the auto-play runner, recomputed for each page from the word
     * count of its description.
     */
    int pageDelay;

    private int initialIndex;

    private TextView subtitleView;

    private TextView countView;

    AutoPagingScrollView scrollView;

    /**
     * Builds the view for a page on demand, so only requested pages are looked up, and each result
     * is kept in conversations so it is looked up once.
     */
    private ChildViewProvider pagerAdapter = new ChildViewProvider() {
        @Override
        public ViewGroup getChildView(int aPageIndex) {
            WordCardView wordCardView = new WordCardView(getApplication());
            if (conversations == null) {
                conversations = new ConversationProgress[conversationIds.length];
            }
            if (conversations[aPageIndex] == null) {
                int serialNo = conversationIds[aPageIndex];
                conversations[aPageIndex] = HistoryManager.getInstance().findEntryById(serialNo);
            }

            wordCardView.setConversation(conversations[aPageIndex]);

            // A zero base scale skips scaling, leaving the card at its layout sizes.
            float baseScale = ZoomLayout.getBaseScale(getApplication());
            if (baseScale != 0) {
                ZoomLayout.scaleLayout(wordCardView, baseScale, null);
                ZoomLayout.scaleTextSizes(wordCardView, baseScale);
            }

            return wordCardView;
        }
    };

    SoundPlayer wordPlayer;

    SoundRecorder recorder;

    /**
     * Reacts to the scroll view selecting a page; all per-page state is refreshed here.
     */
    private ScrollCallback pagerListener = new ScrollCallback() {
        @Override
        public void onSelect(int didShowPage) {
            DebugLog.debug("didShowPage:" + didShowPage);
            // Nothing happens until pagerAdapter has created the conversations array.
            if (conversations != null) {
                // Moving to a different page stops any recording or voice playback and rewinds the
                // sound player, while reselecting the same page leaves them running.
                if (currentIndex != didShowPage) {
                    recorder.stopPlaying();
                    recorder.stopRecording();
                    wordPlayer.rewindCurrent();
                }
                currentIndex = didShowPage;
                currentConversation = conversations[currentIndex];
                showConversation(currentConversation);

                // The recording file is named per entry, so each card keeps its own recording; for
                // example entry 42 uses sound_42.amr, and the contrast button is enabled only when
                // the recorder reports a sound for that name.
                recorder.setSoundName("sound_" + currentConversation.getEntryId()
                        + ".amr");

                contrastButton.setEnabled(recorder.hasCurrentSound());

                // 得到Conversation的解释，转换为空格分割的字符数组，根据字符数组的长度还有配置文件中配置的时间，算出等待时间。
                String description = currentConversation.getDescription();

                // Worked example: "How are you" gives 3 words, an empty description still gives
                // one empty word so the count is never 0, and repeated spaces add empty words.
                String[] words = description.split(" ");

                int wordCount = words.length;
                SoundSettings.getInstance().setIntervalForWords(wordCount);
                // 得到上面计算的等待时间
                pageDelay = SoundSettings.getInstance().getIntervalMs();

                // A running auto-play is cancelled and started again with pageAdvancer so the new
                // page's delay is used.
                if (autoPlayer.isRunning()) {
                    autoPlayer.cancel();
                    // 设置autoPlayer的等待时间
                    autoPlayer.setDelay(pageDelay);
                    // 开始自动播放
                    autoPlayer.start(pageAdvancer);
                }

                if (autoPlay) {
                    wordPlayer.play(currentIndex);
                }

                // Every page shown is marked learned, including pages passed through by auto-play.
                HistoryManager.getInstance().markLearned(currentConversation);

                // Deactivate Next button if at end
                if (loopMode == false && currentIndex == conversationIds.length - 1) {
                    rollButton.setEnabled(false);
                    stopAutoPlay();
                } else // Activate button
                if (conversationIds.length > 1 && recorder.isRecording() == false
                        && recorder.isPlaying() == false) {
                    rollButton.setEnabled(true);
                } else {
                    rollButton.setEnabled(false);
                }
            }
        }

        @Override
        public void onReset() {
            restartAutoPlay();
        }
    };

    /**
     * Toggles auto-play; startAutoPlay and stopAutoPlay swap the button image between pause and
     * roll.
     */
    private View.OnClickListener rollClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (autoPlayer.isRunning()) {
                stopAutoPlay();
            } else {
                startAutoPlay();
            }
        }
    };

    private View.OnClickListener voiceClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            wordPlayer.play(currentIndex);
        }
    };

    private View.OnClickListener recordClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (recorder.isRecording()) {
                recorder.stopRecording();
            } else {
                recorder.startRecording();
            }
        }
    };

    private View.OnClickListener contrastClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (recorder.isPlaying()) {
                recorder.stopPlaying();
            } else {
                recorder.startPlaying();
            }
        }
    };

    /**
     * Toggles the favorite level, where 0 becomes 1 and any other level becomes 0, then saves it,
     * redraws the icon and shows a matching toast.
     */
    private View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            int newStatus;
            if (currentConversation.getFavoriteLevel() == 0) {
                newStatus = 1;
            } else {
                newStatus = 0;
            }

            HistoryManager.getInstance().setFavoriteLevel(currentConversation, newStatus);

            updateFavoriteIcon(currentConversation);

            if (newStatus == 1) {
                Toast.makeText(WordCardActivity.this, R.string.wordcard_msg_favorite_added,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(WordCardActivity.this, R.string.wordcard_msg_favorite_removed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    private SoundCallback playerListener = new SoundCallback() {

        @Override
        public void onSoundSelected(int aIndex) {
        }

        // Maps a player index to the conversation id at the same position, so player indices
        // follow page indices.
        @Override
        public int getSerialNo(int aIndex) {
            return conversationIds[aIndex];
        }
    };

    /**
     * Recording and voice playback pause auto-paging and disable the buttons that would interfere,
     * and the stop callbacks undo that.
     */
    private SoundEventListener recorderListener = new SoundEventListener() {

        @Override
        public void onPlayStop(final String soundName) {
            resumePlayback();
            contrastButton.setBackgroundResource(R.xml.btn_contrast);
            // The roll button comes back only when another page can follow: with 3 ids, no loop
            // and index 2 it stays disabled, while with loop on any count above one enables it.
            if (loopMode == false && currentIndex < conversationIds.length - 1
                    || loopMode && conversationIds.length > 1) {
                rollButton.setEnabled(true);
            } else {
                rollButton.setEnabled(false);
            }
            voiceButton.setEnabled(true);
            recordButton.setEnabled(true);
        }

        @Override
        public void onPlayStart(final String soundName) {
            pausePlayback();
            contrastButton.setBackgroundResource(R.xml.btn_stop);
            rollButton.setEnabled(false);
            voiceButton.setEnabled(false);
            recordButton.setEnabled(false);
        }

        @Override
        public void onRecordStop(final String soundName) {
            resumePlayback();
            recordButton.setBackgroundResource(R.xml.btn_record);
            if (loopMode == false && currentIndex < conversationIds.length - 1
                    || loopMode && conversationIds.length > 1) {
                rollButton.setEnabled(true);
            } else {
                rollButton.setEnabled(false);
            }
            voiceButton.setEnabled(true);
            contrastButton.setEnabled(true);

            // Swiping was blocked in onRecordStart; since onSelect sets the recording's file name
            // per page, keeping the page fixed keeps that name fixed during a recording.
            scrollView.setEnableScrolling(true);
        }

        @Override
        public void onRecordStart(final String soundName) {
            pausePlayback();
            recordButton.setBackgroundResource(R.xml.btn_stop);
            rollButton.setEnabled(false);
            voiceButton.setEnabled(false);
            contrastButton.setEnabled(false);

            scrollView.setEnableScrolling(false);
        }
    };

    /**
     * Timed runner for auto-play; pausePlayback, resumePlayback, stopAutoPlay and restartAutoPlay
     * all act through it.
     */
    DelayedRunner autoPlayer = new DelayedRunner();

    PageAdvancer pageAdvancer = new PageAdvancer(this);

    /**
     * Expects currentIndex to be updated already, and a null item leaves the header untouched; for
     * example currentIndex 2 with 10 ids shows "3/10".
     */
    final void showConversation(ConversationProgress aItem) {
        if (aItem != null) {
            countView.setText(String.valueOf(currentIndex + 1) + "/"
                    + String.valueOf(conversationIds.length));
            subtitleView.setText(getString(R.string.str_unit_no, aItem.getGroupId()) + " "
                    + aItem.getGroupName());
            updateFavoriteIcon(aItem);

            // Add subject
            if (contentView != null && contentView.findViewById(R.id.tvTitle) != null
                    && getTitleText() != null) {
                ((TextView) contentView.findViewById(R.id.tvTitle)).setText(getTitleText());
            }
        }
    }

    private void updateFavoriteIcon(ConversationProgress item) {
        // Only level 1 shows the filled icon; any other level shows the plain one.
        if (item.getFavoriteLevel() == 1) {
            favoriteButton.setBackgroundResource(R.xml.btn_favorite2);
        } else {
            favoriteButton.setBackgroundResource(R.xml.btn_favorite1);
        }
    }

    /**
     * Moves one page right away, then starts the runner with pageDelay and pageAdvancer to keep
     * paging.
     */
    final void startAutoPlay() {
        scrollView.scrollToNext();
        autoPlayer.setDelay(pageDelay);
        autoPlayer.start(pageAdvancer);
        rollButton.setBackgroundResource(R.xml.btn_pause);
    }

    /**
     * The null checks matter because onDestroy clears autoPlayer.
     */
    final void pausePlayback() {
        if (autoPlayer != null) {
            autoPlayer.pause();
        }
    }

    final void resumePlayback() {
        if (autoPlayer != null) {
            autoPlayer.resume();
        }
    }

    final void stopAutoPlay() {
        if (autoPlayer != null) {
            autoPlayer.cancel();
        }
        rollButton.setBackgroundResource(R.xml.btn_roll);
    }

    /**
     * Starts again without calling setDelay, and does nothing when auto-play is stopped.
     */
    final void restartAutoPlay() {
        if (autoPlayer != null) {
            if (autoPlayer.isRunning()) {
                autoPlayer.cancel();
                autoPlayer.start(pageAdvancer);
            }
        }
    }

    @Override
    protected String getTitleText() {
        // Falls back to the base title until a page has been selected.
        return currentConversation != null ? currentConversation.getTitle() : super.getTitleText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated into contentView before super.onCreate, and showConversation and
        // the recorder's container both use this same view.
        contentView = getLayoutInflater().inflate(R.layout.wordcard, null);
        super.onCreate(savedInstanceState);

        // Get number of conversations shown
        Bundle data = getIntent().getExtras();
        // The index from the second extra picks the first page shown.
        conversationIds = data.getIntArray("KeyConversation_Ids_Array");
        initialIndex = data.getInt("KeyInit_Conversation_index");

        // Subject and progress
        subtitleView = (TextView) findViewById(R.id.tvSubTitle);

        countView = (TextView) findViewById(R.id.tvCount);

        scrollView = (AutoPagingScrollView) findViewById(R.id.wordCardScrollView);

        // Favorite
        favoriteButton = new Button(this);
        favoriteButton.setBackgroundResource(R.xml.btn_favorite1);
        favoriteButton.setOnClickListener(favoriteClickListener);

        float dp = getResources().getDisplayMetrics().density;
        LinearLayout navContainer = (LinearLayout) findViewById(R.id.navItemRight);
        // The favorite button is a fixed 37dp square, for example 74 by 74 px at density 2.0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (37 * dp), (int) (37 * dp));
        navContainer.addView(favoriteButton, params);

        // Control buttons
        rollButton = (Button) findViewById(R.id.btnRoll);
        voiceButton = (Button) findViewById(R.id.btnVoice);
        recordButton = (Button) findViewById(R.id.btnRecord);
        contrastButton = (Button) findViewById(R.id.btnContrast);

        rollButton.setOnClickListener(rollClickListener);
        voiceButton.setOnClickListener(voiceClickListener);
        recordButton.setOnClickListener(recordClickListener);
        contrastButton.setOnClickListener(contrastClickListener);

        // With fewer than two cards there is nothing to page to.
        if (conversationIds.length < 2) {
            rollButton.setEnabled(false);
        }

        // Read settings
        pageDelay = SoundSettings.getInstance().getIntervalMs();
        autoPlay = SoundSettings.getInstance().isAutoPronounce();
        // Setup autopaging scroll view
        scrollView.setAutoPagingScrollViewAdapter(pagerAdapter);
        // The pageDelay read above is only a starting value, since onSelect replaces it and the
        // other per-page state for each page shown.
        scrollView.setAutoPagingScrollViewListener(pagerListener);
        scrollView.setPageCount(conversationIds.length);
        scrollView.setCurPage(initialIndex);
        scrollView.setLoopMode(loopMode);

        // Init sound player
        if (wordPlayer == null) {
            // The player and recorder are created only when the fields are still null.
            wordPlayer = new SoundPlayer(this, conversationIds.length);
            wordPlayer.setListener(playerListener);
        }

        // Init recorder
        if (recorder == null) {
            recorder = new SoundRecorder(this);
            recorder.setListener(recorderListener);
            recorder.setContainer((ViewGroup) contentView);
            recorder.prepareMediaObjects();
        }

        InterstitialAdManager.getInstance().showInterstitialIfReady();
    }

    @Override
    protected void onDestroy() {

        // Media is released before the references are dropped.
        recorder.releaseMedia();
        recorder = null;

        favoriteButton = null;

        rollButton = null;
        voiceButton = null;
        recordButton = null;
        contrastButton = null;

        rollClickListener = null;
        favoriteClickListener = null;
        voiceClickListener = null;
        recordClickListener = null;
        contrastClickListener = null;

        currentConversation = null;

        countView = null;
        subtitleView = null;

        conversations = null;

        wordPlayer.releaseAll();
        wordPlayer = null;

        playerListener = null;

        // Cancelled before the fields below are cleared, because pageAdvancer reads scrollView
        // through this activity.
        autoPlayer.cancel();

        autoPlayer = null;

        pageAdvancer = null;

        recorderListener = null;

        scrollView.clear();
        scrollView = null;
        pagerAdapter = null;

        pagerListener = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops auto-play before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopAutoPlay();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The volume is raised if muted unless DebugFlags.isStateOne() is true; setVolumeControl
        // is turned on here and off again in onStop.
        if (!DebugFlags.isStateOne()) {
            raiseVolumeIfMuted();
        }

        setVolumeControl(true);
    }

    @Override
    protected void onStop() {
        setVolumeControl(false);
        super.onStop();
    }
}
