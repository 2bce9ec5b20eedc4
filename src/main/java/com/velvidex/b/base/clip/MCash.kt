/*
 * Holds a time and a money value as strings; both setters return this so calls can be chained, and
 * toString prints each value in quotes.
 */
package com.velvidex.b.base.clip

class MCash(time: String, money: String) {
    var time: String
    var money: String

    override fun toString(): String {
        return "MCash{" +
                "time='" + time + '\''.toString() +
                ", money='" + money + '\''.toString() +
                '}'.toString()
    }

    fun setMoney(money: String): MCash {
        this.money = money
        return this
    }

    fun setTime(time: String): MCash {
        this.time = time
        return this
    }

    /**
     * Assigns the constructor values to the non-null properties declared above.
     */
    init {
        this.time = time
        this.money = money
    }
}
