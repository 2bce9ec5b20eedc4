/*
 * Shows a read-only page of device and app identifiers. onAttach stores the host context, and
 * onCreateView later uses it to fetch an AppInfo from the AdConfigManager singleton, so the
 * fragment must be attached before its view is created. Each identifier is copied into its own
 * TextView in the inflated layout. For the IMEI, OAID, app id and SDK value rows, an empty string
 * is replaced by the info_null placeholder text, while a null value is passed to setText as is.
 */
package com.baidu.mobads.tools.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.tools.R;
import com.baidu.mobads.tools.config.AdConfigManager;
import com.baidu.mobads.tools.config.AppInfo;

public final class BasicInfoFragment extends Fragment {

    /**
     * Set in onAttach and read in onCreateView to look up the AppInfo shown on this page.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.view_basic_info, container, false);

        // With attachToRoot false, inflate returns the new layout root; a null result leaves the
        // fragment with no view.
        if (null == ret) {
            return null;
        }

        TextView model = ret.findViewById(R.id.info_model);
        TextView sysId = ret.findViewById(R.id.info_sysid);
        TextView imei = ret.findViewById(R.id.info_imei);
        TextView oaid = ret.findViewById(R.id.info_oaid);
        TextView appsId = ret.findViewById(R.id.info_appsid);
        TextView packageName = ret.findViewById(R.id.info_package_name);
        TextView sdkVid = ret.findViewById(R.id.info_sdk_vid);

        AppInfo appInfo = AdConfigManager.getInstance().getAppInfo(context);

        // Only the empty string triggers the placeholder: "" shows info_null, while null goes
        // straight to setText.
        if (appInfo.getImei() != null && appInfo.getImei().equals("")) {
            imei.setText(R.string.info_null);
        } else {
            imei.setText(appInfo.getImei());
        }
        model.setText(appInfo.brand);
        sysId.setText(appInfo.osVersion);
        if (appInfo.getOaid() != null && appInfo.getOaid().equals("")) {
            oaid.setText(R.string.info_null);
        } else {
            oaid.setText(appInfo.getOaid());
        }
        if (appInfo.getAppId() != null && appInfo.getAppId().equals("")) {
            appsId.setText(R.string.info_null);
        } else {
            appsId.setText(appInfo.getAppId());
        }
        packageName.setText(appInfo.packageName);
        // Reads the public appId field directly, while the appsId row above goes through
        // getAppId().
        if (appInfo.appId != null && appInfo.appId.equals("")) {
            sdkVid.setText(R.string.info_null);
        } else {
            sdkVid.setText(appInfo.appId);
        }
        return ret;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
