package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.GestureDetector;

/**
 * Gesture listener kept by the topic list adapter. It keeps the default behaviour of
 * SimpleOnGestureListener: the adapter only holds it.
 */
class TopicGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ForumTopicAdapter adapter;

    TopicGestureListener(ForumTopicAdapter forumTopicAdapter) {
        adapter = forumTopicAdapter;
    }
}
