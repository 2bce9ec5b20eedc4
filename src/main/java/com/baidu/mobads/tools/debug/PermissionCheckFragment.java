/*
 * Builds a permission and setup checklist for the ad tools debug screen and shows it as an
 * expandable list. onAttach stores the context, and onCreate then fills permissionGroups with
 * three groups in a fixed order: the app's live OS permission grants, the SDK's own permission
 * flags from AdConfigManager, and the SDK init state. onCreateView inflates the layout and hands
 * that same list instance to a PermissionListAdapter. The groups are built once, so the screen
 * does not refresh if a grant changes while the fragment lives.
 */
package com.baidu.mobads.tools.debug;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.tools.R;
import com.baidu.mobads.tools.config.AdConfigManager;
import com.baidu.mobads.tools.config.AppInfo;
import com.baidu.mobads.tools.config.PermissionInfo;
import com.baidu.mobads.tools.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public final class PermissionCheckFragment extends Fragment {
    /**
     * Set in onAttach; onCreate builds no groups while this is still null.
     */
    private Context context;
    /**
     * Shared by reference with the adapter and never changed after onCreate, so it must be filled
     * before onCreateView creates the adapter, because nothing notifies the adapter later.
     */
    private final List<ConfigGroup> permissionGroups= new ArrayList<>();
    private ExpandableListView listView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onAttach runs before onCreate in the fragment lifecycle, so this normally passes; if it
        // fails, the list stays empty and the screen shows no groups.
        if (this.context != null) {
            // This local shadows the field and is used only for the live permission checks below.
            Context context = this.getContext();
            // Each raw Pair holds a manifest permission name and whether it is granted at this
            // moment; list order becomes display order.
            ArrayList appPermissions = new ArrayList();
            appPermissions.add(new Pair(android.Manifest.permission.ACCESS_FINE_LOCATION, PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)));
            appPermissions.add(new Pair(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionUtils.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)));
            appPermissions.add(new Pair(android.Manifest.permission.INTERNET, PermissionUtils.hasPermission(context, android.Manifest.permission.INTERNET)));
            appPermissions.add(new Pair(android.Manifest.permission.ACCESS_NETWORK_STATE, PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)));
            appPermissions.add(new Pair(android.Manifest.permission.ACCESS_WIFI_STATE, PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)));
            appPermissions.add(new Pair(android.Manifest.permission.READ_PHONE_STATE, PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)));
            appPermissions.add(new Pair(android.Manifest.permission.ACCESS_COARSE_LOCATION, PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)));
            appPermissions.add(new Pair(android.Manifest.permission.ACCESS_FINE_LOCATION, PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)));
            // PermissionUtils answers this one from canRequestPackageInstalls rather than
            // checkSelfPermission.
            appPermissions.add(new Pair(android.Manifest.permission.REQUEST_INSTALL_PACKAGES, PermissionUtils.hasPermission(context, android.Manifest.permission.REQUEST_INSTALL_PACKAGES)));
            appPermissions.add(new Pair(android.Manifest.permission.WAKE_LOCK, PermissionUtils.hasPermission(context, android.Manifest.permission.WAKE_LOCK)));
            appPermissions.add(new Pair(android.Manifest.permission.FOREGROUND_SERVICE, PermissionUtils.hasPermission(context, android.Manifest.permission.FOREGROUND_SERVICE)));
            appPermissions.add(new Pair(android.Manifest.permission.READ_EXTERNAL_STORAGE, PermissionUtils.hasPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)));
            appPermissions.add(new Pair(android.Manifest.permission.SYSTEM_ALERT_WINDOW, PermissionUtils.hasPermission(context, android.Manifest.permission.SYSTEM_ALERT_WINDOW)));
            ArrayList appPermissionItems = new ArrayList();
            // The raw pairs are unpacked by casting, so each second value must be a Boolean or
            // this throws ClassCastException.
            for (int i=0;i<appPermissions.size();i++) {
                appPermissionItems.add(new ConfigGroup.ConfigItem((String) ((Pair) appPermissions.get(i)).first, ((Boolean) ((Pair) appPermissions.get(i)).second).booleanValue()));
            }
            ConfigGroup appPermissionGroup = new ConfigGroup(getString(R.string.check_app_permmision), appPermissionItems);
            this.permissionGroups.add(appPermissionGroup);
            ArrayList sdkPermissions = new ArrayList();
            // These rows show the SDK's own configuration flags, not OS grants; each branch copies
            // a flag into a true or false pair.
            PermissionInfo permissionInfo = AdConfigManager.getInstance().getPermissionInfo();
            // Bundle.getBoolean returns false for a missing key, so a flag that was never set
            // shows as not permitted.
            if(permissionInfo.extras.getBoolean("permission_location")){
                sdkPermissions.add(new Pair(android.Manifest.permission.ACCESS_FINE_LOCATION, true));
            }else{
                sdkPermissions.add(new Pair(android.Manifest.permission.ACCESS_FINE_LOCATION, false));
            }

            if(permissionInfo.isStoragePermitted()){
                sdkPermissions.add(new Pair(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true));
            }else{
                sdkPermissions.add(new Pair(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, false));
            }

            if(permissionInfo.extras.getBoolean("permission_app_list")){
                // No manifest constant exists for this flag, so the raw key is the label shown to
                // the user.
                sdkPermissions.add(new Pair("permission_app_list", true));
            }else{
                sdkPermissions.add(new Pair("permission_app_list", false));
            }

            if(permissionInfo.extras.getBoolean("permission_read_phone_state")){
                sdkPermissions.add(new Pair(android.Manifest.permission.READ_PHONE_STATE, true));
            }else{
                sdkPermissions.add(new Pair(android.Manifest.permission.READ_PHONE_STATE, false));
            }

            ArrayList sdkPermissionItems = new ArrayList();
            for (int i=0;i<sdkPermissions.size();i++) {
                sdkPermissionItems.add(new ConfigGroup.ConfigItem((String) ((Pair) sdkPermissions.get(i)).first, ((Boolean) ((Pair) sdkPermissions.get(i)).second).booleanValue()));
            }

            ConfigGroup sdkPermissionGroup = new ConfigGroup(getString(R.string.check_sdk_permmision), sdkPermissionItems);
            this.permissionGroups.add(sdkPermissionGroup);

            // Unlike the permission checks above, app info is read through the attached context
            // field.
            AppInfo appInfo = AdConfigManager.getInstance().getAppInfo(this.context);
            List<ConfigGroup.ConfigItem> configItemList = new ArrayList<>();
            // The init row passes exactly when appInfo.enabled is true.
            configItemList.add(new ConfigGroup.ConfigItem(getString(R.string.check_sdk_init_state), appInfo.enabled));
            // TextUtils.isEmpty counts null as empty, so this row passes only for a non-null,
            // non-empty app id.
            configItemList.add(new ConfigGroup.ConfigItem(getString(R.string.info_appsid), !TextUtils.isEmpty(appInfo.getAppId())));
            ConfigGroup sdkInitGroup = new ConfigGroup(getString(R.string.check_sdk_init), configItemList);
            this.permissionGroups.add(sdkInitGroup);
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View inflate = layoutInflater.inflate(R.layout.view_status_check, viewGroup, false);
        if (inflate != null) {
            this.listView = inflate.findViewById(R.id.listView);
        }
        // The activity serves as the inflation context for row layouts.
        PermissionListAdapter adapter = new PermissionListAdapter(getActivity(), this.permissionGroups);
        // If the layout has no listView, the view is still returned, just without an adapter.
        if (this.listView != null) {
            this.listView.setAdapter(adapter);
        }
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
