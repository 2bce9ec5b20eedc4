/*
 * Lists the app's internal files directory from getFilesDir and returns a bean for each direct
 * entry of at least 21 KB, labelled and sized in kilobytes; listFiles appends to the list it is
 * given.
 */
package com.meltezo.adsdkgroup.utils.files;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileInterUtils {
    public static List<AdFileSzBean> listInternalFiles(Context context) {
        File internalDir = context.getFilesDir();
        ArrayList<AdFileSzBean> beans = new ArrayList();
        listFiles(internalDir,beans);
        return beans;
    }

    /**
     * Subdirectory contents are not visited, and a null or non-directory argument or a failed
     * listing returns with the list unchanged.
     */
    private static void listFiles(File directory,List<AdFileSzBean> beans) {
        if (directory != null && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Files are kept only from 21504 bytes up, because the truncated kilobyte
                    // count must exceed 20.
                    if (file.length() /1024L > 20){
                        AdFileSzBean bean = new AdFileSzBean();
                        if (file.getAbsolutePath().contains("byted")){
                            bean.setAdName("byted");
                        }else if(file.getAbsolutePath().contains("adkwai")){
                            bean.setAdName("adkwai");
                        }else if(file.getAbsolutePath().contains("ksadsdk")){
                            bean.setAdName("ksadsdk");
                        }else if(file.getAbsolutePath().contains("gdt")){
                            bean.setAdName("gdt");
                        }else {
                            bean.setAdName(file.getName());
                        }
                        // The stored value is the truncated kilobyte count, so 30000 bytes becomes
                        // 29.
                        bean.setSizem(file.length()/1024L);
                        bean.setFile(file);
                        beans.add(bean);
                    }

                }
            }
        }
    }
}
