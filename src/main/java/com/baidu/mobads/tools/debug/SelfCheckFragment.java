/*
 * Manages the debug log page. It lists the files under bd_tools_log in the log directory, lets the
 * user delete one or all of them, toggles log collection and a debug-mode flag, and uploads a
 * chosen log to object storage. Static helpers resolve the directory and list, delete and upload
 * files; both this fragment and LogListAdapter call them, so both build the same bd_tools_log
 * path. onCreateView fills a LogListAdapter from listLogs and shares its logNames list with the
 * buttons here, and the context saved in onAttach is used for dialogs and lookups.
 */
package com.baidu.mobads.tools.debug;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.tools.R;
import com.baidu.mobads.tools.config.AdConfigManager;
import com.baidu.mobads.tools.config.AppInfo;
import com.baidu.mobads.tools.utils.AesDecryptor;
import com.baidu.mobads.tools.utils.PermissionUtils;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;

import java.io.File;
import java.util.ArrayList;

public final class SelfCheckFragment extends Fragment {

    /**
     * Bound to the main looper so the upload thread can post its toasts back to the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;

    /**
     * Picks where logs live. Above API level 28 it is the app-specific external files directory.
     * At 28 and below it uses shared external storage only when media is mounted and both the
     * WRITE_EXTERNAL_STORAGE permission and the config's storage flag allow it. Mounted media
     * without both of these falls back to the app-specific external directory, and unmounted media
     * falls back to internal files, as does any exception.
     */
    public static File getLogDir(Context mContext) {
        try {
            if (Build.VERSION.SDK_INT > 28) {
                return mContext.getExternalFilesDir(null);
            } else {

                boolean filePermission = AdConfigManager.getInstance().getPermissionInfo().isStoragePermitted();
                boolean canUseExternalStorage = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                if (canUseExternalStorage) {
                    if (PermissionUtils.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) && filePermission) {
                        return Environment.getExternalStorageDirectory();
                    } else {
                        return mContext.getExternalFilesDir(null);
                    }
                } else {
                    return mContext.getFilesDir();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mContext.getFilesDir();
    }

    /**
     * Returns false if the directory cannot be listed, the index is out of range or the delete
     * fails; for example, with 3 files, position 3 gives false.
     */
    public static Boolean deleteLogAt(String dir, int position) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return false;
        }

        if (position < files.length && position >= 0) {
            File file = files[position];
            if (file != null) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Returns the names in listFiles order, or an empty list when the directory is missing or
     * cannot be read; the adapter's row positions index into this order.
     */
    public static ArrayList<String> listLogs(String dir) {
        File[] files = new File(dir).listFiles();
        ArrayList<String> ret = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                ret.add(file.getName());
            }
        }
        return ret;
    }

    /**
     * Runs on a new background thread and reports success or failure with a toast. The remote
     * object name is appId&oaid&currentTimeMillis.txt, so repeat uploads of the same file do not
     * overwrite each other.
     */
    public static void uploadLog(Context context, String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BosClientConfiguration conf = new BosClientConfiguration();
                    conf.setEndpoint("https://bj.bcebos.com");
                    conf.setCredentials(
                            new DefaultBceCredentials("YOUR_ACCESS_KEY_ID",
                                    AesDecryptor.decrypt("7BKklX24jPXecDa4rl+VDpQ9xIxDFeS+BmkRWqDFCJSbYPiW1q03X8+yFdQUF1a2")));
                    BosClient client = new BosClient(conf);

                    // Built the same way as in the adapter, so a row's name resolves to the same
                    // file.
                    String logDir = SelfCheckFragment.getLogDir(context).getPath() + "/" + "bd_tools_log" + "/";
                    String logName = name;
                    String logPath = logDir + logName;
                    File file = new File(logPath);

                    AppInfo appInfo = AdConfigManager.getInstance().getAppInfo(context);
                    String fileName = appInfo.getAppId() + "&" + appInfo.getOaid() + "&" + System.currentTimeMillis();
                    client.putObject("mobads-pre-config", "/sdk/tools/log/" + fileName + ".txt", file);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Throwable t) {
                    // Any Throwable, including a class that cannot be loaded when the HTTP
                    // libraries named in the toast are absent, ends in a failure toast posted to
                    // the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "上传失败，请检查是否接入了okhttp和okio的jar包", Toast.LENGTH_LONG).show();
                        }
                    });
                    t.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Deletes every entry but stops at the first failure and returns false; files deleted before
     * that point stay deleted, so false can mean a partly emptied directory. An empty directory
     * returns true, and one that cannot be listed returns false.
     */
    public static Boolean deleteAllLogs(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return false;
        }

        for (File file : files) {
            if (file != null && !file.delete()) {
                return false;
            }
        }
        return true;
    }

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
        View ret = inflater.inflate(R.layout.view_self_check, container, false);
        if (ret == null) {
            return null;
        }

        ListView listView = ret.findViewById(R.id.log_listview);

        // The same path that the adapter's getView and uploadLog build.
        final String logDir = SelfCheckFragment.getLogDir(context).getPath() + "/" + "bd_tools_log" + "/";
        ArrayList<String> logNames = listLogs(logDir);
        // Uses the activity as the adapter's context, so its dialogs and startActivity calls run
        // from an activity.
        final LogListAdapter adapter = new LogListAdapter(getActivity(), logNames);
        listView.setAdapter(adapter);

        Button deleteAllButton = ret.findViewById(R.id.log_delete_all_btn);
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.title = "提示";
                dialog.content = context.getResources().getString(R.string.log_dialog_all_message);
                dialog.listener = new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (deleteAllLogs(logDir)) {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                            // Clears the shared list in place, so the adapter's getCount returns
                            // zero straight away.
                            adapter.logNames.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
                        }
                    }
                };

                dialog.show();
            }
        });

        final Button collectLogBtn = ret.findViewById(R.id.collect_log_btn);
        // The label follows the isLoggedOut flag: true shows log_collect_end and false shows
        // log_collect_begin. Each click flips the flag and the label together.
        collectLogBtn.setText(AdConfigManager.getInstance().isLoggedOut() ? R.string.log_collect_end : R.string.log_collect_begin);
        collectLogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfigManager.getInstance().isLoggedOut()) {
                    AdConfigManager.getInstance().setLoggedOut(false);
                    collectLogBtn.setText(R.string.log_collect_begin);
                    // When the flag goes back to false, the directory is read again and logNames
                    // is replaced with a new list, so files written since the page opened appear.
                    adapter.logNames = listLogs(logDir);
                    adapter.notifyDataSetChanged();
                } else {
                    AdConfigManager.getInstance().setLoggedOut(true);
                    collectLogBtn.setText(R.string.log_collect_end);
                }
            }
        });

        final Switch switchBtn = ret.findViewById(R.id.debug_switch);
        // The switch starts from the debug_mode key of the bundle built here, and each toggle
        // writes the new value back through setIntegrationValue.
        Bundle bundle = AdConfigManager.getInstance().buildIntegrationBundle(102);
        switchBtn.setChecked(bundle.getBoolean("debug_mode"));


        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                AdConfigManager.getInstance().setIntegrationValue(200, "debug_mode", checked);
            }
        });
        return ret;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
