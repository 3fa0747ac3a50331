/*
 * Draws the image and then, when flagged, a GIF badge in the bottom-right corner: a generic GIF
 * icon inset 10px or an album GIF icon inset 2px. Each icon drawable is loaded lazily on the first
 * draw that needs it. The two setters store the flag and invalidate so onDraw runs again.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.branonex.chelunwelfare.R;

public class CustonGifImageView extends ImageView
{

    private boolean showGif;
    private boolean showAlbumGif;
    
    private Drawable gifIcon;
    private Drawable albumGifIcon;
    
    public CustonGifImageView(Context context)
    {
        super(context);
    }

    /**
     * Used when inflating from XML.
     *
     * @param context
     * @param attrs   
     */
    public CustonGifImageView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }
    
    private void loadGifIcon()
    {
        gifIcon = getResources().getDrawable(R.drawable.generic_gif_icon);
    }
    
    private void loadAlbumGifIcon()
    {
        albumGifIcon = getResources().getDrawable(R.drawable.generic_gif_album_icon);
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        // Both badges can be drawn at once; the album badge is drawn second, on top.
        if(showGif)
        {
            if(gifIcon == null)
            {
                loadGifIcon();
            }
            
            int iconPadding = 10;
            
            int right = getWidth() - iconPadding;
            int bottom = getHeight() - iconPadding;
            
            // The icon keeps its intrinsic size anchored at the bottom-right: on a 200x100 view
            // with a 40x20 icon, right = 190, bottom = 90, left = 150, top = 70.
            int left = right - gifIcon.getIntrinsicWidth();
            int top = bottom - gifIcon.getIntrinsicHeight();
            
            gifIcon.setBounds(left, top, right, bottom);
            gifIcon.draw(canvas);
        }
        
        if(showAlbumGif)
        {
            if(albumGifIcon == null)
            {
                loadAlbumGifIcon();
            }
            
            int iconPadding = 2;
            
            int right = getWidth() - iconPadding;
            int bottom = getHeight() - iconPadding;
            
            int left = right - albumGifIcon.getIntrinsicWidth();
            int top = bottom - albumGifIcon.getIntrinsicHeight();
            
            albumGifIcon.setBounds(left, top, right, bottom);
            albumGifIcon.draw(canvas);
        }
        
    }
    
    public void setShowGif(boolean showGif)
    {
        this.showGif = showGif;
        
        invalidate();
    }
    
    public void setShowAlbumGif(boolean showAlbumGif)
    {
        this.showAlbumGif = showAlbumGif;
        
        invalidate();
    }
    
}
