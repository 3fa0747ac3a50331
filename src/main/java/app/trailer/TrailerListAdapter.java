/*
 * Builds a day-by-day timeline list in which each row is one ActivityPlanDaysTrailer. Under a
 * header, a row's child activities appear as single timed cards or, from the first finished status
 * on, as rows of three finished tiles. getView rebuilds a row from scratch on each call and sets
 * its first expanded or collapsed look. toggleItem opens or closes a row by showing or hiding the
 * child group, sliding it with a view animation and running a fade plus spacer-height animator
 * set. The expanded state lives on each trailer and is shared with getView, which replays expanded
 * rows through the ListView's item click with pendingExpand set and a zero duration.
 */
package app.trailer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.common.CommonUtils;
import app.common.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.ActivityDefinition;
import cn.branonex.chelunwelfare.model.main.ActivityPlanDaysTrailer;
import cn.branonex.chelunwelfare.model.main.ActivityTrailer;
import cn.branonex.chelunwelfare.ui.main.WelfareFragment;
import cn.branonex.chelunwelfare.view.CircleTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *
 * 时间轴列表
 *
 */
public class TrailerListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Days shown by the list, one row each; replaced wholesale by setTrailers.
     */
    private List<ActivityPlanDaysTrailer> trailers;

    private ListView listView;

    Context context;
    private List<View> childViews = null;

    /**
     * Set by getView when it replays an expanded row; toggleItem consumes it to skip the slide
     * animation, and while it stays set getView leaves animDuration at zero.
     */
    private boolean pendingExpand = false;

    /**
     * Animator set duration in ms; getView drops it to 0 for replayed expansions so they jump to
     * their end state, and restores 500 otherwise.
     */
    private int animDuration = 500;

    /**
     * Current fade-and-height set; ExpandAnimatorListener nulls it when the fade ends or is
     * cancelled.
     */
    AnimatorSet animatorSet;

    /**
     * Both animators are rebuilt on every toggle by prepareAnimators and then played together by
     * toggleItem.
     */
    private ObjectAnimator fadeAnimator;
    private ValueAnimator heightAnimator;

    private Handler handler = new Handler(new RefreshCallback(this));

    /**
     * Passed on as the serverTime extra by both click listeners; zero until setServerTime is
     * called.
     */
    long serverTime;

    /**
     * Spacer height in pixels for a collapsed row.
     */
    private int collapsedHeight;

    public TrailerListAdapter(Context context, LayoutInflater inflater) {
        super();
        this.inflater = inflater;
        this.context = context;

        trailers = new ArrayList<ActivityPlanDaysTrailer>();

        // 35dp converted to pixels for this screen; at density 3.0 this gives 105 px.
        collapsedHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getCount() {
        return trailers.size();
    }

    @Override
    public Object getItem(int position) {
        return trailers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActivityPlanDaysTrailer trailer = trailers.get(position);
        boolean hasParent = false;

        // A new holder and row are inflated on every call and convertView is never reused, so a
        // row's look comes only from the trailer data.
        ViewHolder holder = new ViewHolder();
        convertView = inflateParentView(holder);

        if (!TextUtils.isEmpty(trailer.getName())) {
            // Drops the first character of the name for the circle label; a one-character name
            // leaves it empty.
            holder.closeButton.setText(trailer.getName().substring(1));
        }

        // dayOfWeek is treated as 1-based: 1 selects weekdayColors[0], while 0 or a value past the
        // array length throws.
        int dayColor = context.getResources().getColor(WelfareFragment.weekdayColors[trailer.getDayOfWeek() - 1]);

        holder.titleView.setText(trailer.getActTitle());

        holder.contentView.setText(String.format(context.getString(R.string.trailer_list_parent_item_content), trailer.getName()));

        if (null != trailer.getList() && !trailer.getList().isEmpty()) {
            List<ActivityTrailer> activityTrailers = trailers.get(position).getList();

            if (null != activityTrailers && !activityTrailers.isEmpty()) {
                // Children whose activity is null are skipped. Each non-null child replaces the
                // blurred background with its thumbnail, loaded synchronously, so the last one
                // reached before the loop ends wins.
                for (int childIndex = 0; childIndex < activityTrailers.size(); childIndex++) {
                    if (null != activityTrailers.get(childIndex).getActivity()) {
                        holder.blurredBg.setVisibility(View.VISIBLE);
                        holder.blurredBg.setImageBitmap(ImageLoader.getInstance().loadImageSync(activityTrailers.get(childIndex).getActivity().getThumbnail()));

                        int status = activityTrailers.get(childIndex).getStatus();
                        // Statuses 0, 3, 4 and 10 count as finished: this child and every later
                        // one with an activity go into the three-per-row grid, and the loop stops.
                        // Example: statuses [1, 1, 3, 1] give two cards, then one grid row holding
                        // the last two.
                        if (status == 0 || status == 3 || status == 4 || status == 10) {
                            //添加到结束项列表中
                            addFinishedItems(activityTrailers, childIndex, holder);
                            hasParent = true;
                            break;
                        }
                        holder.childGroup.addView(createChildView(activityTrailers.get(childIndex), position, childIndex));
                        // hasParent records that at least one child has an activity; it picks the
                        // bright or gray header below.
                        hasParent = true;
                    }
                }
            }
        }

        //根据状态设置背景明暗
        if (hasParent) {
            holder.parentLayout.setBackgroundResource(R.drawable.list_item_bg_white);
            holder.closeButton.setCircleBackgroundColor(dayColor);
            holder.titleView.setTextColor(dayColor);
        } else {
            // With no activity at all, the blurred background is removed and the header turns
            // gray.
            holder.blurredBg.setVisibility(View.GONE);
            holder.parentLayout.setBackgroundResource(R.drawable.list_item_bg_gray);
        }

        //默认第一项展开
        if (position == 0 && holder.childGroup.getChildCount() > 0 && !trailer.isExpanded()) {
            holder.firstRow.setVisibility(View.GONE);
            holder.childGroup.setVisibility(View.VISIBLE);
        } else {
            holder.childGroup.setVisibility(View.GONE);
            holder.firstRow.setVisibility(View.VISIBLE);
        }

        //默认关闭或者开启title
        holder.parentLayout.setVisibility(trailer.isExpanded() ? View.GONE : View.VISIBLE);
        // performItemClick dispatches this row to the ListView's item-click listener.
        // pendingExpand and the zero duration are read back in toggleItem, so the reopening is
        // instant.
        if (trailer.isExpanded()) {
            pendingExpand = true;
            animDuration = 0;
            this.listView.performItemClick(convertView, position, position);
        }

        // Restores the normal duration once no replay is waiting.
        if (!pendingExpand) {
            animDuration = 500;
        }

        System.gc();

        return convertView;
    }

    private void addFinishedItems(List<ActivityTrailer> activityTrailers, int position,
                                  ViewHolder holder) {
        View rowView = null;
        View itemOne = null;
        View itemTwo = null;
        View itemThree = null;
        int index = 0;

        // Walks from the first finished child to the end, filling three slots per row. index
        // counts only non-null definitions, so nulls leave no gap. Example: five definitions give
        // one full row and a second row with items one and two.
        for (int i = position; i < activityTrailers.size(); i++) {
            ActivityDefinition definition = activityTrailers.get(i).getActivity();

            // Wraps to start a new row after the third slot is filled.
            if (index == 3) {
                index = 0;
            }
            if (null != definition) {
                if (index == 0) {
                    // A fresh row gets all three cells wired to FinishedItemClickListener; cells
                    // never bound keep the layout's own visibility.
                    rowView = inflater.inflate(R.layout.activity_finished_layout, null);
                    itemOne = rowView.findViewById(R.id.finished_item_one);
                    itemTwo = rowView.findViewById(R.id.finished_item_two);
                    itemThree = rowView.findViewById(R.id.finished_item_three);
                    bindFinishedClick(itemOne);
                    bindFinishedClick(itemTwo);
                    bindFinishedClick(itemThree);
                }

                switch (index) {
                    case 0:
                        bindFinishedItem(itemOne, definition);
                        break;
                    case 1:
                        bindFinishedItem(itemTwo, definition);
                        break;
                    case 2:
                        bindFinishedItem(itemThree, definition);
                        break;
                    default:
                        break;
                }

                if (index == 0) {
                    // The row is attached as soon as its first cell is bound; later cells fill it
                    // in place.
                    holder.childGroup.addView(rowView);
                }
                index++;
            }
        }
    }

    private void bindFinishedItem(View item, ActivityDefinition definition) {
        // The tag carries the definition that FinishedItemClickListener reads back on click.
        item.setTag(definition);
        item.setVisibility(View.VISIBLE);
        ImageView finishedBg = (ImageView) item.findViewById(R.id.iv_child_finished_bg);
        TextView finishedTitle = (TextView) item.findViewById(R.id.tv_child_finished_title);
        finishedTitle.setText(definition.getTitle());
        ImageLoader.getInstance().displayImage(definition.getThumbnail(), finishedBg, CommonUtils.getGoodsImageOptions());
    }

    private View inflateParentView(ViewHolder holder) {
        View convertView = inflater.inflate(R.layout.activity_list_item_style_layout, null);
        holder.topExpandLine = convertView.findViewById(R.id.ll_top_expand_line);
        holder.firstRow = convertView.findViewById(R.id.ll_one);
        holder.spaceView = convertView.findViewById(R.id.view_space);
        holder.childGroup = (LinearLayout) convertView.findViewById(R.id.ll_child_group);
        holder.closeButton = (CircleTextView) convertView.findViewById(R.id.circleTextView_parent_close);
        holder.parentLayout = convertView.findViewById(R.id.ll_parent);
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_parent_item_title);
        holder.contentView = (TextView) convertView.findViewById(R.id.tv_parent_item_contetn);
        holder.leftLine = convertView.findViewById(R.id.left_line);
        holder.blurredBg = (ImageView) convertView.findViewById(R.id.iv_blurred_bg);

        // toggleItem reads this holder back from the row view's tag.
        convertView.setTag(holder);

        return convertView;
    }

    private View createChildView(ActivityTrailer trailer, int position, int childIndex) {
        View convertView = inflater.inflate(R.layout.activity_list_child_item_style_layout, null);

        TextView tvImg = (TextView) convertView.findViewById(R.id.tv_child_img);
        ImageView ivBg = (ImageView) convertView.findViewById(R.id.iv_child_bg);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_child_title);
        TextView tvDesc = (TextView) convertView.findViewById(R.id.tv_child_des);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_child_price);

        // getActivity is dereferenced here, so only children with a non-null activity may be
        // passed, as getView does. startTime is in seconds: 90 becomes 90000 ms before it is
        // formatted as HH:mm in the device locale.
        String text = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(trailer.getActivity().getStartTime() * 1000L));

        tvImg.setBackgroundResource(R.drawable.trailer_list_time_bg_one);
        // The very first card shows the day name above the time, bold from character index 2 to
        // the end, on the alternate background. Other cards that start before
        // CommonUtils.getTodayStartTimestamp show the today string; the rest show the time in
        // bold.
        if (position == 0 && childIndex == 0) {
            String timeText = trailers.get(0).getName() + "\n" + text;
            CharSequence builder = CommonUtils.createStyledText(timeText, new StyleSpan(Typeface.BOLD), 2, timeText.length());
            tvImg.setText(builder);
            tvImg.setBackgroundResource(R.drawable.trailer_list_time_bg_two);
        } else if (trailer.getActivity().getStartTime() < CommonUtils.getTodayStartTimestamp()){
            tvImg.setText(context.getResources().getString(R.string.today_text));
        } else {
            CharSequence builder = CommonUtils.createStyledText(text, new StyleSpan(Typeface.BOLD), 0, text.length());
            tvImg.setText(builder);
        }

        tvTitle.setText(trailer.getActivity() == null ? "" : trailer.getActivity().getTitle());
        tvDesc.setText(trailer.getActivity() == null ? "" : trailer.getActivity().getPromotion());

        CharSequence builder = TextUtil.buildStyledText(trailer.getBriefDesc(), "#F34A2B", "12", null);

        tvPrice.setText(builder);

        if (null != trailer.getActivity()) {
            ImageLoader.getInstance().displayImage(trailer.getActivity().getThumbnail(), ivBg,
                    CommonUtils.getGoodsImageOptions());
        }

        // Each card gets its own listener bound to this trailer, while finished tiles read their
        // data from the view tag.
        convertView.setOnClickListener(new TrailerClickListener(this, trailer));

        return convertView;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Views of one inflated row, filled by inflateParentView and stored as the row's tag.
     */
    public static class ViewHolder {
        View parentLayout;
        View topExpandLine;
        TextView titleView;
        TextView contentView;
        LinearLayout childGroup;
        CircleTextView closeButton;
        ImageView blurredBg;
        View leftLine;
        View firstRow;
        View spaceView;
    }

    /**
     * Must be called before any row marked expanded is drawn, since getView clicks through this
     * list.
     */
    public void setListView(ListView lv) {
        this.listView = lv;
    }

    public void bindFinishedClick(View view) {
        view.setOnClickListener(new FinishedItemClickListener(this));
    }

    /**
     * Clears the list held until now, then adopts the caller's list object itself, so later
     * changes to it show up in the adapter; nothing is redrawn here.
     */
    public void setTrailers(List<ActivityPlanDaysTrailer> trailers) {
        if (null != this.trailers) {
            this.trailers.clear();
            this.trailers = trailers;
            childViews = new ArrayList<View>(this.trailers.size());
        }
    }

    public List<ActivityPlanDaysTrailer> getTrailers() {
        return trailers;
    }

    /**
     * Succeeds only when the day has children and every child has an activity. It then marks the
     * trailer expanded and redraws, and getView replays the click that opens the row. Otherwise it
     * returns false and leaves the flag unchanged.
     */
    public boolean expandItem(int position) {
        ActivityPlanDaysTrailer trailer = trailers.get(position);
        boolean ok = false;
        List<ActivityTrailer> actTrailer = trailer.getList();
        if (actTrailer != null && !actTrailer.isEmpty()) {
            for (int i = 0; i < actTrailer.size(); i++) {
                if (null == actTrailer.get(i).getActivity()) {
                    return false;
                }
            }

            trailer.setIsExpanded(true);
            this.notifyDataSetChanged();
            ok = true;
        }
        return ok;
    }

    public void toggleItem(AdapterView<?> parent, View view, int position, long id) {

        if (null != trailers && !trailers.isEmpty()) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // id is used as the list index, which matches position because getItemId returns the
            // position.
            ActivityPlanDaysTrailer trailer = trailers.get((int) id);

            List<ActivityTrailer> actTrailer = trailer.getList();
            // A day with no children, no child views, or a child lacking an activity cannot open;
            // its child group is just hidden.
            if (actTrailer == null || actTrailer.isEmpty() || holder.childGroup.getChildCount() == 0) {
                holder.childGroup.setVisibility(View.GONE);
                return;
            }

            for (int i = 0; i < actTrailer.size(); i++) {
                if (null == actTrailer.get(i).getActivity()) {
                    holder.childGroup.setVisibility(View.GONE);
                    return;
                }
            }

            // Opening: prepareAnimators marks the trailer expanded and the group is shown; a
            // replayed expansion clears pendingExpand and skips the slide-in.
            if (holder.childGroup.getVisibility() == View.GONE) { //展开动画
                holder.blurredBg.setVisibility(View.GONE);
                holder.topExpandLine.setVisibility(View.VISIBLE);
                holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.theme_bg_color));

                prepareAnimators(holder, trailer, true);

                holder.childGroup.setVisibility(View.VISIBLE);

                if (pendingExpand) {
                    pendingExpand = false;
                } else {
                    playAnimation(holder, R.anim.shrink_from_up);
                }
            } else { //收起动画

                // Closing: prepareAnimators clears the flag, the group is hidden and the slide-out
                // plays on it.
                holder.topExpandLine.setVisibility(View.INVISIBLE);

                prepareAnimators(holder, trailer, false);

                holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.childGroup.setVisibility(View.GONE);

                playAnimation(holder, R.anim.shrink_from_bottom);
            }

            // Fade and spacer-height animators run together over animDuration; with 0 after a
            // replay they finish at once.
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(animDuration);
            animatorSet.playTogether(fadeAnimator, heightAnimator);

            animatorSet.start();
        }
    }

    /**
     * A view animation on the child group, separate from the animator set.
     */
    private void playAnimation(ViewHolder holder, int anim_id) {
        Animation anim = AnimationUtils.loadAnimation(context, anim_id);

        holder.childGroup.startAnimation(anim);
    }

    /**
     * Attached only to fadeAnimator, so the ObjectAnimator cast below holds and the target is the
     * header layout.
     */
    private class ExpandAnimatorListener implements Animator.AnimatorListener {

        final boolean expanding;
        final ViewHolder holder;

        private ExpandAnimatorListener(boolean expanding, ViewHolder holder) {
            this.expanding = expanding;
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            // Opening hides the header at the start of the fade; closing makes it visible, so the
            // alpha fade from 0 to 1 shows it.
            View target = (View) ((ObjectAnimator) animator).getTarget();
            if (null != target) {
                target.setVisibility(expanding ? View.GONE : View.VISIBLE);
            }

        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Clears the shared set; on closing, the blurred background that was hidden during
            // opening comes back.
            animatorSet = null;

            if (!expanding) {
                holder.blurredBg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // A cancelled fade still leaves the header in its final visibility.
            View target = (View) ((ObjectAnimator) animator).getTarget();
            if (null != target) {
                target.setVisibility(expanding ? View.GONE : View.VISIBLE);
            }

            animatorSet = null;
        }
    }

    private class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        final ViewHolder holder;

        private HeightUpdateListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Sets the spacer's height to the animator's current pixel value on every frame.
            ViewGroup.LayoutParams lp = holder.spaceView.getLayoutParams();
            lp.height = (Integer) animator.getAnimatedValue();

            holder.spaceView.setLayoutParams(lp);
        }
    }

    private void prepareAnimators(ViewHolder holder, ActivityPlanDaysTrailer trailer, boolean expanding) {
        fadeAnimator = ObjectAnimator.ofFloat(holder.parentLayout, "alpha", 0.0f, 1.0f);
        fadeAnimator.addListener(new ExpandAnimatorListener(expanding, holder));

        // The flag is written first so the start and end heights below follow the requested
        // direction.
        trailer.setIsExpanded(expanding);

        // Opening shrinks the spacer from collapsedHeight to a sixth of it, and closing grows it
        // back; with collapsedHeight 105, integer division gives 105 to 17, or 17 to 105.
        heightAnimator = ValueAnimator.ofInt(trailer.isExpanded() ? collapsedHeight : collapsedHeight / 6, trailer.isExpanded() ? collapsedHeight / 6 : collapsedHeight);
        heightAnimator.addUpdateListener(new HeightUpdateListener(holder));
    }
}
