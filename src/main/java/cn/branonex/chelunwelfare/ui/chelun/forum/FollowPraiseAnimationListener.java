/*
 * Applies the result of a praise tap when its animation ends. It flips the topic's admire flag,
 * recomputes the admire count, and updates the praise text and icon. The topic and holder it
 * changes are read through the FollowPraiseClickListener that created it, so both listeners share
 * the same row state.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.view.View;
import android.view.animation.Animation;

import cn.branonex.chelunwelfare.R;

class FollowPraiseAnimationListener implements Animation.AnimationListener {
        final FollowPraiseClickListener clickListener;
        final View view;
        FollowPraiseAnimationListener(final FollowPraiseClickListener clickListener, final View view) {
            this.clickListener = clickListener;
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The update runs only while holder.rightOneText still has an animation attached. When
            // this.view is that same text view, the clearAnimation call below detaches it.
            if (this.clickListener.holder.rightOneText.getAnimation() != null) {
                 if (this.clickListener.topic.getIs_admire() == 1) {
                    this.clickListener.topic.setIs_admire(0);
                    // Admires is stored as a String. It is parsed, decremented and clamped at
                    // zero, so "0" gives -1, which becomes 0, and "5" becomes 4.
                    int admires = app.util.TextUtil.toInt(this.clickListener.topic.getAdmires()) - 1;
                    if (admires < 0) {
                        admires = 0;
                    }
                    this.clickListener.topic.setAdmires(String.valueOf(admires));
                    this.clickListener.holder.rightOneText.setText(String.valueOf(admires));
                    this.clickListener.holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_no_good, 0, 0, 0);
                } else {
                    this.clickListener.topic.setIs_admire(1);
                    // There is no upper clamp on the increment, so "5" becomes 6.
                    int admires = app.util.TextUtil.toInt(this.clickListener.topic.getAdmires()) + 1;
                    this.clickListener.topic.setAdmires(String.valueOf(admires));
                    this.clickListener.holder.rightOneText.setText(String.valueOf(admires));
                    this.clickListener.holder.rightOneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_main_area_good, 0, 0, 0);
                }
                // This clears the clicked view's animation after the text and icon have been set.
                this.view.clearAnimation();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
	}
