package com.velvidex.b.base.utlis.realname

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 18 位居民身份证号校验：格式、省份代码、出生日期与校验码
 */
class IDCardValidator {
    private val provinceCodes = setOf(
        11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
        41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82
    )
    private val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private val checkCodes = charArrayOf('1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2')

    fun isValidate18IdCard(idCard: String): Boolean {
        val id = idCard.trim().uppercase(Locale.ROOT)
        if (!Regex("\\d{17}[\\dX]").matches(id)) {
            return false
        }
        if (id.substring(0, 2).toInt() !in provinceCodes) {
            return false
        }
        val format = SimpleDateFormat("yyyyMMdd", Locale.ROOT)
        format.isLenient = false
        val birth: Date = try {
            format.parse(id.substring(6, 14)) ?: return false
        } catch (e: ParseException) {
            return false
        }
        if (birth.after(Date()) || id.substring(6, 10).toInt() < 1900) {
            return false
        }
        var sum = 0
        for (i in 0 until 17) {
            sum += (id[i] - '0') * weights[i]
        }
        return checkCodes[sum % 11] == id[17]
    }
}
