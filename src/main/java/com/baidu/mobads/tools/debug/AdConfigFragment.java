/*
 * Drives the ad-config debug tab. Six linked spinners (product type, template, style, interaction,
 * material, orientation) pick values that become a JSON config, saved through AdConfigManager when
 * the test button is pressed. Changing the product-type or template spinner rebuilds later
 * spinners with new option arrays. The chosen indexes and each spinner's array resource are
 * persisted, and static arrays carry them into the next view so the last saved layout is restored.
 * If the installed SDK is older than minSdkVersion, a blocking overlay covers the form.
 */
package com.baidu.mobads.tools.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.tools.R;
import com.baidu.mobads.tools.config.AdConfigManager;
import com.baidu.mobads.tools.config.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logic for tab-AdConfig-View.
 */
public final class AdConfigFragment extends Fragment {
    /**
     * Compared with the SDK version string parsed as a double; e.g. 9.36 is too low and 9.4
     * passes.
     */
    public static final Double minSdkVersion = 9.37;//允许使用自动化配置功能的最低SDK版本

    /**
     * Static, so it outlives the view; holds the last saved index of each spinner, filled from
     * prefs in onCreateView and on button press.
     */
    private static int[] savedIndexes = new int[6]; //存储spinner的索引
    //spinner中的源数组
    private static
    //以下为各spinner中的array ID
    int[] spinnerArrayIds = new int[]{R.array.data_prod_type,
            R.array.data_feeds_template, R.array.data_feeds_prod_style_1,
            R.array.data_interact_type,
            R.array.data_material_type,
            R.array.data_horizontal_type,
    };
    //以上为各spinner中的array ID

    private final int[] selectedIndexes = new int[6];//各spinner的默认选项
    /**
     * Array resource currently shown by each spinner; setupSpinner updates it, and it is copied
     * into spinnerArrayIds when saving.
     */
    private final int[] defaultSpinnerArrayIds = new int[]{R.array.data_prod_type,
            R.array.data_feeds_template, R.array.data_feeds_prod_style_1,
            R.array.data_interact_type,
            R.array.data_material_type,
            R.array.data_horizontal_type,
    };
    /**
     * Six slots, one per spinner, which must be filled with empty strings before setupSpinner
     * calls set(); slot 0 holds the mapped product type, e.g. feeds, which is mapped again when
     * saving.
     */
    private ArrayList<String> selectedValues = new ArrayList<>();//存放各spinner默认选项对应键值，用于生成JSON配置文件
    /**
     * Maps displayed labels to config keys; it must be built before any spinner is set up, since
     * setupSpinner looks every label up in it.
     */
    private Map<String, String> labelMap;//存放spinner中所有选项对应的键值
    private Spinner prodTypeSpinner;
    private Spinner prodTemplateSpinner;
    private Spinner prodStyleSpinner;
    private Spinner interactTypeSpinner;
    private Spinner materialTypeSpinner;
    private Spinner orientationTypeSpinner;
    private Context context;
    /**
     * Boxed Boolean, read from prefs before the button listener can unbox it.
     */
    private Boolean switchChecked;//开关状态

    /**
     * 设置spinner对象的item与item选择监听
     *
     * @param spinner       待配置的spinner对象
     * @param arrayResId    对应数组资源ID
     * @param titleResId    spinner序号（0到5）
     * @param defaultPosion 为0时读取历史配置，否则选中第一项
     */
    private void setupSpinner(final Spinner spinner, int arrayResId, final int titleResId, int defaultPosion) {
        // Restore mode ignores the passed array and uses the saved array for this slot, so the
        // restored index lines up with the options it was saved against.
        if (defaultPosion == 0) {
            arrayResId = spinnerArrayIds[titleResId];
        }
        // 获取字符串数组的字符串
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_item, this.getResources().getStringArray(arrayResId));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_stytle);
        // 将 adapter 添加到 spinner 中
        spinner.setAdapter(adapter);
        // Same array as the adapter's, kept so the listener can map a position back to its label.
        final String[] items = this.getResources().getStringArray(arrayResId);

        // Recording the array here lets a save reproduce the exact option lists, including those
        // swapped in by cascades.
        defaultSpinnerArrayIds[titleResId] = arrayResId;
        if (defaultPosion == 0) {//读取历史配置生效，预设默认选项。
            // The saved index is looked up in the saved array; a label absent from labelMap stores
            // null in selectedValues.
            int position = savedIndexes[titleResId];
            spinner.setSelection(position, true);
            selectedValues.set(titleResId, labelMap.get(items[position]));
            selectedIndexes[titleResId] = position;
        } else {//预设默认选项。
            // Cascade resets always select the first option of the new array.
            spinner.setSelection(0, true);
            selectedValues.set(titleResId, labelMap.get(items[0]));
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * 每选择一个选项，更新selectedValues中对应位置的值，并更新后续联动的spinner中的数组
             * 每个spinner由titleResId标识，取值0到5，0为产品类型，1为模板。
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner.setSelection(position, true);
                selectedValues.set(titleResId, labelMap.get(items[position]));
                selectedIndexes[titleResId] = position;
                // Only the product-type slot 0 and template slot 1 rebuild other spinners; any
                // other slot reacts only in the style case below.
                switch (titleResId) {
                    case 0:
                        // Each product type swaps in its own template, style, material and
                        // orientation arrays, each reset to its first item; position 0 restores
                        // the same arrays the defaults start with.
                        switch (position) {
                            case 0:
                                setupSpinner(materialTypeSpinner, R.array.data_material_type, 4, 1);
                                setupSpinner(prodStyleSpinner, R.array.data_feeds_prod_style_1, 2, 1);
                                setupSpinner(prodTemplateSpinner, R.array.data_feeds_template, 1, 1);
                                setupSpinner(orientationTypeSpinner, R.array.data_horizontal_type, 5, 1);
                                break;
                            case 1:
                                setupSpinner(prodStyleSpinner, R.array.data_splash_prod_style, 2, 1);
                                setupSpinner(prodTemplateSpinner, R.array.data_splash_template, 1, 1);
                                setupSpinner(materialTypeSpinner, R.array.data_material_type, 4, 1);
                                setupSpinner(orientationTypeSpinner, R.array.data_vertical_type, 5, 1);
                                break;
                            case 2:
                                // Position 2 rebuilds orientation, style and template but leaves
                                // the material spinner as it was.
                                setupSpinner(orientationTypeSpinner, R.array.data_horizontal_type, 5, 1);
                                setupSpinner(prodStyleSpinner, R.array.data_interstitial_prod_style_9_16, 2, 1);
                                setupSpinner(prodTemplateSpinner, R.array.data_interstitial_template, 1, 1);
                                break;
                            case 3:
                                setupSpinner(prodStyleSpinner, R.array.data_reward_prod_style, 2, 1);
                                setupSpinner(prodTemplateSpinner, R.array.data_reward_video_template, 1, 1);
                                setupSpinner(materialTypeSpinner, R.array.data_video_type, 4, 1);
                                setupSpinner(orientationTypeSpinner, R.array.data_orientation_type, 5, 1);
                                break;
                            case 4:
                                setupSpinner(prodStyleSpinner, R.array.data_feed_native_style, 2, 1);
                                setupSpinner(prodTemplateSpinner, R.array.data_ver_video_template, 1, 1);
                                setupSpinner(materialTypeSpinner, R.array.data_material_type, 4, 1);
                                setupSpinner(orientationTypeSpinner, R.array.data_vertical_type, 5, 1);
                                break;
                            case 5:
                                setupSpinner(prodStyleSpinner, R.array.data_feed_native_style, 2, 1);
                                setupSpinner(prodTemplateSpinner, R.array.data_feed_native_template, 1, 1);
                                setupSpinner(materialTypeSpinner, R.array.data_material_type, 4, 1);
                                setupSpinner(orientationTypeSpinner, R.array.data_horizontal_type, 5, 1);
                                break;
                        }
                        break;
                    case 1:
                        // Template handling depends on the product-type value already stored in
                        // slot 0.
                        if ("interstitial".equals(selectedValues.get(0))) {
                            //设置插屏模板对应的样式
                            if (position < 4) {
                                // For interstitial, position 5 gives style_2, image material (odd)
                                // and horizontal orientation (5 % 4 = 1); position 6 gives the
                                // vertical-video style, video material and vertical orientation (6
                                // % 4 = 2).
                                setupSpinner(prodStyleSpinner, R.array.data_interstitial_prod_style_9_16, 2, 1);
                            } else if (4 == position) {
                                setupSpinner(prodStyleSpinner, R.array.data_interstitial_prod_style_hor_video, 2, 1);
                            } else if (position == 6) {
                                setupSpinner(prodStyleSpinner, R.array.data_interstitial_prod_style_vert_video, 2, 1);
                            } else if (4 < position && position < 8) {
                                setupSpinner(prodStyleSpinner, R.array.data_interstitial_prod_style_2, 2, 1);
                            } else if (8 <= position) {
                                setupSpinner(prodStyleSpinner, R.array.data_interstitial_prod_style_3, 2, 1);
                            }
                            //设置插屏模板对应的素材
                            if (position % 2 == 0) {
                                setupSpinner(materialTypeSpinner, R.array.data_video_type, 4, 1);
                            } else {
                                setupSpinner(materialTypeSpinner, R.array.data_image_type, 4, 1);
                            }
                            //设置插屏模板对应的方向
                            if (position % 4 < 2)
                                setupSpinner(orientationTypeSpinner, R.array.data_horizontal_type, 5, 1);
                            else
                                setupSpinner(orientationTypeSpinner, R.array.data_vertical_type, 5, 1);
                        } else if ("feeds".equals(selectedValues.get(0))) {
                            //设置信息流模板对应的样式
                            if (position < 2) {
                                // For feeds, position 2 picks the vertical-video style and
                                // vertical orientation, and only position 5 switches to image
                                // material; other positions leave orientation unchanged.
                                setupSpinner(prodStyleSpinner, R.array.data_feeds_prod_style_1, 2, 1);
                            } else if (position == 2) {
                                setupSpinner(prodStyleSpinner, R.array.data_feeds_prod_style_vert_video, 2, 1);
                            } else if (2 < position) {
                                setupSpinner(prodStyleSpinner, R.array.data_feeds_prod_style_2, 2, 1);
                            }
                            //设置信息流模板对应的素材
                            if (position == 5) {
                                setupSpinner(materialTypeSpinner, R.array.data_image_type, 4, 1);
                            } else {
                                setupSpinner(materialTypeSpinner, R.array.data_material_type, 4, 1);
                            }

                            if (position == 2) {
                                setupSpinner(orientationTypeSpinner, R.array.data_vertical_type, 5, 1);
                            }
                        }
                        break;
                    default:
                        // In the style spinner (slot 2), position 3 forces an image-only material
                        // list when the product type is feeds, vertical or feeds_native.
                        if (("feeds".equals(selectedValues.get(0)) || "vertical".equals(selectedValues.get(0)) || "feeds_native".equals(selectedValues.get(0))) && (titleResId == 2 && position == 3)) {
                            //设置信息流自渲染模板对应的素材
                            setupSpinner(materialTypeSpinner, R.array.data_image_type, 4, 1);
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The container's context is reused for prefs, toasts and the version check, so this view
        // must be inflated into a parent.
        context = container.getContext();

        //检查历史spinner配置项与选择项，若存在，更新为历史配置。
        int[] spinnerIndexes = AdConfigManager.getInstance().loadIntArray(context, "ad_config_select_index");
        // Saved values replace the static defaults only when both arrays parse; missing keys give
        // empty arrays, so nothing is copied.
        int[] spinnerArrays = AdConfigManager.getInstance().loadIntArray(context, "ad_config_spinner_array");
        if (spinnerIndexes != null && spinnerArrays != null) {
            System.arraycopy(spinnerIndexes, 0, savedIndexes, 0, spinnerIndexes.length);
            System.arraycopy(spinnerArrays, 0, spinnerArrayIds, 0, spinnerArrays.length);
        }

        View root = inflater.inflate(R.layout.view_adconfig, container, false);
        final Switch switchView = root.findViewById(R.id.ad_config_switch);
        //读取开关历史配置值，默认为false
        switchChecked = AdConfigManager.getInstance().getConfigMode(context);
        switchView.setChecked(switchChecked);
        //设置监听函数
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchChecked = isChecked;
                // Only switching off is saved at once; switching on is saved by the test button.
                if (!isChecked) {
                    AdConfigManager.getInstance().saveConfigMode(context, false);
                }
            }
        });

        //spinner中item与对应键值的映射
        labelMap = new HashMap<>();
        // Product-type labels map to internal names here, and the next block maps those names
        // again to the values written as prod_type.
        labelMap.put("默认", "");
        labelMap.put("开屏", "splash");
        labelMap.put("插屏", "interstitial");
        labelMap.put("激励视频", "reward");
        labelMap.put("信息流模版", "feeds");
        labelMap.put("竖版视频自渲染", "vertical");
        labelMap.put("信息流自渲染", "feeds_native");

        // Used only when saving prod_type; feeds and feeds_native both end up as feed.
        labelMap.put("splash", "rsplash");
        labelMap.put("interstitial", "int");
        labelMap.put("reward", "rvideo");
        labelMap.put("feeds", "feed");
        labelMap.put("vertical", "pvideo");
        labelMap.put("feeds_native", "feed");

        labelMap.put("落地页广告", "lp");
        labelMap.put("下载广告", "dl");
        labelMap.put("唤醒广告", "apo");
        labelMap.put("视频", "video");
        labelMap.put("图片", "image");
        labelMap.put("空", "");
        labelMap.put("摇一摇", "shake");
        labelMap.put("滑一滑", "slide");
        labelMap.put("氛围组件", "atmosphere");
        labelMap.put("微动浮层", "float_layer");
        labelMap.put("优惠券悬浮", "coupon_floated");
        labelMap.put("优惠券翻页", "coupon_flip");
        labelMap.put("翻卡", "coupon_flip");
        labelMap.put("大白手", "white_finger");
        labelMap.put("彩蛋", "egg");
        labelMap.put("气泡组件", "bubble");
        labelMap.put("弹幕组件", "bullet");
        labelMap.put("书签样式", "book_mark");
        labelMap.put("福袋和权益卡片", "bag_and_rights");
        labelMap.put("摇滑点", "mutable_click");
        labelMap.put("开屏摇一摇", "ad_shake");
        labelMap.put("开屏滑一滑", "ad_slide");
        labelMap.put("开屏氛围组件", "ad_atmosphere");
        labelMap.put("开屏气泡组件", "bubble_enable");
        labelMap.put("开屏模版", "splash_template");
        labelMap.put("draw流", "rvideo_draw");
        labelMap.put("吸顶", "rvideo_top");
        labelMap.put("小卡", "rvideo_small_card");
        labelMap.put("大卡", "rvideo_big_card");
        labelMap.put("超大卡", "rvideo_super_card");
        labelMap.put("居中", "rvideo_center");
        labelMap.put("横屏-左右分割", "rvideo_hor_left_video");
        labelMap.put("横屏-小卡", "rvideo_hor_small_card");
        labelMap.put("上图下文", "opt_style_28_2");
        labelMap.put("上文下图", "opt_style_30");
        labelMap.put("竖版视频", "opt_style_41_1");
        labelMap.put("左图右文", "opt_style_33");
        labelMap.put("左文右图", "opt_style_34");
        labelMap.put("三图", "opt_style_36");

        // Both native-template labels map to the same key.
        labelMap.put("竖版视频模版", "feed_native_template");
        labelMap.put("信息流自渲染模版", "feed_native_template");
        labelMap.put("1：1横板图片", "int_1_1_sec_hor_img");
        labelMap.put("1：1横板视频", "int_1_1_sec_hor_video");
        labelMap.put("1：1竖版图片", "int_1_1_sec_vert_img");
        labelMap.put("1：1竖版视频", "int_1_1_sec_vert_video");

        labelMap.put("2：3横板图片", "int_2_3_hor_img");
        labelMap.put("2：3横板视频", "int_2_3_hor_video");
        labelMap.put("2：3竖版图片", "int_2_3_vert_img");
        labelMap.put("2：3竖版视频", "int_2_3_vert_video");

        labelMap.put("9：16横板图片", "int_9_16_hor_img");
        labelMap.put("9：16横板视频", "int_9_16_hor_video");
        labelMap.put("9：16竖版图片", "int_9_16_vert_img");
        labelMap.put("9：16竖版视频卡片", "int_9_16_vert_video_card");

        labelMap.put("全屏横板图片", "int_full_hor_img");
        labelMap.put("全屏横板视频", "int_full_hor_video");
        labelMap.put("全屏竖版图片", "int_full_vert_img");
        labelMap.put("全屏竖版视频卡片", "int_full_vert_video_card");
        labelMap.put("横版", "hor");
        labelMap.put("竖版", "vert");


        prodTypeSpinner = root.findViewById(R.id.prod_type_spinner);
        prodTemplateSpinner = root.findViewById(R.id.prod_template_spinner);
        prodStyleSpinner = root.findViewById(R.id.prod_style_spinner);
        interactTypeSpinner = root.findViewById(R.id.interact_type_spinner);
        materialTypeSpinner = root.findViewById(R.id.material_type_spinner);
        orientationTypeSpinner = root.findViewById(R.id.orientation_type_spinner);

        final Button testAdButton = root.findViewById(R.id.test_ad_btn);

        //校验sdk版本，低于最低版本时禁用配置功能。
        AppInfo appInfo = AdConfigManager.getInstance().getAppInfo(context);

        // Stays 0 if the version string is empty or not a plain number, so the overlay is shown in
        // that case.
        double sdkVersion = 0;
        try {
            sdkVersion = Double.parseDouble(appInfo.appId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Example: SDK 9.36 shows the warning and overlay; the overlay is made clickable and
        // focusable so it takes touches meant for the form below.
        if (sdkVersion < minSdkVersion) {
            Toast.makeText(context, "广告sdk版本过低，请升级至" + minSdkVersion + "，否则无法使用广告配置功能", Toast.LENGTH_LONG).show();
            View overlay = root.findViewById(R.id.overlay);
            overlay.setVisibility(View.VISIBLE);
            overlay.setClickable(true);
            overlay.setFocusable(true);
            overlay.setFocusableInTouchMode(true);
        }

        //初始化Spinner，设置初始值。
        for (int i = 0; i < 6; i++) {
            // These six placeholders must exist before setupSpinner calls set() by index.
            selectedValues.add("");
        }
        // Called in mode 0, so each spinner restores its saved array and index; the passed default
        // array is ignored in this mode.
        setupSpinner(prodTypeSpinner, defaultSpinnerArrayIds[0], 0, 0);
        setupSpinner(prodTemplateSpinner, defaultSpinnerArrayIds[1], 1, 0);
        setupSpinner(prodStyleSpinner, defaultSpinnerArrayIds[2], 2, 0);
        setupSpinner(interactTypeSpinner, defaultSpinnerArrayIds[3], 3, 0);
        setupSpinner(materialTypeSpinner, defaultSpinnerArrayIds[4], 4, 0);
        setupSpinner(orientationTypeSpinner, defaultSpinnerArrayIds[5], 5, 0);

        //按钮配置
        testAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Turning the switch on here keeps it in step with the mode saved as true on the
                // next line.
                if (!switchChecked) {
                    switchView.setChecked(true);
                }
                AdConfigManager.getInstance().saveConfigMode(context, true);

                //选择项生成JSON文件并保存
                System.arraycopy(selectedIndexes, 0, savedIndexes, 0, selectedIndexes.length);
                // Indexes and arrays are saved together so a later view restores matching pairs.
                AdConfigManager.getInstance().saveIntArray(context, savedIndexes, "ad_config_select_index");

                System.arraycopy(defaultSpinnerArrayIds, 0, spinnerArrayIds, 0, defaultSpinnerArrayIds.length);
                AdConfigManager.getInstance().saveIntArray(context, spinnerArrayIds, "ad_config_spinner_array");

                JSONObject jsonObject = new JSONObject();
                try {
                    // prod_type goes through labelMap a second time, e.g. 插屏 to interstitial to
                    // int; the other fields use the first-level values directly.
                    jsonObject.put("prod_type", labelMap.get(selectedValues.get(0)));
                    jsonObject.put("prod_template", selectedValues.get(1));
                    jsonObject.put("prod_style", selectedValues.get(2));
                    jsonObject.put("interact_type", selectedValues.get(3));
                    jsonObject.put("material_type", selectedValues.get(4));
                    jsonObject.put("orientation_type", selectedValues.get(5));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After a JSONException the partly filled object is still saved.
                String results = jsonObject.toString();
                //保存结果至设备
                AdConfigManager.getInstance().saveConfigInfo(context, results);
                Toast.makeText(getContext(), R.string.ad_config_finish, Toast.LENGTH_LONG).show();
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
