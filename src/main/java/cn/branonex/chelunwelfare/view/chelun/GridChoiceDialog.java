/*
 * A bottom-anchored choice dialog that shows a list of UIButtonModel entries in a GridView. Mode 0
 * gives a three-column grid of white icon-over-text labels, and any other mode gives a single
 * column of framed buttons. The constructors only store the mode, title and list; onCreate builds
 * the views, wires the cancel button to dismiss and hands the list to ButtonGridAdapter. The
 * adapter builds each item view, stores it on its model through setUiBtn and reuses a recycled
 * view only when it is that same view. Clicking an item reports its list position to the
 * OnItemSelectedListener.
 */
package cn.branonex.chelunwelfare.view.chelun;

import android.util.TypedValue;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.chelun.UIButtonModel;
import app.ui.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GridChoiceDialog extends Dialog {
	/**
	 * Read at click time, so it may be set before or after the dialog is shown.
	 */
	OnItemSelectedListener listener;	
	/**
	 * Used only in layoutMode 0; every other mode gets one column.
	 */
	public final int columnCount = 3;  
			
	/**
	 * The adapter keeps this same list, so getItemType and getItemText read the entries the grid
	 * shows.
	 */
	private List<UIButtonModel> buttons;	
	
	private TextView titleView;
	private GridView gridView;
	private Button cancelButton;
	private ImageView licenseImage;
	private ButtonGridAdapter adapter;
	private Resources resources;	
	private String title;
	/**
	 * 0 selects the grid; the two-argument constructor defaults to 1, a single column.
	 */
	private int layoutMode;
	private int titleColorRes;
	private boolean showLicense;
	
	/**
	 * Only stored and returned; no click in this class sets it.
	 */
	private int selectedIndex;

	public GridChoiceDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public GridChoiceDialog(Context context, List<UIButtonModel> buttons) {
		this(context, 1, buttons);
	}

	public GridChoiceDialog(Context context, int layoutMode, List<UIButtonModel> buttons) {
		this(context, layoutMode, null, buttons);
	}
	
	public GridChoiceDialog(Context context, int layoutMode, String title, List<UIButtonModel> buttons) {
		// Each constructor except the theme one ends here, so the dialogUpdateTheme style is
		// applied.
		this(context, R.style.dialogUpdateTheme);
		this.layoutMode = layoutMode;
		this.buttons = buttons;

		// A null title leaves the field null, and setupViews then hides the title view.
		if (title != null)
			this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_generic_in_down_dialog);
		titleView = ((TextView) findViewById(R.id.dialog_title_tv));
		gridView = ((GridView) findViewById(R.id.dialog_btn_box));
		// A zero cache color hint and drawing-cache background keep the grid transparent over the
		// dialog background while it scrolls.
		gridView.setCacheColorHint(0);
		gridView.setDrawingCacheBackgroundColor(0);
		cancelButton = ((Button) findViewById(R.id.dialog_cance_btn));
		licenseImage = ((ImageView) findViewById(R.id.license_img));

		if (showLicense)
			licenseImage.setVisibility(View.VISIBLE);

		// Cached before setupViews attaches the adapter, because prepareButton and
		// createButtonView read it when the grid builds item views.
		resources = getContext().getResources();
		setupViews();

		Window window = getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// The bottom-anchored window spans the full screen width.
		attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(attrs);
	}

	private void setupViews() {
		// Example: six buttons in mode 0 fill two rows of three; in any other mode they fill six
		// rows.
		if (this.layoutMode == 0)
			gridView.setNumColumns(this.columnCount);
		else
			gridView.setNumColumns(1);

		if (title == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}

		// 0 keeps the title colour from the layout.
		if (titleColorRes != 0) {
			titleView.setTextColor(getContext().getResources().getColor(titleColorRes));
		}

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.adapter = new ButtonGridAdapter(this.buttons);
		gridView.setAdapter(this.adapter);
		// The grid itself is disabled; selection is reported by click listeners set on each item
		// view in getView.
		gridView.setEnabled(false);
	}

	/**
	 * List-mode builder: makes a ButtonTextView with the model's icon to the right of its text
	 * when the icon id is positive, applies the model's colour when one is set and stores the view
	 * on the model. A null model comes back as null.
	 */
	private UIButtonModel prepareButton(UIButtonModel model) {
		TextView btn;
		UIButtonModel m = model;
		if (m == null) {
			m = null;
		} else {
			if (m.getIcon() > 0) {
				btn = new ButtonTextView(getContext(), m.getIcon());
			} else {
				btn = new ButtonTextView(getContext());
			}

			if (m.getColorId() != 0)
				btn.setTextColor(resources.getColor(m.getColorId()));

			btn.setText(m.getText());
			btn.setFocusable(false);
			m.setUiBtn(btn);
		}

		return m;
	}

	/**
	 * Grid mode only. Builds a small white label with the icon above the text. A click reports
	 * the index to the listener.
	 */
	private View createButtonView(UIButtonModel model, final int index) {
		TextView btn;
		
		UIButtonModel m = model;

		// A null model gives a null view, which getView returns without a tag.
		if (m == null) {
			btn = null;
		} else {
			btn = new TextView(getContext());
			btn.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			// Scaled pixels, so the size follows the user's font scale.
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
			btn.setCompoundDrawablePadding(DensityUtil.dp2px(getContext(), 3.0F));
			if (m.getIcon() > 0) {
				btn.setCompoundDrawablesWithIntrinsicBounds(0, m.getIcon(), 0, 0);
			}

			btn.setTextColor(resources.getColor(R.color.white));
			btn.setShadowLayer(0.0F, 0.0F, 0.0F, 0);

			btn.setText(m.getText());
			btn.setGravity(Gravity.CENTER);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onItemSelected(index);
				}
			});
			m.setUiBtn(btn);
		}

		return btn;
	}

	public void setListener(OnItemSelectedListener l) {
		this.listener = l;
	}
	
	/**
	 * Takes effect only when called before the dialog is first shown, because setupViews reads the
	 * title once during onCreate.
	 */
	public void setDialogTitle(String title) {
		this.title = title;		
	}
	
	/**
	 * Returns -1 when there is no list or the index is outside 0 to size-1; with three buttons,
	 * index 3 gives -1.
	 */
	public int getItemType(int index) {
		int type = -1;
		if (this.buttons != null) {
			if ((index < 0) || (index >= this.buttons.size()))
				new IndexOutOfBoundsException("index 超过范围");
			else {
				type = this.buttons.get(index).getType();
			}
		}
		return type;
	}

	/**
	 * Handles bounds the way getItemType does, giving null when there is no list or the index is
	 * out of range.
	 */
	public String getItemText(int index) {
		String text = null;
		if (this.buttons != null) {
			if ((index < 0) || (index >= this.buttons.size()))
				new IndexOutOfBoundsException("index 超过范围");
			else {
				text = this.buttons.get(index).getText();
			}
		}
		return text;
	}
	
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}	

	/**
	 * idx is the position in the button list given to the dialog.
	 */
	public static abstract interface OnItemSelectedListener {
		public abstract void onItemSelected(int idx);
	}

	/**
	 * List-mode button: 18 sp text in forum_dan_blue by default, a transparent background, an
	 * optional drawable to the right of the text and 8 dp of vertical padding, centred in its
	 * FrameLayout.
	 */
	private class ButtonTextView extends TextView {
		public ButtonTextView(Context context) {
			this(context, 0);
		}
		
		public ButtonTextView(Context context, int drawableRes) {
			super(context);
						
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			setLayoutParams(lp);
			
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
			setTextColor(getResources().getColor(R.color.forum_dan_blue));

			setShadowLayer(0.1F, 0.5F, 0.5F, 0);
			setBackgroundColor(0);
			
			
			setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
			setCompoundDrawablePadding(DensityUtil.dp2px(getContext(), 3.0F));
			
			setPadding(0, DensityUtil.dp2px(context, 8), 0, DensityUtil.dp2px(context, 8));
		}
	}

	class ButtonGridAdapter extends BaseAdapter {
		private List<UIButtonModel> models;

		public ButtonGridAdapter(List<UIButtonModel> buttons) {
			// A null list becomes an empty one, so getCount returns 0 and the grid shows nothing.
			this.models = new ArrayList<UIButtonModel>();
			if (buttons != null)
				this.models = buttons;
		}

		@Override
		public int getCount() {
			return this.models.size();
		}

		@Override
		public Object getItem(int position) {
			return getModel(position);
		}

		public UIButtonModel getModel(int position) {
			return this.models.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v;
			// A recycled view is kept only when it was built for this same model at this same
			// position, since its text, icon and click listener are bound at creation.
			UIButtonModel current = getModel(position);
			// In grid mode the stored view is the item itself; in list mode the stored button sits
			// inside a FrameLayout, so its parent is what getView returned.
			View built = (current == null || current.getUiBtn() == null) ? null
					: (GridChoiceDialog.this.layoutMode == 0 ? current.getUiBtn()
							: (View) current.getUiBtn().getParent());
			if (convertView == null || convertView != built
					|| !Integer.valueOf(position).equals(convertView.getTag())) {
				if (GridChoiceDialog.this.layoutMode == 0) {
					v = GridChoiceDialog.this.createButtonView(getModel(position), position);
				} else {
					FrameLayout frame = new FrameLayout(getContext());
					frame.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
					frame.setBackgroundResource(R.drawable.selector_titlebar_item_bg);
					
					UIButtonModel m = GridChoiceDialog.this.prepareButton(getModel(position));
					if (m.isVisible())
						m.getUiBtn().setVisibility(View.VISIBLE);
					else {
						m.getUiBtn().setVisibility(View.GONE);
					}

					frame.addView(m.getUiBtn());
					// The frame carries the click listener, so a tap anywhere in the row reports
					// the position.
					frame.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (GridChoiceDialog.this.listener != null)
								GridChoiceDialog.this.listener.onItemSelected(position);
						}
					});
					v = frame;
				}
			} else {
				v = convertView;
			}
			if (v != null)
				v.setTag(position);
			return v;
		}
	}
}
