/*
 * Shows one of four filter panels (price, car type, country and best condition) in one shared
 * drop-down PopupWindow anchored under a tapped view. Each show method marks the stored choice,
 * binds a fresh item listener to every row with the row's index passed through clickedIndex, swaps
 * the panel in and opens the window. An item listener that gets a new row updates the marks,
 * closes the window, calls the FilterSelectListener and then stores the row. Holder taps and
 * PopupDismissListener clear the anchor's selected state. getInstance returns the instance with
 * the price, car type and country choices set to 2, 1 and 0.
 */
package app.ui;

import cn.branonex.dalribex.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;


import java.util.ArrayList;
import java.util.List;

/**
 * 车型筛选
 */
public class CarFilterPopup {

    /**
     * Receives the index of the newly chosen row, counted in the order the panel's rows were
     * added.
     */
    public interface FilterSelectListener{
        void onSelected(int position);
    }

    /**
     * One window is shared by all four panels, and only its content view changes between shows.
     */
    PopupWindow popupWindow;


    private LayoutInflater inflater;

    /**
     * The context whose inflater built the panels.
     */
    private Context context;

    /**
     * A single shared instance, created by the first getInstance call and rebuilt when a call
     * passes a different context.
     */
    private static CarFilterPopup instance;

    /**
     * Panels are built with the context passed to getInstance that created this instance. The
     * price, car type and country panels are built here, and the best condition panel only on demand.
     */
    private  CarFilterPopup(Context context){
        // pricePanel must exist before the window is created, because the window uses it as its
        // first content.
        this.context = context;
        inflater = LayoutInflater.from(context);
        initPricePanel();
        initCarTypePanel();
        initCountryPanel();

        // The window is focusable, and the layout mode below makes it as wide as the parent while
        // its height wraps the panel.
        popupWindow = new PopupWindow(pricePanel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Translucent black window background, given as an ARGB color.
        ColorDrawable colorDrawable = new ColorDrawable(0x55000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setTouchable(true);
        // Every dismissal, including those made by the item and holder listeners, clears the
        // anchor's selected state through this listener.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

    }

    /**
     * Contexts are compared by identity, not with equals. Whichever branch runs, the returned
     * instance has price 2, car type 1 and country 0 selected, and the best condition choice
     * survives even a change of context.
     */
    public static CarFilterPopup getInstance(Context context){
        if(instance == null || instance.context != context){
            // The test is repeated under the lock because another thread may have replaced
            // instance between the first test and this point.
            synchronized (CarFilterPopup.class) {
                if(instance == null){
                    instance = new CarFilterPopup(context);
                }else if(instance.context != context){
                    // A new context gets fresh panels inflated from it, and only the best
                    // condition choice is carried over.
                    CarFilterPopup old = instance;
                    instance = new CarFilterPopup(context);
                    instance.selectedBestCondition = old.selectedBestCondition;
                    // The best condition panel is rebuilt only if the old instance had built one,
                    // so showBestCondition still works after the switch.
                    if(old.bestConditionPanel != null){
                        instance.initBestConditionPanel();
                    }
                }else{
                    // Reached only when, while waiting for the lock, instance was replaced by one
                    // for this same context.
                    instance.selectedPrice = 2;
                    instance.selectedCarType = 1;
                    instance.selectedCountry = 0;
                }
            }
        }else{
            // With the same context the panels and listeners are kept, but three choices go back
            // to their defaults.
            instance.selectedPrice = 2;
            instance.selectedCarType = 1;
            instance.selectedCountry = 0;
        }
        return instance;
    }


    private View pricePanel;
    private View carTypePanel, countryPanel, bestConditionPanel;
    /**
     * Each list holds a panel's rows in the order its init method adds them, and the list index is
     * the index passed to FilterSelectListener.
     */
    List<View> priceItems, carTypeItems, countryItems, bestConditionItems;
    /**
     * 锚View
     */
    View anchorView;

    /**
     * Clears every row and then marks one. An index outside 0 to size minus 1 throws
     * IndexOutOfBoundsException, and the same holds for the other three select methods.
     */
    final void selectPrice(int index){
        for(int i=0;i<priceItems.size();i++){
            priceItems.get(i).setSelected(false);
        }
        priceItems.get(index).setSelected(true);
    }

    final void selectCarType(int index){
        for(int i=0;i<carTypeItems.size();i++){
            carTypeItems.get(i).setSelected(false);
        }
        carTypeItems.get(index).setSelected(true);
    }

    final void selectCountry(int index){
        for(int i=0;i<countryItems.size();i++){
            countryItems.get(i).setSelected(false);
        }
        countryItems.get(index).setSelected(true);
    }

    final void selectBestCondition(int index){
        for(int i=0;i<bestConditionItems.size();i++){
            bestConditionItems.get(i).setSelected(false);
        }
        bestConditionItems.get(index).setSelected(true);
    }

    /**
     * Nine rows, series1 to series9, at indexes 0 to 8. The default selectedCountry 0 marks
     * series1.
     */
    private void initCountryPanel(){
        countryPanel = inflater.inflate(R.layout.popup_pick_car_condition_country_dalribex, null);
        countryItems = new ArrayList<View>();

        View series1 = countryPanel.findViewById(R.id.series1);
        countryItems.add(series1);

        View series2 = countryPanel.findViewById(R.id.series2);
        countryItems.add(series2);

        View series3 = countryPanel.findViewById(R.id.series3);
        countryItems.add(series3);

        View series4 = countryPanel.findViewById(R.id.series4);
        countryItems.add(series4);

        View series5 = countryPanel.findViewById(R.id.series5);
        countryItems.add(series5);

        View series6 = countryPanel.findViewById(R.id.series6);
        countryItems.add(series6);

        View series7 = countryPanel.findViewById(R.id.series7);
        countryItems.add(series7);

        View series8 = countryPanel.findViewById(R.id.series8);
        countryItems.add(series8);

        View series9 = countryPanel.findViewById(R.id.series9);
        countryItems.add(series9);

        // A tap on the holder view closes the popup and clears the anchor's selection.
        View holder = countryPanel.findViewById(R.id.holder);
        holder.setOnClickListener(new CountryHolderClickListener(this));

    }

    /**
     * Six rows in the order added here. The default selectedCarType 1 marks sanxiang_layout.
     */
    private void initCarTypePanel(){
        carTypePanel = inflater.inflate(R.layout.popup_pick_car_condition_cartype_dalribex, null);
        carTypeItems = new ArrayList<View>();

        View liangxiang_layout = carTypePanel.findViewById(R.id.liangxiang_layout);
        carTypeItems.add(liangxiang_layout);

        View sanxiang_layout = carTypePanel.findViewById(R.id.sanxiang_layout);
        carTypeItems.add(sanxiang_layout);

        View suv_layout = carTypePanel.findViewById(R.id.suv_layout);
        carTypeItems.add(suv_layout);

        View mpv_layout = carTypePanel.findViewById(R.id.mpv_layout);
        carTypeItems.add(mpv_layout);

        View paoche_layout = carTypePanel.findViewById(R.id.paoche_layout);
        carTypeItems.add(paoche_layout);

        View mianbaoche_layout = carTypePanel.findViewById(R.id.mianbaoche_layout);
        carTypeItems.add(mianbaoche_layout);

        View holder = carTypePanel.findViewById(R.id.holder);
        holder.setOnClickListener(new CarTypeHolderClickListener(this));

    }

    /**
     * Eight rows, from price0to5 to price80. The default selectedPrice 2 marks price8to12.
     */
    private void initPricePanel(){
        pricePanel = inflater.inflate(R.layout.popup_pick_car_condition_price_dalribex, null);
        priceItems = new ArrayList<View>();

        View price0to5 = pricePanel.findViewById(R.id.price0to5);
        priceItems.add(price0to5);

        View price5to8 = pricePanel.findViewById(R.id.price5to8);
        priceItems.add(price5to8);

        View price8to12 = pricePanel.findViewById(R.id.price8to12);
        priceItems.add(price8to12);

        View price12to18 = pricePanel.findViewById(R.id.price12to18);
        priceItems.add(price12to18);

        View price18to25 = pricePanel.findViewById(R.id.price18to25);
        priceItems.add(price18to25);

        View price25to40 = pricePanel.findViewById(R.id.price25to40);
        priceItems.add(price25to40);

        View price40to80 = pricePanel.findViewById(R.id.price40to80);
        priceItems.add(price40to80);

        View price80 = pricePanel.findViewById(R.id.price80);
        priceItems.add(price80);

        View holder = pricePanel.findViewById(R.id.holder);
        holder.setOnClickListener(new PriceHolderClickListener(this));
    }

    /**
     * The constructor does not run this, and showBestCondition needs it first, since
     * bestConditionItems stays null until it runs. It adds four rows, series1 to series4, at
     * indexes 0 to 3.
     */
    public void initBestConditionPanel(){
        bestConditionPanel = inflater.inflate(R.layout.popup_pick_price_best_condition_dalribex, null);
        bestConditionItems = new ArrayList<View>();

        View series1 = bestConditionPanel.findViewById(R.id.series1);
        bestConditionItems.add(series1);

        View series2 = bestConditionPanel.findViewById(R.id.series2);
        bestConditionItems.add(series2);

        View series3 = bestConditionPanel.findViewById(R.id.series3);
        bestConditionItems.add(series3);

        View series4 = bestConditionPanel.findViewById(R.id.series4);
        bestConditionItems.add(series4);

        View holder = bestConditionPanel.findViewById(R.id.holder);
        holder.setOnClickListener(new BestConditionHolderClickListener(this));
    }

    /**
     * 正在绑定点击监听的条目索引
     */
    int clickedIndex;

    /**
     * The show methods read these choices, and the item listeners update them after a new pick.
     * getInstance restores the first three defaults but never touches selectedBestCondition.
     */
    int selectedPrice = 2, selectedCarType = 1, selectedCountry = 0, selectedBestCondition = 0;

    /**
     * Each call rebinds every price row to the given listener, replacing the earlier listeners,
     * and makes the given view the anchor.
     */
    public void showPrice(View anchor, final FilterSelectListener listener){
        this.anchorView = anchor;
        selectPrice(selectedPrice);
        for(int i=0;i<priceItems.size();i++){
            // Has to be set before the listener is built, because its constructor copies
            // clickedIndex. For row 3 the listener stores 3.
            clickedIndex = i;
            priceItems.get(i).setOnClickListener(new PriceItemClickListener(this, listener));
        }
        // The content view is swapped on every show, so the window shows whichever panel was asked
        // for last.
        popupWindow.setContentView(pricePanel);
        // Drops down directly below the anchor, one pixel lower and with no horizontal shift.
        popupWindow.showAsDropDown(anchor, 0, 1);
    }

    public void showCarType(View anchor, final FilterSelectListener listener){
        this.anchorView = anchor;
        selectCarType(selectedCarType);
        for(int i=0;i<carTypeItems.size();i++){
            clickedIndex = i;
            carTypeItems.get(i).setOnClickListener(new CarTypeItemClickListener(this, listener));
        }
        popupWindow.setContentView(carTypePanel);
        popupWindow.showAsDropDown(anchor, 0, 1);
    }

    public void showCountry(View anchor, final FilterSelectListener listener){
        this.anchorView = anchor;
        selectCountry(selectedCountry);
        for(int i=0;i<countryItems.size();i++){
            clickedIndex = i;
            countryItems.get(i).setOnClickListener(new CountryItemClickListener(this, listener));
        }
        popupWindow.setContentView(countryPanel);
        popupWindow.showAsDropDown(anchor, 0, 1);
    }

    public void showBestCondition(View anchor, final FilterSelectListener listener){
        this.anchorView = anchor;
        // selectedBestCondition keeps its value across getInstance calls, unlike the other three
        // choices.
        selectBestCondition(selectedBestCondition);
        for(int i=0;i<bestConditionItems.size();i++){
            clickedIndex = i;
            bestConditionItems.get(i).setOnClickListener(new BestConditionItemClickListener(this, listener));
        }
        popupWindow.setContentView(bestConditionPanel);
        popupWindow.showAsDropDown(anchor, 0, 1);
    }

	/**
	 * Closes the window only if it is showing, and the dismiss listener then clears the anchor's
	 * selection.
	 */
	public void dismiss(){
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}


}
