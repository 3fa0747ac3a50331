/*
 * Screen for adding a car for violation lookups, or editing one when the "action" extra is 1 and a
 * parcelled Car arrives under "data". The shared cities array is filled from the edited car, the
 * last known location, a saved plate number or CityListActivity. Each time it changes,
 * mergeCityParams combines every city's required fields and buildRequirementViews rebuilds the
 * input rows that requirementInputs tracks. submit checks the plate, duplicates, cities, field
 * lengths and the agreement box in that order, then writes the car through CarCityViolationDao. It
 * uploads the car details only while the addedCar preference is empty.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.WelfareApi2;

import app.common.CityPlateIndex;
import app.common.CommonUtils;
import app.common.TextUtil;
import app.database.CarCityViolationDao;

import http.RequestParams;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.CityConfig;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.violation.Car;
import cn.branonex.chelunwelfare.model.violation.City;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarActivity extends BaseActivity {

    Handler handler = new Handler();
    TextView typeView, plateView, cityView;
    EditText plateCodeView;
    private EditText remarkView;
    /**
     * Slots can be null when a location or plate lookup found no matching city; the array is sent
     * to CityListActivity and saved with the car.
     */
    City[] cities;
    /**
     * Created in onCreate and released in onDestroy; it maps a province abbreviation plus the
     * first plate letter to a city.
     */
    CityPlateIndex cityPlateIndex;
    /**
     * 1 means editing; submit treats any other value as adding, while tracking, the add title and
     * the saved-plate prefill run only for 0.
     */
    private int action;
    /**
     * In edit mode this is the car being changed; when adding, submit replaces it with a new Car.
     * buildRequirementViews prefills from its params whenever it is non-null.
     */
    private Car car;
    private LinearLayout requirementLayout;
    private CheckBox agreeCheckBox;
    FrameLayout guideLayout;
    /**
     * Maps a requirement key to its input, whose tag holds the expected length; stays null until
     * the first buildRequirementViews call.
     */
    private Map<String, EditText> requirementInputs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WelfareApplication app = WelfareApplication.getApp(this);
        cityPlateIndex = new CityPlateIndex(this);

        // A missing extra defaults to 0, so a plain launch adds a car.
        action = getIntent().getIntExtra("action", 0);
        if (action == 0) {
            StatsUtils.trackEvent(this, "103_cop_weizhang_add");
        }
        setContentView(R.layout.activity_violation_add_car);
        setupTitleBar();

        guideLayout = (FrameLayout) findViewById(R.id.popupLayout);
        plateCodeView = (EditText) findViewById(R.id.carPlateCodeView);
        cityView = (TextView) findViewById(R.id.carCityView);
        remarkView = (EditText) findViewById(R.id.carRemarkView);
        typeView = (TextView) findViewById(R.id.carTypeView);
        plateView = (TextView) findViewById(R.id.carPlateView);
        requirementLayout = (LinearLayout) findViewById(R.id.requirementLayout);

        // AllCaps upper-cases the plate code as it is typed, so stored plates never mix letter
        // cases.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.AllCaps();
        plateCodeView.setFilters(filters);
        plateCodeView.addTextChangedListener(new CityTextWatcher(this));

        typeView.setText("小型汽车");
        // submit saves this tag, not the label, so "02" is the stored code for a small car.
        typeView.setTag("02");

        if (action == 1) {
            car = getIntent().getParcelableExtra("data");
            // The first character of the plate is the province abbreviation and the rest is the
            // code, e.g. "京A12345" splits into "京" and "A12345".
            plateView.setText(car.getPlate().substring(0, 1));
            plateView.setEnabled(false);
            plateCodeView.setText(car.getPlate().substring(1));
            plateCodeView.setEnabled(false);

            cities = new City[car.getCities().size()];
            for (int i = 0; i < cities.length; i++) {
                cities[i] = CarCityViolationDao.findCityByCid(car.getCities().get(i));
            }
            cityView.setText(getCityNamesText(cities));

            // Any stored type other than "02" is shown as a large car.
            typeView.setText(car.getType().equalsIgnoreCase("02") ? "小型汽车" : "大型汽车");
            typeView.setTag(car.getType());
            remarkView.setText(car.getRemark());

            // The delete button is shown only in edit mode, so delete always has a car.
            findViewById(R.id.deleteView).setVisibility(View.VISIBLE);

            HashMap<String, String> requirements = mergeCityParams(cities);
            buildRequirementViews(requirements);
        } else {
            BDLocation location = app.locationTracker.getLastLocation();
            if (location != null && location.getProvince() != null) {
                // Stripping the municipality and province suffixes lets "广东省" become "广东" for both
                // the city lookup and the abbreviation.
                String province = location.getProvince().replace("市", "").replace("省", "");
                // If no city matches the name, the slot stays null while the label still shows the
                // province, and submit will ask for a city.
                cities = new City[1];
                City city = CarCityViolationDao.findCityByName(province);
                plateView.setText(TextUtil.getProvinceAbbr(province));
                if (city != null)
                    cities[0] = city;

                cityView.setText(province);
                HashMap<String, String> requirements = mergeCityParams(cities);
                buildRequirementViews(requirements);
            }
        }


        String agreeText = getString(R.string.agree_protocol);
        TextView protocolView = (TextView) findViewById(R.id.textView1);
        SpannableString spannableString = new SpannableString(agreeText);
        // The span offsets are fixed, so the agreement title must stay at characters 7 to 10 of
        // the string resource.
        spannableString.setSpan(new UserAgreementSpan(this), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);

        protocolView.setText(spannableString);
        // Without LinkMovementMethod the span would draw but taps on it would not be delivered.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());

        // A saved plate number is used only when adding the very first car.
        if (action == 0) {
            List<Car> cars = CarCityViolationDao.listCars();
            if (cars == null || cars.isEmpty()) {
                String plateNo = UserSession.getPref(this, UserSession.extensionLicensePlateNo);
                if (!TextUtils.isEmpty(plateNo)) {
                    String provinceAbbr = plateNo.substring(0, 1);
                    plateView.setText(provinceAbbr);
                    plateCodeView.setText(plateNo.substring(1));

                    // no location was available, so no city array exists yet
                    if (cities == null)
                        cities = new City[1];

                    // The first letter after the abbreviation narrows the city, e.g. "京A12345"
                    // looks up ("京", "A"); a match overwrites any location-based city in slot 0.
                    City city = cityPlateIndex.findCity(provinceAbbr, plateNo.substring(1, 2));
                    if (city != null)
                        cities[0] = city;

                    cityView.setText(getCityNamesText(cities));
                    HashMap<String, String> requirements = mergeCityParams(cities);
                    buildRequirementViews(requirements);
                }
            }
        }

    }

    private void setupTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(action == 0 ? "添加车辆" : "修改车辆");
        titleLayout.addImageButton(RelativeLayout.ALIGN_PARENT_LEFT, R.drawable.icon_title_back, new FinishActivityClickListener(this));
        titleLayout.addTextButton(RelativeLayout.ALIGN_PARENT_RIGHT, R.string.next_step, new SubmitClickListener(this));
    }

    /**
     * Each failed check shows a toast and returns, so nothing is written until every check passes.
     */
    final void submit() {
        String type = (String) typeView.getTag();
        String plate = plateView.getText().toString();
        String code = plateCodeView.getText().toString();
        String remarks = remarkView.getText().toString();

        List<City> cityList = null;
        if (cities != null) {
            cityList = Arrays.asList(cities);
        }

        // Collected before validation; it is null when no requirement rows have been built.
        HashMap<String, String> params = collectRequirementParams();

        if (!TextUtil.isValidCode(code)) {
            showToast("请输入正确的的车牌号码");
            return;
        }

        // Only new cars are checked, because an edited car would always match its own row.
        if (action != 1 && CarCityViolationDao.findCarByPlate(plate + code) != null) {
            showToast("该车牌号码已存在");
            return;
        }

        // An array of only null slots counts as no selection, e.g. [null] left by an unmatched
        // location province.
        if (cityList == null || Collections.frequency(cityList, null) == cityList.size()) {
            showToast("请选择至少一个查询城市");
            return;
        }

        // This also fails, with no toast, when requirementInputs is still null.
        if (!validateRequirements()) {
            return;
        }

        if (!agreeCheckBox.isChecked()) {
            showToast("请先同意用户协议");
            return;
        }

        boolean delete = false;
        if (action != 1) {
            car = new Car();
        } else {
            // The row is keyed by plate, so a plate that differs beyond letter case removes the
            // old row and the car is inserted again below.
            if (!(plate + code).equalsIgnoreCase(car.getPlate())) {
                delete = true;
            }
            if (delete) {
                CarCityViolationDao.delete("car", "plate=?", new String[]{car.getPlate()});
            }

        }
        car.setType(type);
        car.setPlate(plate + code);
        car.setRemark(remarks);
        car.setCities(cities);
        car.setParams(params);

        // The insert's row id becomes sortId; updateCar then runs on every path, so a new row is
        // written again with its sortId set.
        if (action != 1 || delete) {
            car.setSortId((int) CarCityViolationDao.insertCar(car));
            String submited = UserSession.getPref(this, UserSession.addedCar);
            // params is non-null here because validation fails when no requirement rows exist;
            // "ecode" or "vcode" may still be absent and give null.
            if (TextUtils.isEmpty(submited)) {
                RequestParams _params = new RequestParams();
                _params.put(UserSession.extensionLicensePlateType, car.getType());
                _params.put(UserSession.extensionLicensePlateNo, car.getPlate());
                _params.put(UserSession.extensionEngineNo, car.getParams().get("ecode"));
                _params.put(UserSession.extensionVehicleIdNo, car.getParams().get("vcode"));

                WelfareApi2.getInstance().submitUserExtension(
                        new CarInfoRequest(this, this, "上传添加车辆信息"),
                        _params, 2);
            }
        }
        CarCityViolationDao.updateCar(car);

        // RESULT_OK tells the caller that the saved cars changed.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Copies each input's current text under its requirement key, or returns null when no rows
     * exist.
     */
    private HashMap<String, String> collectRequirementParams() {
        HashMap<String, String> result = null;
        if (requirementInputs != null) {
            result = new HashMap<>(requirementInputs.size());
            for (Iterator<Map.Entry<String, EditText>> iterator = requirementInputs.entrySet().iterator();
                 iterator.hasNext(); ) {
                Map.Entry<String, EditText> entry = iterator.next();
                result.put(entry.getKey(), entry.getValue().getText().toString());
            }
        }
        return result;
    }

    /**
     * Empty input asks for the field by name; otherwise a tag of 0 needs 4 characters and n needs
     * |n|, e.g. -6 needs 6. There is no upper length limit.
     */
    private boolean validateRequirements() {
        if (requirementInputs != null) {
            for (Iterator<Map.Entry<String, EditText>> iterator = requirementInputs.entrySet().iterator();
                 iterator.hasNext(); ) {
                Map.Entry<String, EditText> entry = iterator.next();
                EditText editText = entry.getValue();
                String text = editText.getText().toString();
                // The cast relies on buildRequirementViews always storing an Integer tag.
                int expect = (Integer) editText.getTag();
                if (text.isEmpty()) {
                    showToast("请输入" + CityConfig.getCityName(this, entry.getKey()));
                    return false;
                }
                // a full value needs at least 4 characters, a partial one at least the required count
                if ((expect == 0 && text.length() < 4) || (expect != 0 && text.length() < Math.abs(expect))) {
                    showToast("请输入正确的" + CityConfig.getCityName(this, entry.getKey()));
                    return false;
                }
            }
        } else {
            // No rows built means no city has been merged yet, so saving is refused.
            return false;
        }
        return true;
    }

    public void selectType(View view) {
        // A full-width dialog at the bottom of the screen; each of its three rows gets a listener
        // that is handed the dialog.
        final Dialog dialog = new Dialog(this,
                R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.layout_cartype);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(wlp);
        dialog.findViewById(R.id.textView1).setOnClickListener(new SmallCarTypeClickListener(this, dialog));
        dialog.findViewById(R.id.textView2).setOnClickListener(new LargeCarTypeClickListener(this, dialog));
        dialog.findViewById(R.id.textView3).setOnClickListener(new CancelDialogClickListener(this, dialog));

        dialog.show();
    }

    public void selectPlate(View view) {
        // The plate prefix is locked while editing, matching the disabled plate view.
        if (action == 1)
            return;

        final Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.layout_plate);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(wlp);

        GridView gridView = (GridView) dialog.findViewById(R.id.gridView1);
        // The grid lists the province abbreviations from the string-array resource.
        gridView.setAdapter(new ArrayAdapter<String>(this, R.layout.grid_province, R.id.textView1, getResources().getStringArray(R.array.province)));
        gridView.setOnItemClickListener(new DropdownItemClickListener(this, dialog));

        dialog.findViewById(R.id.button1).setOnClickListener(new CloseDialogClickListener(this, dialog));
        dialog.show();
    }

    public void selectCity(View view) {
        Intent intent = new Intent(view.getContext(), CityListActivity.class);
        // The current selection, null slots included, goes to the list; request code 0 brings the
        // result back to onActivityResult.
        intent.putExtra("data", cities);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the driving guide overlay before leaving the screen.
        if (guideLayout.isShown()) {
            guideLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        cityPlateIndex.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches selectCity; the returned array replaces cities completely.
        if (resultCode == RESULT_OK && requestCode == 0) {
            Parcelable[] parcelableArrayExtra = data.getParcelableArrayExtra("data");
            cities = new City[parcelableArrayExtra.length];
            for (int i = 0; i < parcelableArrayExtra.length; i++) {
                cities[i] = (City) parcelableArrayExtra[i];
            }

            cityView.setText(getCityNamesText(cities));

            HashMap<String, String> requirements = mergeCityParams(cities);
            // Rebuilding discards typed values, except those refilled from the session or the
            // edited car.
            buildRequirementViews(requirements);
        }
    }

    /**
     * Null slots are dropped from a copy, so the caller's array is unchanged: [A, null] gives "A"
     * and [A, B, C] gives "A B等地区".
     */
    final String getCityNamesText(City[] cities) {
        List<City> named = new ArrayList<>(Arrays.asList(cities));
        named.removeAll(Collections.singleton(null));
        cities = named.toArray(new City[0]);
        if (cities.length == 0) {
            return "";
        }
        if (cities.length > 2) {
            return cities[0].getName() + " " + cities[1].getName() + "等地区";
        } else if (cities.length == 1 && cities[0] != null) {
            return cities[0].getName();
        } else if (cities.length == 2) {
            return cities[0].getName() + " " + cities[1].getName();
        }
        return "";
    }


    // 0 means the full value is required; otherwise the longest required part wins
    public HashMap<String, String> mergeCityParams(City[] cities) {
        HashMap<String, String> requirements = new HashMap<>();
        for (City city : cities) {
            if (city == null)
                continue;

            Map<String, String> params = city.getParams();
            if (params == null)
                continue;

            for (Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();

                if (requirements.containsKey(entry.getKey())) {
                    // Parsing happens only when a key repeats, so a non-numeric value throws here
                    // but passes through on first sight.
                    int current = Integer.parseInt(requirements.get(entry.getKey()));
                    int param = Integer.parseInt(entry.getValue());

                    if (current != 0) {
                        if (param == 0)
                            requirements.put(entry.getKey(), entry.getValue());
                        else if (Math.abs(param) > Math.abs(current))
                            requirements.put(entry.getKey(), entry.getValue());
                    }
                } else
                    requirements.put(entry.getKey(), entry.getValue());
            }
        }
        return requirements;
    }

    /**
     * Rows follow CommonUtils.sortKeysByPriority, and a fresh requirementInputs replaces the old
     * one, dropping old inputs.
     */
    void buildRequirementViews(HashMap<String, String> requirements) {
        requirementInputs = new HashMap<>(requirements.size());
        requirementLayout.removeAllViews();

        for (String key : CommonUtils.sortKeysByPriority(requirements)) {
            View view = getLayoutInflater().inflate(R.layout.layout_requirement_city, requirementLayout, false);
            TextView nameView = (TextView) view.findViewById(R.id.nameView);
            nameView.setText(CityConfig.getCityName(this, key));
            EditText editText = (EditText) view.findViewById(R.id.valueView);
            int expect = 0;

            try {
                // An unparseable value leaves expect at 0, which is treated as needing the full
                // value.
                expect = Integer.parseInt(requirements.get(key));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // 0 asks for the full value, a negative n for the last |n| characters and a positive n
            // for the first n.
            editText.setHint(expect == 0 ? "完整" + CityConfig.getCityName(this, key) : (expect < 0 ? ("请输入后" + (-expect) + "位") : ("请输入前" + (expect) + "位")));
            editText.setTag(expect);

            // Session engine and VIN numbers prefill only while adding and before any car upload;
            // the edited car's own params then override them.
            if (action == 0 && TextUtils.isEmpty(UserSession.getPref(this, UserSession.addedCar))) {
                if (key.equals("ecode")) {
                    String ecode = UserSession.getPref(this, UserSession.extensionEngineNo);
                    if (!TextUtils.isEmpty(ecode)) {
                        editText.setText(ecode);
                    }
                } else if (key.equals("vcode")) {
                    String vcode = UserSession.getPref(this, UserSession.extensionVehicleIdNo);
                    if (!TextUtils.isEmpty(vcode)) {
                        editText.setText(vcode);
                    }
                }
            }

            if (car != null) {
                Map<String, String> existingRequirement = car.getParams();
                if (existingRequirement.containsKey(key))
                    editText.setText(existingRequirement.get(key));
            }

            if ((key.equalsIgnoreCase("ecode") || key.equalsIgnoreCase("vcode"))) {
                view.findViewById(R.id.helpView).setOnClickListener(new AddCarActionClickListener(this));
            } else {
                // Other keys read a JSON city config: a non-empty "hint" wires the help view with
                // the hint and "link", and an empty one hides it.
                String cityConfig = CityConfig.getCityConfig(this, key, null);
                if (cityConfig != null) {
                    try {
                        JSONObject json = new JSONObject(cityConfig);
                        String hint = json.optString("hint");
                        // This local shadows the action field and holds the link string.
                        String action = json.optString("link");
                        if (!TextUtils.isEmpty(hint))
                            view.findViewById(R.id.helpView).setOnClickListener(new SubmitCarInfoClickListener(this, hint, action));
                        else
                            view.findViewById(R.id.helpView).setVisibility(View.GONE);
                    } catch (JSONException e) {
                        // On malformed JSON, or when no config exists, the help view keeps its
                        // layout default.
                        e.printStackTrace();
                    }
                }
            }

            requirementLayout.addView(view);
            requirementInputs.put(key, editText);
        }
    }

    /**
     * Removes the car and its violation rows, both keyed by plate.
     */
    public void delete(View view) {
        CarCityViolationDao.delete("car", "plate=?", new String[]{car.getPlate()});
        CarCityViolationDao.delete("violation", "plate=?", new String[]{car.getPlate()});

        setResult(RESULT_OK);
        finish();
    }

    /**
     * The driving guide image fills guideLayout; the back key hides it, and the image has its own
     * click listener.
     */
    final void showDrivingGuide() {
        guideLayout.removeAllViews();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.img_driving);
        imageView.setOnClickListener(new HideViewClickListener(this));
        guideLayout.addView(imageView);
        guideLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Confirm hands the action string to OpenUrlClickListener; cancel only dismisses the dialog.
     */
    public void showConfirmDialog(String content, final String action) {
        new android.app.AlertDialog.Builder(this).setMessage(content)
                .setPositiveButton("确定", new OpenUrlClickListener(this, action))
                .setNegativeButton("取消", null).show();
    }
}
