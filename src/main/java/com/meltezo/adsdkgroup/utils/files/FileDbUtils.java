/*
 * Lists the app's databases directory and returns a bean for each direct entry of at least 21 KB,
 * labelled and sized in kilobytes. listDatabaseFiles builds the path and lets listFiles fill the
 * list in place.
 */
package com.meltezo.adsdkgroup.utils.files;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDbUtils {




    public static List<AdFileSzBean> listDatabaseFiles(Context context) {
        File databaseDir = new File(context.getApplicationInfo().dataDir, "databases");
        ArrayList<AdFileSzBean> beans = new ArrayList();
        listFiles(databaseDir,beans);

        return beans;
    }

    /**
     * Subdirectories are not descended into, and a missing directory or a null listing leaves the
     * list empty.
     */
    private static void listFiles(File directory, List<AdFileSzBean> beans) {
        if (directory != null && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {

                    // Integer division truncates, so 21503 bytes gives 20 and is skipped, while
                    // 21504 is the smallest size kept.
                    if (file.length()/1024L > 20){
                        AdFileSzBean bean = new AdFileSzBean();
                        // The checks run in order, and the first substring found anywhere in the
                        // absolute path wins; with no match the label falls back to the file name.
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
                        bean.setSizem(file.length()/1024L);
                        bean.setFile(file);
                        beans.add(bean);
                    }

                }
            }
        }
    }
}
