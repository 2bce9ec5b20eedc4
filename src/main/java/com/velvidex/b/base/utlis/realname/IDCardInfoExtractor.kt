package com.velvidex.b.base.utlis.realname

import java.util.Calendar

/**
 * 从 18 位身份证号读取出生日期，计算到今天的周岁
 */
class IDCardInfoExtractor(idCard: String) {
    val age: Int

    init {
        val year = idCard.substring(6, 10).toInt()
        val month = idCard.substring(10, 12).toInt()
        val day = idCard.substring(12, 14).toInt()
        val now = Calendar.getInstance()
        var years = now.get(Calendar.YEAR) - year
        val thisMonth = now.get(Calendar.MONTH) + 1
        if (thisMonth < month || (thisMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            years--
        }
        age = years
    }
}
