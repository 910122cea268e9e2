/*
 * Moves the word card pager one step when run. It hops to the UI thread because it touches views,
 * scrolls to the next page while pages remain or loop mode is on, and otherwise stops auto-play.
 */
package com.ko.mst.conversation.root.units.wordcard;

import com.ko.android.debug.DebugLog;

class PageAdvancer implements Runnable {

    final WordCardActivity activity;

    PageAdvancer(WordCardActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                // With 5 ids, index 3 scrolls forward, while index 4 scrolls only in loop mode.
                if(activity.currentIndex < -1 + activity.conversationIds.length)
                {
                    DebugLog.debug((new StringBuilder("showNext>>>___runOnUiThread...showingWordIndex:")).append(activity.currentIndex).toString());
                    activity.scrollView.scrollToNext();
                } else
                if(activity.loopMode)
                    activity.scrollView.scrollToNext();
                else
                    activity.stopAutoPlay();
            }
        });
    }
}
