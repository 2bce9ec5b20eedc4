/*
 * Fixed mapping from the integer codes 1 to 5 to constants that each carry a string name, with a
 * reverse lookup by code.
 */
package com.meltezo.adsdkgroup.mid.req;

public enum  QuanxianTypeEnums {
    weizhi(1,"location"),
    notify(2,"notify"),
    meiti(3,"meiti"),
    telgram(4,"telgram"),
    uploadPersion(5,"uploadPersion");
    public Integer code;
    public String name;
    QuanxianTypeEnums(Integer code,String name){
        this.code  = code;
        this.name = name;
    }

    /**
     * Linear search using equals. For example, getByCode(3) returns meiti, while an unknown code
     * such as 6, or null, returns null.
     */
    public static QuanxianTypeEnums getByCode(Integer code) {
        QuanxianTypeEnums[] values = values();
        for (QuanxianTypeEnums me:values) {
            if(me.code.equals(code)){
                return me;
            }
        }
        return null;
    }
}
