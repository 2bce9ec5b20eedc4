/*
 * Plain holder pairing a file with its size and a label; the listing utilities fill it through
 * setters, and nothing here checks the values.
 */
package com.meltezo.adsdkgroup.utils.files;

import java.io.File;

public class AdFileSzBean {

    public File getFile() {
        return file;
    }

    File file;

    long sizem;

    String adName;


    public void setFile(File file) {
        this.file = file;
    }


    public long getSizem() {
        return sizem;
    }

    public void setSizem(long sizem) {
        this.sizem = sizem;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
