/*
 * When a category tab is selected, refills the emoji grid with the category at that tab's index.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

import app.store.EmojiCategories;

class EmotionGroupListener implements EasyRadioGroup.OnCheckedListener {
    final EmotionView emotionView;

    EmotionGroupListener(EmotionView emotionView) {
        this.emotionView = emotionView;
    }

    @Override
    public void onChecked(View checkedView, boolean selected, int index) {
        if (selected) {
            // Detaching first and reattaching after refilling makes the grid rebuild from the new
            // list. Deselection events are ignored.
            emotionView.gridView.setAdapter(null);
            emotionView.adapter.clearItems();
            emotionView.adapter.addItems(
                    EmojiCategories.categories.get(index));
            emotionView.gridView.setAdapter(emotionView.adapter);
        }
    }
}
