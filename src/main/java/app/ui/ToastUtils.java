/*
 * Shows a short toast centered and offset 50 px downward. When no context is passed it uses the
 * DalribexManager context, and if that is also null it shows nothing.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.branonex.dalribex.DalribexManager;

public class ToastUtils {
	
	public static void showToast(Context context, String message){
		if (context == null ) context = DalribexManager.getInstance().getContext();
		
		if(context != null){
			Toast toast = Toast.makeText(context,  
					message, Toast.LENGTH_SHORT);  
	        toast.setGravity(Gravity.CENTER, 0, 50);  
	        toast.show();  
		}
     }
}
