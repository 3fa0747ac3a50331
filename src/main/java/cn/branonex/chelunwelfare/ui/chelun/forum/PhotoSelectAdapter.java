/*
 * Feeds a grid of local image files for photo selection, loading each with the image loader and
 * marking it selected when its path is in ImageOptionsCache.pendingUrls. The adapter keeps only
 * the list of paths. The selection lives in that shared static list, which getSelectedPaths
 * returns as is, so adding to or removing from it changes what the grid shows on the next redraw.
 * Paths are appended through addPaths and never removed.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.util.ImageBinder;
import app.util.ImageOptionsCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.view.chelun.CustonGifImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter{
    
    private List<String> items;//模型数据集
    private Context context;
    /**
     * Fetched once in the constructor and reused for every row.
     */
    private DisplayImageOptions imageOptions;

    public PhotoSelectAdapter(Context context){
        this.context=context;
        initData();
    }

    private void initData() {
        items = new ArrayList<String>();

        imageOptions= ImageOptionsCache.getDisplayOptions();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            // A row is inflated only when no recycled view is offered.
            convertView= LayoutInflater.from(context).inflate(R.layout.photo_view_select_row_item,null);
        }

        final String path = items.get(position);

        CustonGifImageView photoView = (CustonGifImageView) convertView.findViewById(R.id.iv);
        final ImageView selectIcon= (ImageView) convertView.findViewById(R.id.select_icon);

        ImageLoader.getInstance().displayImage("file://"+path, photoView, imageOptions);
        // Set on every bind, because a recycled row may have shown a GIF before.
        photoView.setShowAlbumGif(ImageBinder.isGifUrl(path));
        
        // Both states are set on every bind so a reused row never keeps the previous item's
        // selection mark.
        if(!ImageOptionsCache.pendingUrls.contains(path)){
            selectIcon.setSelected(false);
        }else{
            selectIcon.setSelected(true);
        }

        return convertView;
    }

    /**
     * 添加图片
     */
    public void addPaths(List<String> paths){
        if(paths!=null){
            items.addAll(paths);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取选中的图片 
     */
    public List<String> getSelectedPaths(){
        // Returns the shared list itself, so PhotoSelectItemClickListener's add and remove edit
        // the global selection directly.
        return ImageOptionsCache.pendingUrls;
    }
    
}
