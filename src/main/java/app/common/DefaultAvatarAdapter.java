/*
 * Lists default-avatar choices, one row per BisDefaultAvatarModel: a title and up to fifteen
 * thumbnails laid out as five groups of three. bindView shows only as many groups as the model's
 * picture list fills. It loads each slot's image through the shared ImageLoader, using the model's
 * domain joined with the list entry, and gives every slot a click listener. Those listeners reach
 * the host Activity through the package-visible activity field to return the chosen picture.
 * release() sets that field and the display options to null and clears the base adapter.
 */
package app.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.HolderListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.BisDefaultAvatarModel;

import annotation.ItemLayout;
import annotation.ViewId;

import java.util.List;

public class DefaultAvatarAdapter
        extends HolderListAdapter<BisDefaultAvatarModel, DefaultAvatarAdapter.ViewHolder> {
    /**
     * Built once in the constructor with memory and disk caching; the same options go to all
     * fifteen image loads of every row.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Package-private so the slot listeners in this package can call setResult and finish on it;
     * it is null after release().
     */
    Activity activity;

    public DefaultAvatarAdapter(Activity context) {
        // Hands the ViewHolder class to the base adapter; the ItemLayout and ViewId annotations on
        // it name the row layout and the view each field takes.
        super(context, ViewHolder.class);
        activity = context;
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public void bindView(int position, View view, ViewGroup parent, final BisDefaultAvatarModel model,
                         ViewHolder viewHolder) {
        viewHolder.title.setText(model.getTitle());
        final List<String> list = model.getList();
        // A null list counts as size zero, so the later list.get calls only run when dataSize is
        // positive and the list is therefore non-null.
        int dataSize = list == null ? 0 : list.size();

        // With no pictures every group is hidden and the method returns before loading images or
        // setting listeners, so both steps are skipped for this row.
        if (list == null || dataSize == 0) {
            viewHolder.group1.setVisibility(View.GONE);
            viewHolder.group2.setVisibility(View.GONE);
            viewHolder.group3.setVisibility(View.GONE);
            viewHolder.group4.setVisibility(View.GONE);
            viewHolder.group5.setVisibility(View.GONE);
            return;
        } else if (dataSize <= 3) {
            viewHolder.group1.setVisibility(View.VISIBLE);
            viewHolder.group2.setVisibility(View.GONE);
            viewHolder.group3.setVisibility(View.GONE);
            viewHolder.group4.setVisibility(View.GONE);
            viewHolder.group5.setVisibility(View.GONE);
        } else if (dataSize <= 6) {
            viewHolder.group1.setVisibility(View.VISIBLE);
            viewHolder.group2.setVisibility(View.VISIBLE);
            viewHolder.group3.setVisibility(View.GONE);
            viewHolder.group4.setVisibility(View.GONE);
            viewHolder.group5.setVisibility(View.GONE);
        } else if (dataSize <= 9) {
            viewHolder.group1.setVisibility(View.VISIBLE);
            viewHolder.group2.setVisibility(View.VISIBLE);
            viewHolder.group3.setVisibility(View.VISIBLE);
            viewHolder.group4.setVisibility(View.GONE);
            viewHolder.group5.setVisibility(View.GONE);
        } else if (dataSize <= 12) {
            viewHolder.group1.setVisibility(View.VISIBLE);
            viewHolder.group2.setVisibility(View.VISIBLE);
            viewHolder.group3.setVisibility(View.VISIBLE);
            viewHolder.group4.setVisibility(View.VISIBLE);
            viewHolder.group5.setVisibility(View.GONE);
        } else if (dataSize <= 15) {
            viewHolder.group1.setVisibility(View.VISIBLE);
            viewHolder.group2.setVisibility(View.VISIBLE);
            viewHolder.group3.setVisibility(View.VISIBLE);
            viewHolder.group4.setVisibility(View.VISIBLE);
            viewHolder.group5.setVisibility(View.VISIBLE);
        } else {
            viewHolder.group1.setVisibility(View.VISIBLE);
            viewHolder.group2.setVisibility(View.VISIBLE);
            viewHolder.group3.setVisibility(View.VISIBLE);
            viewHolder.group4.setVisibility(View.VISIBLE);
            viewHolder.group5.setVisibility(View.VISIBLE);
        }

        // Walks all fifteen slots on every bind. Slots at or past dataSize get a null URL instead
        // of a list entry, and entries from index 15 on are never shown. For example, with 4
        // entries, slots 0 to 3 load domain plus entry through appendImageSuffix(4, ...) and slots
        // 4 to 14 get null.
        for (int j = 0; j < 15; j++) {
            String url = j < dataSize ? CommonUtils.appendImageSuffix(4, model.getDomain() + list.get(j)) : null;
            if (j == 0) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image1, displayOptions);
            } else if (j == 1) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image2, displayOptions);
            } else if (j == 2) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image3, displayOptions);
            } else if (j == 3) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image4, displayOptions);
            } else if (j == 4) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image5, displayOptions);
            } else if (j == 5) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image6, displayOptions);
            } else if (j == 6) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image7, displayOptions);
            } else if (j == 7) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image8, displayOptions);
            } else if (j == 8) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image9, displayOptions);
            } else if (j == 9) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image10, displayOptions);
            } else if (j == 10) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image11, displayOptions);
            } else if (j == 11) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image12, displayOptions);
            } else if (j == 12) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image13, displayOptions);
            } else if (j == 13) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image14, displayOptions);
            } else if (j == 14) {
                ImageLoader.getInstance().displayImage(url, viewHolder.image15, displayOptions);
            }
        }

        // Slot n gets a listener that captures this adapter, model and list. Of those defined
        // here, image1 returns entry 0 and image10 to image13 return entries 9 to 12, so slot n
        // maps to list index n - 1, the same index bindView loaded into it.
        viewHolder.image1.setOnClickListener(new FirstAvatarClickListener(this, model, list));
        viewHolder.image2.setOnClickListener(new AvatarPick1Listener(this, model, list));
        viewHolder.image3.setOnClickListener(new AvatarPick2Listener(this, model, list));
        viewHolder.image4.setOnClickListener(new AvatarPick3Listener(this, model, list));
        viewHolder.image5.setOnClickListener(new AvatarPick4Listener(this, model, list));
        viewHolder.image6.setOnClickListener(new AvatarPick5Listener(this, model, list));
        viewHolder.image7.setOnClickListener(new AvatarPick6Listener(this, model, list));
        viewHolder.image8.setOnClickListener(new AvatarPick7Listener(this, model, list));
        viewHolder.image9.setOnClickListener(new AvatarPick8Listener(this, model, list));
        viewHolder.image10.setOnClickListener(new TenthAvatarClickListener(this, model, list));
        viewHolder.image11.setOnClickListener(new EleventhAvatarClickListener(this, model, list));
        viewHolder.image12.setOnClickListener(new TwelfthAvatarClickListener(this, model, list));
        viewHolder.image13.setOnClickListener(new ThirteenthAvatarClickListener(this, model, list));
        viewHolder.image14.setOnClickListener(new AvatarPick13Listener(this, model, list));
        viewHolder.image15.setOnClickListener(new AvatarPick14Listener(this, model, list));
    }

    /**
     * bindView reads displayOptions and the slot listeners read activity, so both depend on this
     * not having run yet; super.clear() empties the base adapter's data.
     */
    public void release() {
        displayOptions = null;
        super.clear();
        activity = null;
    }


    /**
     * Maps fields to views for one row. group1 to group5 are the containers bindView shows or
     * hides by list size, taken as three slots each. image1 to image15 are the slots in list
     * order, and title holds the model's title.
     */
    @ItemLayout(value = R.layout.row_default_avatar)
    public static class ViewHolder {
        @ViewId(value = R.id.row_group_1)
        View group1;
        @ViewId(value = R.id.row_group_2)
        View group2;
        @ViewId(value = R.id.row_group_3)
        View group3;
        @ViewId(value = R.id.row_group_4)
        View group4;
        @ViewId(value = R.id.row_group_5)
        View group5;
        @ViewId(value = R.id.row_01)
        ImageView image1;
        @ViewId(value = R.id.row_02)
        ImageView image2;
        @ViewId(value = R.id.row_03)
        ImageView image3;
        @ViewId(value = R.id.row_04)
        ImageView image4;
        @ViewId(value = R.id.row_05)
        ImageView image5;
        @ViewId(value = R.id.row_06)
        ImageView image6;
        @ViewId(value = R.id.row_07)
        ImageView image7;
        @ViewId(value = R.id.row_08)
        ImageView image8;
        @ViewId(value = R.id.row_09)
        ImageView image9;
        @ViewId(value = R.id.row_10)
        ImageView image10;
        @ViewId(value = R.id.row_11)
        ImageView image11;
        @ViewId(value = R.id.row_12)
        ImageView image12;
        @ViewId(value = R.id.row_13)
        ImageView image13;
        @ViewId(value = R.id.row_14)
        ImageView image14;
        @ViewId(value = R.id.row_15)
        ImageView image15;
        @ViewId(value = R.id.row_title)
        TextView title;
    }

}
