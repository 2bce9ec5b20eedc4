/*
 * Result bean with a boolean switch defaulting to false, an Integer defaulting to 0, and a package
 * set that stays null until setLcpkgs is called.
 */
package com.meltezo.adsdkgroup.mid.rsp;

import java.util.Set;

public class MidM1Rst {
    private boolean pkgSw;
    private Integer lcfg;
    private Set<String> lcpkgs;

    public MidM1Rst() {
        this.pkgSw = false;
        this.lcfg = 0;
    }

    public boolean isPkgSw() {
        return pkgSw;
    }

    public void setPkgSw(boolean pkgSw) {
        this.pkgSw = pkgSw;
    }

    public Integer getLcfg() {
        return lcfg;
    }

    public void setLcfg(Integer lcfg) {
        this.lcfg = lcfg;
    }

    /**
     * Returns the stored set itself, or null if it was never set.
     */
    public Set<String> getLcpkgs() {
        return lcpkgs;
    }

    public void setLcpkgs(Set<String> lcpkgs) {
        this.lcpkgs = lcpkgs;
    }
}
