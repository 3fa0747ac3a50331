/*
 * Supplies a list widget with one PhotoBucketItemView row per album, where an album is a pair of
 * its name and its image paths. The list starts empty and grows only through addAlbums, which
 * appends and redraws; nothing is removed or replaced.
 */
package cn.branonex.chelunwelfare.ui.chelun.forum;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.branonex.chelunwelfare.view.chelun.PhotoBucketItemView;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Each pair holds the album name first and its image paths second; getView uses the first path
     * as the album cover.
     */
    private List<Pair<String,List<String>>> albums;

    public AlbumListAdapter(Context context){
        this.context=context;
        initList();
    }

    private void initList() {
        albums=new ArrayList<Pair<String,List<String>>>();
    }
    
    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast straight to PhotoBucketItemView, so this list must only ever be
        // given rows made here.
        PhotoBucketItemView view = convertView!=null?(PhotoBucketItemView)convertView:new PhotoBucketItemView(context);
        // Binds the first path as the cover, the path count and the album name, so every album
        // needs at least one path for get(0) to succeed.
        view.bindBucket(albums.get(position).second.get(0),albums.get(position).second.size(),albums.get(position).first);
        return view;
    }

    public void addAlbums(List<Pair<String,List<String>>> al){
        // A null list is ignored and triggers no redraw.
        if(al!=null){
            albums.addAll(al);
            notifyDataSetChanged();
        }
    }
    
}
