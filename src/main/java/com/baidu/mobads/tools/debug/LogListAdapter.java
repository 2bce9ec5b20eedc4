/*
 * Backs a ListView of log file names. Each row has buttons to delete, upload or copy the file
 * path, and clicking the row opens the file in another app. The names come from the list passed to
 * the constructor; SelfCheckFragment keeps a reference to that list and may clear or replace
 * logNames and then call notifyDataSetChanged. getView builds each row's full path as the log
 * directory plus bd_tools_log/ plus the name. Uploads are capped at ten per calendar day by a
 * counter and a date stored in the ad_tools SharedPreferences, which getView opens before any
 * button can be clicked.
 */
package com.baidu.mobads.tools.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.baidu.mobads.tools.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LogListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Public so the fragment can clear or swap it; whatever list it holds is what getCount and
     * getItem read.
     */
    public List<String> logNames;
    /**
     * Assigned in getView; the upload counters read it only from click handlers, which exist only
     * after getView has run.
     */
    private SharedPreferences prefs;

    public LogListAdapter(Context context, List<String> items) {
        this.context = context;
        logNames = items;
    }

    /**
     * Produces a day string that is compared with the stored one; a different string means a new
     * day and a new count.
     */
    private static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Returns the number of uploads already made today. When the stored date differs, including
     * the first run where it defaults to "", the method resets the count to 0 and stores today's
     * date, so each new day starts fresh.
     */
    private int getTodayUploadCount() {
        String today = getTodayDate();
        String storedDate = prefs.getString("log_last_upload_date", "");

        if (!today.equals(storedDate)) {
            // 如果日期已经不是今天，则重置计数
            prefs.edit()
                    .putInt("log_upload_count", 0)
                    .putString("log_last_upload_date", today)
                    .apply();
            return 0;
        }
        return prefs.getInt("log_upload_count", 0);
    }

    /**
     * Adds one to the stored count. It is called only right after getTodayUploadCount, which has
     * already moved the stored date to today, so the increment lands on today's count.
     */
    private void incrementUploadCount() {
        int currentCount = prefs.getInt("log_upload_count", 0);
        prefs.edit().putInt("log_upload_count", currentCount + 1).apply();
    }

    @Override
    public int getCount() {
        return logNames.size();
    }

    @Override
    public Object getItem(int i) {
        return logNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LogItemViewHolder holder;

        // A recycled row already carries its holder as a tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            holder = new LogItemViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.log_list_item, null);

            holder.nameView = convertView.findViewById(R.id.item_log_name);
            holder.deleteButton = convertView.findViewById(R.id.item_delete_btn);
            holder.uploadButton = convertView.findViewById(R.id.item_upload_btn);
            holder.copyButton = convertView.findViewById(R.id.item_copy);

            convertView.setTag(holder);
        } else {
            holder = (LogItemViewHolder) convertView.getTag();
        }
        prefs = context.getSharedPreferences("ad_tools", Context.MODE_PRIVATE);
        // Built from SelfCheckFragment.getLogDir so it matches the directory the fragment lists
        // and uploadLog reads.
        final String logDir = SelfCheckFragment.getLogDir(context).getPath() + "/" + "bd_tools_log/";
        final String logPath = logDir + logNames.get(position);

        holder.nameView.setText(logNames.get(position));
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.title = "提示";
                dialog.content = context.getResources().getString(R.string.log_dialog_message);
                dialog.listener = new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Deletes by index into a fresh directory listing, so the row position has
                        // to match the order File.listFiles returns. On success the name at the
                        // same position is removed from logNames and the list redraws.
                        if (SelfCheckFragment.deleteLogAt(logDir, position)) {
                            logNames.remove(position);
                            notifyDataSetChanged();
                            Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "日志不存在，删除失败", Toast.LENGTH_LONG).show();
                        }
                    }
                };

                dialog.show();
            }
        });

        holder.uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.title = "提示";
                dialog.content = "你确定要上传这条日志吗？";
                dialog.listener = new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                        // Example: with 9 uploads recorded today, 9 < 10, so the count becomes 10
                        // and the upload starts; the next confirm sees 10 and shows the limit
                        // toast instead. The count rises before the upload runs, so a failed
                        // upload still uses up one of the ten.
                        int todayCount = getTodayUploadCount();
                        if (todayCount < 10) {
                            incrementUploadCount();
                            // Passes only the name shown in the row; uploadLog rebuilds the full
                            // path itself on a background thread.
                            SelfCheckFragment.uploadLog(context, String.valueOf(holder.nameView.getText()));
                        } else {
                            Toast.makeText(context, "今日上传次数已用完", Toast.LENGTH_LONG).show();
                        }
                    }
                };

                dialog.show();
            }
        });

        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the full path so the file can be pulled with adb, as the toast says.
                ClipData clip = ClipData.newPlainText("label", logPath);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context.getApplicationContext(), "文件路径已复制，可使用adb pull导出", Toast.LENGTH_SHORT).show();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File file = new File(logPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // The authority string must match a FileProvider declared in the app manifest,
                    // or getUriForFile throws; any throw in this block is caught and only printed.
                    Uri uri = FileProvider.getUriForFile(context, "com.baidu.mobads.tools.fileprovider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "*/*");
                    // Grants the receiving app read access to the content URI; without the grant
                    // the viewer could not open the file.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views and is stored as that row's tag.
     */
    static final class LogItemViewHolder {
        TextView nameView;
        Button deleteButton;
        Button uploadButton;
        Button copyButton;
    }
}
